/*
 * Supplies a view pager with fragments: downloaded images at position 0 and downloaded videos at
 * position 1, with the page count set by the caller.
 */
package app.velnetec.com.kotlin_status_saver;

public final class MainPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    private int pageCount;

    @Override
    public android.support.v4.app.Fragment getItem(int i) {
        // Called only when no fragment exists yet for a position.
        switch (i) {
            case 0:
                return new DownloadedImagesFragment();
            case 1:
                return new DownloadedVideosFragment();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return this.pageCount;
    }

    /**
     * getCount() returns pageCount unchecked, so a value above 2 asks for pages that return null.
     */
    public MainPagerAdapter(android.support.v4.app.FragmentManager fm, int pageCount) {
        super(fm);
        this.pageCount = pageCount;
    }
}
