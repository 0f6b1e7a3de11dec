/*
 * Tests the app's small rule classes directly, without running their screens: file-name filters,
 * newest-first comparators, the circular crop, the change notifier and the two pager adapters. The
 * screens and fragments below are built by plain constructors and serve only as owners for the
 * filter and comparator classes. Each test runs the same input through every variant of a rule and
 * expects one identical result.
 */
package app.velnetec.com.kotlin_status_saver

import android.graphics.Bitmap
import android.graphics.Color
import android.support.v4.app.FragmentManager
import android.support.v7.app.AppCompatActivity
import com.bumptech.glide.Glide
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FilenameFilter
import java.util.Arrays
import java.util.Comparator
import java.util.Observable
import java.util.Observer

@RunWith(RobolectricTestRunner::class)
class RulesTest {
    private val home = Status_Saver_SecondActivity()
    private val imageTab = StatusImagesFragment()
    private val videoTab = VideoStatusFragment()
    private val imageViewer = Status_Saver_ImageSaveActivity()
    private val videoViewer = Status_Saver_VideoSaveActivity()

    @Test
    fun nameFiltersMatchLowerCaseSuffixesOnly() {
        val dir = TestFiles.statuses()
        // Upper-case suffixes, other types and names that merely contain a suffix are all
        // rejected. Of these eight names, the image filters keep a.jpg and b.jpeg, and the video
        // filters keep only f.mp4.
        val names = arrayOf("a.jpg", "b.jpeg", "c.JPG", "d.png", "e.jpg.txt", "f.mp4", "g.MP4", "h.mp4.part")
        val images = listOf<FilenameFilter>(Status_Saver_SecondActivity.JpegFileFilter(home), imageTab.JpgFileFilter(imageTab),
            imageViewer.ImageFileFilter(imageViewer))
        for (filter in images) assertEquals(listOf("a.jpg", "b.jpeg"), names.filter { filter.accept(dir, it) })
        for (filter in listOf<FilenameFilter>(VideoStatusFragment.Mp4FileFilter(videoTab), Status_Saver_VideoSaveActivity.Mp4Filter(videoViewer))) {
            assertEquals(listOf("f.mp4"), names.filter { filter.accept(dir, it) })
        }
    }

    @Test
    fun comparatorsPutTheNewestFirstAndKeepTiesInListingOrder() {
        val dir = TestFiles.statuses()
        val files = listOf("old" to 1000L, "tie1" to 2000L, "new" to 3000L, "tie2" to 2000L).map { (name, time) -> TestFiles.file(dir, name, time) }
        val comparators = listOf<Comparator<Any>>(Status_Saver_SecondActivity.ModifiedTimeComparator(home), imageTab.LastModifiedComparator(imageTab),
            VideoStatusFragment.LastModifiedComparator(videoTab), imageViewer.ModifiedTimeComparator(imageViewer),
            Status_Saver_VideoSaveActivity.ModifiedComparator(videoViewer))
        for (comparator in comparators) {
            val sorted = files.toTypedArray<Any>()
            // Arrays.sort on an object array is stable. tie1 stays ahead of tie2 only if each
            // comparator returns zero for equal times.
            Arrays.sort(sorted, comparator)
            assertEquals(listOf("new", "tie1", "tie2", "old"), sorted.map { (it as File).name })
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun circleTransformationCropsToASquareOfTheSourceWidthWithTransparentCornersAndARing() {
        val context = RuntimeEnvironment.getApplication()
        val source = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        // The source is 300 by 200 and the requested size is 300 by 200, yet the result is square.
        // Its side equals the width, 300, not the height of 200.
        val circle = CircleTransformation(context).transform(Glide.get(context).bitmapPool, source, 300, 200)
        assertEquals(300, circle.width)
        assertEquals(300, circle.height)
        // (2,2) lies outside the circle. (150,4) sits on the top edge inside the ring and must
        // match the colour parsed here.
        assertEquals(Color.TRANSPARENT, circle.getPixel(2, 2))
        assertEquals(Color.parseColor("#ff5d04"), circle.getPixel(150, 4))
        assertEquals(Color.BLUE, circle.getPixel(150, 150))
        // Row 250 lies past the source's 200 rows yet reads blue, so the picture fills the whole
        // square.
        assertEquals(Color.BLUE, circle.getPixel(150, 250))
    }

    @Test
    fun changeNotifierReachesItsObservers() {
        val told = ArrayList<Observable>()
        val notifier = ChangeNotifier()
        notifier.addObserver(Observer { o, _ -> told.add(o) })
        // The saved tabs take the notifier's empty argument too.
        notifier.addObserver(DownloadedImagesFragment())
        notifier.addObserver(DownloadedVideosFragment())
        // Called with no argument, so observers receive null. The list must end holding the
        // notifier exactly once, added by the one lambda.
        notifier.notifyObservers()
        assertEquals(listOf<Observable>(notifier), told)
    }

    @Test
    fun pagerAdaptersGiveTheirTwoPagesAndNullPastThem() {
        val manager: FragmentManager = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().supportFragmentManager
        val tabs = TabsPagerAdapter(manager, 2)
        // The adapter's notifier is private, so reflection reads it in order to count observers
        // after each getItem.
        val observable = TabsPagerAdapter::class.java.getDeclaredField("observable").apply { isAccessible = true }.get(tabs) as ChangeNotifier
        assertTrue(tabs.getItem(0) is StatusImagesFragment)
        assertEquals(1, observable.countObservers())
        assertTrue(tabs.getItem(1) is VideoStatusFragment)
        // Only the newest fragment is told of changes.
        assertEquals(1, observable.countObservers())
        // Asking past the two pages gives null and leaves the notifier with no observers.
        assertNull(tabs.getItem(2))
        assertEquals(0, observable.countObservers())

        val saved = MainPagerAdapter(manager, 2)
        assertTrue(saved.getItem(0) is DownloadedImagesFragment)
        assertTrue(saved.getItem(1) is DownloadedVideosFragment)
        assertNull(saved.getItem(2))
    }
}
