/*
 * Drives the splash and home screens with dated status images written to the test's external
 * storage. Helpers build the status folder and grant the four permissions the home screen asks
 * for. Each test then builds an activity, advances the main looper where timing or scrolling
 * matters, and checks what was started, toasted or shown. Pictures load on other threads, so image
 * checks poll through TestFiles.waitFor. The loaded lists are static on the home activity and are
 * read straight after setup.
 */
package app.velnetec.com.kotlin_status_saver

import android.Manifest
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeTest {
    /**
     * The order matters: the permission test compares this array element by element with the
     * request, and the result arrays there line up with these four entries.
     */
    private val permissions = arrayOf(Manifest.permission.INTERNET, Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.SET_WALLPAPER)

    /**
     * Grants every entry on the application's shadow, so permission checks made after this call
     * pass.
     */
    private fun grant() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions)

    /** 12 JPEGs (s0 oldest .. s11 newest), one PNG and one .JPG that the filter leaves out. */
    private fun statuses() {
        val dir = TestFiles.statuses()
        // Times climb by 1000 ms from 100000, so s0 is at 100000 and s11 at 111000. Even indices
        // get .jpg and odd ones .jpeg, so both accepted suffixes land among the newest ten.
        for (i in 0 until 12) TestFiles.image(dir, "s$i." + (if (i % 2 == 0) "jpg" else "jpeg"), 100_000L + i * 1000, Color.RED)
        // Both files are far newer than any JPEG. If the filter let them through, they would head
        // the newest list and push s2 out.
        TestFiles.image(dir, "newest.png", 900_000L)
        TestFiles.image(dir, "upper.JPG", 900_000L)
    }

    /**
     * Takes the last path segment of each entry's string form, so it works for File objects and
     * for path strings alike.
     */
    private fun names(list: List<Any>) = list.map { it.toString().substringAfterLast('/') }

    @Test
    fun splashHandsOverToHomeAfterThreeSeconds() {
        val splash = Robolectric.buildActivity(Status_Saver_MainActivity::class.java).create().get()
        // One millisecond short of the delay nothing may have started, and the next millisecond
        // must trigger the hand-over, which pins the delay to exactly 3000 ms.
        ShadowLooper.idleMainLooper(2999, TimeUnit.MILLISECONDS)
        assertNull(shadowOf(splash).peekNextStartedActivity())
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS)
        assertEquals(Status_Saver_SecondActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun homeShowsTheTenNewestJpegsAsCirclesAndCentresATappedOne() {
        statuses()
        grant()
        val home = Robolectric.buildActivity(Status_Saver_SecondActivity::class.java).setup().get()
        // The list must be newest first, s11 down to s2. The oldest two, s0 and s1, are dropped,
        // and the PNG and upper-case file are never counted.
        assertEquals((11 downTo 2).map { "s$it." + (if (it % 2 == 0) "jpg" else "jpeg") }, names(Status_Saver_SecondActivity.newestImages))
        assertEquals(12, Status_Saver_SecondActivity.allImages.size)
        val picker = home.statusPicker
        assertEquals(10, picker.adapter!!.itemCount)

        // The third item is centred at the start; its picture is drawn as a circle.
        val third = picker.findViewHolderForAdapterPosition(2)!!.itemView as ImageView
        // The picture arrives from the loader's threads, so this polls until the view holds a
        // bitmap.
        assertTrue(TestFiles.waitFor { third.drawable is BitmapDrawable })
        val circle: Bitmap = (third.drawable as BitmapDrawable).bitmap
        // A corner outside the circle must be clear, and the centre mostly red. A threshold rather
        // than an exact value allows for JPEG loss.
        assertEquals(Color.TRANSPARENT, circle.getPixel(0, 0))
        assertTrue(Color.red(circle.getPixel(circle.width / 2, circle.height / 2)) > 200)

        val fourth = picker.findViewHolderForAdapterPosition(3)!!.itemView
        fourth.performClick()
        // Two seconds of looper time let the smooth scroll to the tapped item finish before its
        // position is measured.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        // Centred means the item's midpoint equals half the picker width, both by integer
        // division.
        assertEquals(picker.width / 2, (fourth.left + fourth.right) / 2)
        // The field is private, so reflection reads it. The tapped item sits at adapter position
        // 3.
        val selected = Status_Saver_SecondActivity::class.java.getDeclaredField("selectedPosition").apply { isAccessible = true }
        assertEquals(3, selected.getInt(home))
    }

    @Test
    fun homeAsksForMissingPermissionsAndLoadsOnGrantWhenTheMessengerIsInstalled() {
        statuses()
        // No grant() comes before setup, so the screen finds the permissions missing and requests
        // them.
        val controller = Robolectric.buildActivity(Status_Saver_SecondActivity::class.java).setup()
        val request = shadowOf(controller.get()).lastRequestedPermission
        assertEquals(permissions.toList(), request.requestedPermissions.toList())
        // Zero is PackageManager.PERMISSION_GRANTED, so four zeros report every permission
        // granted. The -1 below is PERMISSION_DENIED for the first entry.
        val granted = IntArray(4)

        // Refused: no list, and no word of a missing messenger.
        controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(-1, 0, 0, 0))
        // A refusal stops before the messenger check, so no toast appears at all.
        assertNull(ShadowToast.getLatestToast())

        // Granted, but the messenger is missing: the toast says so.
        grant()
        controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted)
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Sorry"))

        // With the messenger's package registered, the third identical result loads the ten newest
        // images.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
        controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted)
        assertEquals(10, controller.get().statusPicker.adapter!!.itemCount)
    }

    @Test
    fun homeWithNoStatusImagesSaysSo() {
        // No status folder exists here, so the screen has nothing to list and says so in a toast.
        grant()
        Robolectric.buildActivity(Status_Saver_SecondActivity::class.java).setup()
        assertEquals("There is No status Images", ShadowToast.getTextOfLatestToast())

        // A .statuses that can't be listed (here a plain file) reads as no images.
        TestFiles.unlistableStatuses()
        // Clearing the toasts keeps the first screen's message from satisfying the second check.
        ShadowToast.reset()
        Robolectric.buildActivity(Status_Saver_SecondActivity::class.java).setup()
        assertEquals("There is No status Images", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun homeButtonsOpenTheStatusAndSavedScreensWithTheirAdsRunThrough() {
        grant()
        val home = Robolectric.buildActivity(Status_Saver_SecondActivity::class.java).setup().get()
        home.savestatus1.performClick()
        // Passes only if the tap showed a toast with exactly this text.
        assertTrue(ShadowToast.showedToast("Facebook"))
        assertEquals(Status_Saver_StatusActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        home.viewstatus1.performClick()
        assertEquals(Status_Saver_DownloadedActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        // Runs the work the taps posted. The home screen must still be open afterwards.
        ShadowLooper.idleMainLooper()
        assertFalse(home.isFinishing)
    }
}
