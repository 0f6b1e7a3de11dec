/*
 * Checks the two status viewers that the status tabs open: save, share, delete and, for video,
 * leaving by a double back. Each test writes three dated files, opens the status tabs and taps the
 * second cell. It then builds the viewer from the intent that tap started, so the viewer opens on
 * the middle file. Saved copies are read back from the saved folders, and the static tab lists are
 * checked after a delete.
 */
package app.velnetec.com.kotlin_status_saver

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.widget.GridView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ViewerTest {
    private val statuses = TestFiles.statuses()

    /** Opens the status tabs, picks a tab and taps its second cell: the viewer that the app starts. */
    private fun tapSecond(tab: Int, gridId: Int): Intent {
        val tabs = Robolectric.buildActivity(Status_Saver_StatusActivity::class.java).setup().get()
        tabs.tabLayout.getTabAt(tab)!!.select()
        ShadowLooper.idleMainLooper()
        val grid = tabs.viewPager.findViewById<GridView>(gridId)
        // Position 1 is the middle file in newest-first order: b at 2000, between a at 3000 and c
        // at 1000.
        grid.performItemClick(null, 1, 1)
        return shadowOf(tabs).nextStartedActivity
    }

    /**
     * The folder is created if missing, so listFiles gives a list even before anything is saved.
     */
    private fun savedFiles(folder: String) = TestFiles.dir("StatusSaver$folder").listFiles()!!.toList()

    @Test
    fun imageViewerSavesSharesAndDeletesTheTappedStatus() {
        TestFiles.image(statuses, "a.jpg", 3000, Color.RED)
        val second = TestFiles.image(statuses, "b.jpg", 2000, Color.GREEN)
        TestFiles.image(statuses, "c.jpg", 1000, Color.BLUE)
        val viewer = Robolectric.buildActivity(Status_Saver_ImageSaveActivity::class.java, tapSecond(0, R.id.gridView)).setup().get()
        // The viewer's pager opens on the tapped position.
        assertEquals(1, viewer.viewPager.currentItem)

        viewer.saveButton.performClick()
        val saved = savedFiles("Images").single()
        // The name is the word Image, then fourteen digits, then .jpg.
        assertTrue(saved.name.matches(Regex("Image\\d{14}\\.jpg")))
        // Green pixels show the copy is of b, not of a (red) or c (blue).
        assertTrue(Color.green(BitmapFactory.decodeFile(saved.path).getPixel(20, 20)) > 200)

        viewer.shareButton.performClick()
        val send = TestFiles.chooserTarget(shadowOf(viewer).nextStartedActivity)
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/*", send.type)
        assertTrue(send.hasExtra(Intent.EXTRA_STREAM))

        viewer.deleteButton.performClick()
        assertFalse(second.exists())
        // The shared tab list loses b and keeps the others in order.
        assertEquals(listOf("a.jpg", "c.jpg"), StatusImagesFragment.statusImages.map { it.toString().substringAfterLast('/') })
        // The pages follow the list, so the next tap acts on the image now shown.
        assertEquals(2, viewer.viewPager.adapter!!.count)
    }

    @Test
    fun videoViewerSavesSharesDeletesAndLeavesOnASecondBackWithinThreeSeconds() {
        TestFiles.file(statuses, "a.mp4", 3000)
        // These are 3000 bytes counting up from 0 and wrapping after 255, unlike the name-only
        // bytes of a and c. The saved copy can therefore be matched byte for byte.
        val second = TestFiles.file(statuses, "b.mp4", 2000, ByteArray(3000) { it.toByte() })
        val third = TestFiles.file(statuses, "c.mp4", 1000)
        val viewer = Robolectric.buildActivity(Status_Saver_VideoSaveActivity::class.java, tapSecond(1, R.id.videoGridView)).setup().get()
        // The player gets the tapped file's plain path.
        assertEquals(second.path, shadowOf(viewer.videoView).videoURIString)

        viewer.saveButton.performClick()
        val saved = savedFiles("Videos").single()
        assertTrue(saved.name.matches(Regex("Video\\d{14}\\.mp4")))
        assertArrayEquals(second.readBytes(), saved.readBytes())

        viewer.shareButton.performClick()
        val send = TestFiles.chooserTarget(shadowOf(viewer).nextStartedActivity)
        assertEquals("video/*", send.type)
        // The stream URI's path must be b's path.
        assertEquals(second.path, (send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM))!!.path)

        viewer.deleteButton.performClick()
        assertFalse(second.exists())
        // The screen still shows the deleted video: a second delete leaves the next one, and a
        // share still names the shown one.
        viewer.deleteButton.performClick()
        assertTrue(third.exists())
        assertEquals(listOf("a.mp4", "c.mp4"), VideoStatusFragment.files.map { (it as java.io.File).name })
        viewer.shareButton.performClick()
        assertEquals(second.path, TestFiles.chooserTarget(shadowOf(viewer).nextStartedActivity).getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.path)

        // The first back only arms the exit.
        viewer.onBackPressed()
        assertFalse(viewer.isFinishing)
        // Exactly three seconds does not count as within the window, so the next back arms it
        // again rather than leaving.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        viewer.onBackPressed()
        assertFalse(viewer.isFinishing)
        // Two seconds after the last back lies inside the window, so the next back finishes the
        // screen.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        viewer.onBackPressed()
        assertTrue(viewer.isFinishing)
    }
}
