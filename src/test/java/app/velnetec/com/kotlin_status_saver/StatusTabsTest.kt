/*
 * Opens the status tabs screen over a folder of dated files and checks both tabs and the side
 * drawer. open() writes three images and three videos whose bytes are just their names, so only
 * listing, ordering and taps are tested, not decoding. Each tab publishes its list in a static
 * field that the tests read after the looper has run. A tap on a grid cell is read back as the
 * intent the activity started. The drawer test registers resolvers for some intents, so unresolved
 * ones fail as they would on a device.
 */
package app.velnetec.com.kotlin_status_saver

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.support.v4.widget.DrawerLayout
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.ListView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class StatusTabsTest {
    private fun open(): Status_Saver_StatusActivity {
        val dir = TestFiles.statuses()
        TestFiles.file(dir, "old.jpg", 1000)
        TestFiles.file(dir, "new.jpeg", 3000)
        // The files are written out of time order, so the order must come from modified times: new
        // at 3000, mid at 2000, old at 1000.
        TestFiles.file(dir, "mid.jpg", 2000)
        TestFiles.file(dir, "clip.mp4", 1500)
        TestFiles.file(dir, "later.mp4", 2500)
        // At 2600 this is the newest video, but its suffix is upper-case, so the filter drops it
        // and later.mp4 leads.
        TestFiles.file(dir, "upper.MP4", 2600)
        val activity = Robolectric.buildActivity(Status_Saver_StatusActivity::class.java).setup().get()
        // Lets the pager's posted work run, so both pages and their grids exist before the tests
        // look them up.
        ShadowLooper.idleMainLooper()
        return activity
    }

    private fun names(list: List<Any>) = list.map { it.toString().substringAfterLast('/') }

    private fun clickGridItem(activity: Status_Saver_StatusActivity, gridId: Int, position: Int): Intent {
        // The grid is found through the pager, so it must belong to a page already created.
        val grid = activity.viewPager.findViewById<GridView>(gridId)
        grid.performItemClick(grid.getChildAt(position), position, position.toLong())
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun imagesTabListsTheStatusImagesNewestFirstAndOpensTheTappedOne() {
        val activity = open()
        assertEquals(listOf("new.jpeg", "mid.jpg", "old.jpg"), names(StatusImagesFragment.statusImages))
        assertEquals(3, activity.viewPager.findViewById<GridView>(R.id.gridView).adapter.count)
        val intent = clickGridItem(activity, R.id.gridView, 1)
        assertEquals(Status_Saver_ImageSaveActivity::class.java.name, intent.component!!.className)
        // pos1 is the grid position, here the middle image mid.jpg.
        assertEquals(1, intent.getIntExtra("pos1", -1))
    }

    @Test
    fun videosTabListsTheMp4StatusesWithItsBannerAndOpensTheTappedOne() {
        val activity = open()
        activity.tabLayout.getTabAt(1)!!.select()
        ShadowLooper.idleMainLooper()
        // Selecting the second tab must move the pager to page 1.
        assertEquals(1, activity.viewPager.currentItem)
        assertEquals(listOf("later.mp4", "clip.mp4"), names(VideoStatusFragment.files))
        val page = activity.statusSaverFragmentAdapter.secondTab.view!!
        assertEquals(2, page.findViewById<GridView>(R.id.videoGridView).adapter.count)
        // The video page's banner container must hold exactly one view after setup.
        assertEquals(1, page.findViewById<LinearLayout>(R.id.native_banner_ad_container).childCount)

        val grid = page.findViewById<GridView>(R.id.videoGridView)
        grid.performItemClick(grid.getChildAt(1), 1, 1)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Status_Saver_VideoSaveActivity::class.java.name, intent.component!!.className)
        assertEquals(1, intent.getIntExtra("pos1", -1))
        // Runs the work the click posted, so it finishes inside this test.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun bothTabsOpenEmptyWhenTheStatusFolderCantBeListed() {
        // A plain file sits where the folder should be, so listing gives no entries.
        TestFiles.unlistableStatuses()
        val activity = Robolectric.buildActivity(Status_Saver_StatusActivity::class.java).setup().get()
        activity.tabLayout.getTabAt(1)!!.select()
        ShadowLooper.idleMainLooper()
        // Both static lists must be empty rather than missing.
        assertEquals(0, StatusImagesFragment.statusImages.size)
        assertEquals(0, VideoStatusFragment.files.size)
    }

    @Test
    fun drawerRowsDoWhatTheirTitlesSaySetTheTitleAndCloseTheDrawer() {
        val activity = open()
        val app = RuntimeEnvironment.getApplication()
        // With this on, starting an intent that nothing resolves throws. Only the intents
        // registered below resolve.
        shadowOf(app).checkActivities(true)
        val http = Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + app.packageName))
        val browser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } }
        shadowOf(app.packageManager).addResolveInfoForIntent(http, browser)
        // The share row wraps its intent in a chooser, which needs its own resolver entry.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_CHOOSER), browser)
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        val list = activity.findViewById<ListView>(R.id.left_drawer)

        fun tap(position: Int): Intent? {
            // The drawer is opened without animation, so it is fully open before the tap.
            drawer.openDrawer(activity.drawerPanel, false)
            assertTrue(drawer.isDrawerOpen(activity.drawerPanel))
            list.performItemClick(list.getChildAt(position), position, position.toLong())
            // Robolectric draws no frames: step the drawer's closing slide as frames would.
            repeat(40) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); drawer.computeScroll() }
            // Each row must set the action bar title to its own menu entry.
            assertEquals(activity.menuTitles[position], activity.supportActionBar!!.title)
            assertFalse(drawer.isDrawerOpen(activity.drawerPanel))
            return shadowOf(activity).nextStartedActivity
        }

        val share = TestFiles.chooserTarget(tap(0)!!)
        assertEquals(Intent.ACTION_SEND, share.action)
        // The shared text is the https store page for this package, while the rate fallback uses
        // the http form. Each string must match exactly.
        assertEquals("https://play.google.com/store/apps/details?id=" + app.packageName, share.getStringExtra(Intent.EXTRA_TEXT))
        // No store app answers the market link, so Rate Us falls back to the web page.
        assertEquals(http.data, tap(1)!!.data)
        // Row 2 starts nothing, yet it still sets the title and closes the drawer.
        assertEquals(null, tap(2))
        assertEquals(Status_Saver_AboutActivity::class.java.name, tap(3)!!.component!!.className)
    }
}
