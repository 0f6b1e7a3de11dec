package app.velnetec.com.kotlin_status_saver

import android.view.View
import android.view.ViewGroup
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The README's start command (not a test): launches the splash under Robolectric, lets its 3 s
 * run, then opens the screen that it hands over to and prints what that screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val splash = Robolectric.buildActivity(Status_Saver_MainActivity::class.java).setup().get()
        println("Started ${splash.javaClass.simpleName}")
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        val next = shadowOf(splash).nextStartedActivity
        println("After 3 s: splash finished = ${splash.isFinishing}, next screen = ${next.component!!.shortClassName}")
        val screen = Robolectric.buildActivity(Status_Saver_SecondActivity::class.java, next).setup().get()
        println("Reached ${screen.javaClass.simpleName}:")
        print(screen.window.decorView.findViewById<View>(android.R.id.content), "  ")
    }

    private fun print(view: View, indent: String) {
        val id = if (view.id > 0) view.resources.getResourceEntryName(view.id) else ""
        println("$indent${view.javaClass.simpleName} $id ${view.width}x${view.height}")
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), "$indent  ")
    }
}
