/*
 * Exercises the saved-files screens: the tabbed list of saved images and videos, the share screens
 * it opens, and the about screen. Files are written into the two saved folders on the test's
 * external storage. The saved screen is then opened on a tab, its first cell is tapped, and the
 * captured intent is used to build the share screen. A shadow for the wallpaper service records
 * the bitmap it is given. A content provider that takes rows but no data replaces the media store
 * when a share must fail.
 */
package app.velnetec.com.kotlin_status_saver

import android.app.WallpaperManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowVideoView

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [SavedTest.Wallpaper::class])
class SavedTest {
    /**
     * Stands for the platform's wallpaper service, which Robolectric 4.18.1's own shadow can't
     * load at sdk 35: keeps the bitmap it is given.
     */
    @Implements(WallpaperManager::class)
    class Wallpaper {
        /**
         * Keeps the bitmap in the companion, where the test reads it back.
         */
        @Implementation
        fun setBitmap(bitmap: Bitmap) {
            set = bitmap
        }

        companion object {
            /**
             * This is static and shared by all tests, and nothing here clears it. A test should
             * read it only after its own setBitmap.
             */
            var set: Bitmap? = null

            /**
             * Answers the static lookup with an instance that Robolectric builds, so calls on it
             * reach the shadow method above.
             */
            @JvmStatic
            @Implementation
            fun getInstance(context: Context): WallpaperManager = Shadow.newInstanceOf(WallpaperManager::class.java)
        }
    }

    /** A media store that can't be written: it takes the row but no image data. */
    class UnwritableMedia : ContentProvider() {
        override fun onCreate() = true
        /**
         * Hands back a row URI, so the insert appears to work. Writing image bytes to that row
         * then fails, because no file-opening method is overridden.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri = Uri.withAppendedPath(uri, "1")
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor? = null
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    /**
     * Both folders are created when the test instance is built, before any file is written into
     * them.
     */
    private val images = TestFiles.dir("StatusSaverImages")
    private val videos = TestFiles.dir("StatusSaverVideos")

    /** Opens the saved screen on a tab and taps its first cell: the share screen the app starts. */
    private fun tapFirst(tab: Int, gridId: Int): Intent {
        val saved = Robolectric.buildActivity(Status_Saver_DownloadedActivity::class.java).setup().get()
        // Selecting the tab and idling the looper let the pager show the page whose grid is looked
        // up next.
        saved.findViewById<android.support.design.widget.TabLayout>(R.id.tabLayout).getTabAt(tab)!!.select()
        ShadowLooper.idleMainLooper()
        // No view is passed, so only position 0 and id 0 reach the grid's click listener.
        saved.findViewById<GridView>(gridId).performItemClick(null, 0, 0)
        return shadowOf(saved).nextStartedActivity
    }

    @Test
    fun savedScreenListsBothFoldersAndOpensTheMatchingShareScreen() {
        val image = TestFiles.image(images, "Image1.jpg", 1000)
        val video = TestFiles.file(videos, "Video1.mp4", 1000)
        val imageIntent = tapFirst(0, R.id.gridView)
        // The list holds absolute paths as strings, here just the one file.
        assertEquals(listOf(image.absolutePath), DownloadedImagesFragment.imageList)
        assertEquals(Status_Saver_ShareImage::class.java.name, imageIntent.component!!.className)
        // pos1 carries the tapped position into the share screen.
        assertEquals(0, imageIntent.getIntExtra("pos1", -1))
        val videoIntent = tapFirst(1, R.id.videoGridView)
        assertEquals(listOf(video.absolutePath), DownloadedVideosFragment.videoList)
        assertEquals(Status_Saver_ShareVideo::class.java.name, videoIntent.component!!.className)
    }

    @Test
    fun savedImageScreenShowsSharesAndSetsTheWallpaper() {
        TestFiles.image(images, "Image1.jpg", 1000, Color.GREEN)
        // The intent from the saved list is passed in, so the screen opens on the file at pos1.
        val screen = Robolectric.buildActivity(Status_Saver_ShareImage::class.java, tapFirst(0, R.id.gridView)).setup().get()
        // The image loads off the main thread, so this polls until the view shows it.
        assertTrue(TestFiles.waitFor { screen.img1.drawable is BitmapDrawable })

        screen.share1.performClick()
        val send = TestFiles.chooserTarget(shadowOf(screen).nextStartedActivity)
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.hasExtra(Intent.EXTRA_STREAM))

        screen.wallpaper1.performClick()
        // The wallpaper bitmap must come from the green file. A threshold allows for JPEG loss.
        assertTrue(Color.green(Wallpaper.set!!.getPixel(20, 20)) > 200)

        // The media store takes no copy: nothing to share, and the screen stays.
        Robolectric.setupContentProvider(UnwritableMedia::class.java, MediaStore.AUTHORITY)
        screen.share1.performClick()
        // The first share already took the earlier intent, so null here means this tap started
        // nothing.
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun savedVideoScreenPlaysTheChosenFileAndSharesIt() {
        val video = TestFiles.file(videos, "Video1.mp4", 1000)
        val screen = Robolectric.buildActivity(Status_Saver_ShareVideo::class.java, tapFirst(1, R.id.videoGridView)).setup().get()
        val player = shadowOf(screen.videoView)
        // The player gets the file's plain path, not a content URI.
        assertEquals(video.path, player.videoURIString)
        // Firing the prepared callback by hand is what starts playback.
        player.onPreparedListener.onPrepared(MediaPlayer())
        assertEquals(ShadowVideoView.START, player.currentVideoState)

        screen.shareButton.performClick()
        val send = TestFiles.chooserTarget(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        assertEquals("video/*", send.type)
        // The shared stream is a file URI built from the saved video.
        assertEquals(Uri.fromFile(video), send.getParcelableExtra(Intent.EXTRA_STREAM))
    }

    @Test
    fun aboutShowsItsLinesAndBannerAndBackReopensTheStatusTabs() {
        val about = Robolectric.buildActivity(Status_Saver_AboutActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        // Each of the three lines must start with its number in brackets: (1), (2) and (3).
        listOf(R.id.t1, R.id.t2, R.id.t3).forEachIndexed { i, id -> assertTrue(about.findViewById<TextView>(id).text.startsWith("(${i + 1}) ")) }
        val banner = about.findViewById<LinearLayout>(R.id.native_banner_ad_container).getChildAt(0)
        // The banner must be 120 dp tall in pixels, within one pixel. At density 2 that is 240 px.
        assertEquals(120 * about.resources.displayMetrics.density, banner.layoutParams.height.toFloat(), 1f)
        about.findViewById<View>(R.id.back1).performClick()
        // Back opens the status tabs and closes the about screen.
        assertEquals(Status_Saver_StatusActivity::class.java.name, shadowOf(about).nextStartedActivity.component!!.className)
        assertTrue(about.isFinishing)
    }
}
