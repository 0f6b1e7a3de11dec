package app.velnetec.com.kotlin_status_saver

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Environment
import org.junit.Assert.assertEquals
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/** Files under the external storage that Robolectric gives each test, and waiting for loaders. */
object TestFiles {
    fun dir(name: String) = File(Environment.getExternalStorageDirectory(), name).apply { mkdirs() }

    fun statuses() = dir("whatsapp/media/.statuses")

    /** A .statuses that exists but can't be listed: a plain file where the folder should be. */
    fun unlistableStatuses() = File(dir("whatsapp/media"), ".statuses").writeText("")

    /** A file with the given bytes, last modified at [time]. */
    fun file(dir: File, name: String, time: Long, bytes: ByteArray = name.toByteArray()) =
        File(dir, name).apply { writeBytes(bytes); setLastModified(time) }

    /** A small solid JPEG (a PNG for a .png name), last modified at [time]. */
    fun image(dir: File, name: String, time: Long, color: Int = Color.BLUE): File {
        val bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        val file = File(dir, name)
        val format = if (name.endsWith(".png")) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
        file.outputStream().use { bitmap.compress(format, 100, it) }
        file.setLastModified(time)
        return file
    }

    /** The intent that a started chooser offers. */
    fun chooserTarget(chooser: Intent): Intent {
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    /** Glide and Picasso deliver from their own threads: lets them run and the main looper post. */
    fun waitFor(condition: () -> Boolean): Boolean {
        repeat(60) {
            if (condition()) return true
            Thread.sleep(50)
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        }
        return condition()
    }
}
