/*
 * Plays one status video and offers save, share and delete actions from a floating action menu.
 * onCreate reads the index "pos1" from the intent extras and looks up that file in
 * VideoStatusFragment.files. It then wires up the video view, the media controller and the
 * buttons, and PreparedListener starts playback once the player is ready. Because this index is
 * shared with the fragment's list, delete removes the entry there, and each back press notifies
 * the fragment's adapter. Leaving takes two back presses within three seconds.
 */
package app.velnetec.com.kotlin_status_saver

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.text.format.DateFormat
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.MediaController
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView
import com.getbase.floatingactionbutton.FloatingActionButton
import com.getbase.floatingactionbutton.FloatingActionsMenu
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FilenameFilter
import java.io.IOException
import java.util.Arrays
import java.util.Comparator
import java.util.Date

class Status_Saver_VideoSaveActivity : AppCompatActivity() {

    lateinit var videoView: VideoView
    lateinit var mediaController: MediaController
    var position : Int = 0
    lateinit var saveButton: FloatingActionButton
    lateinit var shareButton: FloatingActionButton
    lateinit var deleteButton: FloatingActionButton
    lateinit var frameLayout: FrameLayout
    lateinit var title : TextView
    lateinit var back : ImageView

    override fun onBackPressed() {
        // This runs on every press, so the video list is refreshed even when the activity stays
        // open.
        VideoStatusFragment.adapter.notifyDataSetChanged()
        if (backPressed){
            super.onBackPressed()
            finish()
        }else{
            // On the first press, playback pauses, a warning shows and a reset is armed. A second
            // press within 3000 ms finds backPressed still true and finishes the activity. After
            // the reset, two presses are needed again.
            backPressed = true
            videoView.pause()
            Toast.makeText(this, "Press BACK again to exit", Toast.LENGTH_LONG).show()
            Handler().postDelayed(ResetBackRunnable(this), 3000)
        }
    }
    var backPressed = false
    /**
     * onBackPressed posts this with a 3000 ms delay on the main thread's Handler. It only clears
     * the flag, so the next press counts as a first press again.
     */
    class ResetBackRunnable(private val activity: Status_Saver_VideoSaveActivity) : Runnable {

        override fun run() {
            activity.backPressed = false
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.status_saver_activity_video_save)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setTitleTextColor(Color.WHITE)
        val font = Typeface.createFromAsset(assets, "fonts/Roboto-BlackItalic.ttf")
        title = toolbar.findViewById(R.id.titletext1)
        back = toolbar.findViewById(R.id.back1)
        title.text = "Show Status"
        title.typeface = font
        back.setOnClickListener(View.OnClickListener { onBackPressed() })
        val extras = intent.extras
        // extras!! throws if the activity starts without extras, and an index outside
        // VideoStatusFragment.files throws on the lookup below.
        position = extras!!.getInt("pos1")
        videoView = this.findViewById(R.id.videoView)
        frameLayout = findViewById(R.id.framelayout)
        mediaController = MediaController(this)
        mediaController.setAnchorView(videoView)


        val uri = Uri.parse(VideoStatusFragment.files[position].toString())
        videoView.setMediaController(mediaController)
        videoView.setVideoURI(uri)
        videoView.requestFocus()

        videoView.setOnPreparedListener(PreparedListener(this))

        val fabMenu = this.findViewById<FloatingActionsMenu>(R.id.fab_menu)
        // The menu is hidden below API 19 (KITKAT), which leaves save, share and delete
        // unreachable on those versions.
        fabMenu.visibility = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) View.GONE else View.VISIBLE
        fabMenu.setOnFloatingActionsMenuUpdateListener(object : com.getbase.floatingactionbutton.FloatingActionsMenu.OnFloatingActionsMenuUpdateListener{
            override fun onMenuCollapsed() {
                // Removes the touch listener installed in onMenuExpanded(), so touches reach the video again.
                frameLayout.setOnTouchListener(null)            }

            override fun onMenuExpanded() {
                // While the menu is open, a touch on the video closes it
                frameLayout.setOnTouchListener(object : View.OnTouchListener{
                    override fun onTouch(v: View, event: MotionEvent): Boolean {
                        fabMenu.collapse()
                        return true

                    }

                })
            }

        })

        saveButton = findViewById(R.id.save1)
        shareButton = findViewById(R.id.share1)
        deleteButton = findViewById(R.id.delete1)


        saveButton.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                fabMenu.collapse()
                val path = uri.toString()


                // Saved copies go to a folder at the root of external storage, named from the
                // app_name string plus "Videos". The folder is created on the first save.
                val sDir = File(Environment.getExternalStorageDirectory().toString() + "/" + applicationContext.getString(R.string.app_name) + "Videos")

                if (!sDir.exists()){
                    sDir.mkdirs()
                }

                // The name is "Video", a 14-digit stamp of day, month, year, hour, minute and
                // second, then ".mp4". Two saves in the same second get the same name, and
                // FileOutputStream replaces the earlier copy.
                val dFile = File(sDir, "Video" + DateFormat.format("ddMMyyyyhhmmss", Date().time) + ".mp4")

                try {
                    // The string form of the playing URI is opened as a file path, and use closes
                    // both streams even when the copy throws.
                    FileInputStream(path).use { `in` ->
                        FileOutputStream(dFile).use { out ->
                            val buff = ByteArray(1024)
                            var len = 0

                            // The copy runs in 1024-byte chunks, and read returns -1 at end of
                            // file, which ends the loop. For a 2500-byte file, the reads return
                            // 1024, 1024, 452, then -1.
                            len = `in`.read(buff)
                            while (len > 0){
                                out.write(buff, 0, len)
                                len = `in`.read(buff)
                            }

                            out.flush()
                        }
                    }

                    val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                    intent.data = Uri.fromFile(dFile)
                    applicationContext.sendBroadcast(intent)
                    Toast.makeText(applicationContext, "Video Saved", Toast.LENGTH_LONG).show()

                } catch (e: IOException) {
                    e.printStackTrace()
                    Toast.makeText(applicationContext, "Not Save Video", Toast.LENGTH_LONG).show()
                }

            }

        })


        shareButton.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                fabMenu.collapse()
                // This shadows the outer uri. The playing URI's string is treated as a file path
                // and wrapped again as a file URI for EXTRA_STREAM.
                val uri = Uri.fromFile(File(uri.toString()))
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.type = "video/*"
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, applicationContext.getString(R.string.app_name))
                shareIntent.putExtra(Intent.EXTRA_TITLE, applicationContext.getString(R.string.app_name))
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivity(Intent.createChooser(shareIntent, "Share Video"))
            }

        })

        deleteButton.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                fabMenu.collapse()

                val statusDir = File(Environment.getExternalStorageDirectory().toString() + "/whatsapp/media/.statuses")
                // Only while the shown video is still there: once it is deleted, position names
                // the next one.
                if (statusDir.exists() && File(uri.toString()).exists()){
                    // listFiles returns null when the folder cannot be listed, and the click then
                    // does nothing.
                    val files = statusDir.listFiles(Mp4Filter(this@Status_Saver_VideoSaveActivity)) ?: return
                    // Sorted newest first, this listing lines up with position only when
                    // VideoStatusFragment.files uses the same order.
                    Arrays.sort(files, ModifiedComparator(this@Status_Saver_VideoSaveActivity))

                    // The fragment's entry is dropped before the file check, so it leaves the list
                    // even if the delete below fails.
                    VideoStatusFragment.files.removeAt(position)
                    val file = File(files[position].toString())

                    if (file.exists()){
                        var message = "Delete Successfully"
                        // delete returns false instead of throwing when the file cannot be
                        // removed, which changes the toast text.
                        if (!file.delete()){
                            message = "Not Delete Video"
                        }
                        Toast.makeText(applicationContext, message, Toast.LENGTH_LONG).show()
                    }
                }
            }

        })
    }

    class PreparedListener(val activity: Status_Saver_VideoSaveActivity) : MediaPlayer.OnPreparedListener {

        /**
         * Playback starts as soon as the player is prepared. The size listener is attached at this
         * point because it needs this MediaPlayer.
         */
        override fun onPrepared(mediaPlayer: MediaPlayer) {
            activity.videoView.start()
            mediaPlayer.setOnVideoSizeChangedListener(VideoSizeListener(this))
        }

        class VideoSizeListener(private val owner: PreparedListener) : MediaPlayer.OnVideoSizeChangedListener {

            override fun onVideoSizeChanged(mp: MediaPlayer, width: Int, height: Int) {
                val mediaController = owner.activity.mediaController
                // The controller is anchored to the video view again each time the player reports
                // new dimensions; width and height are not used.
                mediaController.setAnchorView(owner.activity.videoView)

            }

        }

    }

    class Mp4Filter(private val activity: Status_Saver_VideoSaveActivity) : FilenameFilter{

        override fun accept(file: File, name: String): Boolean {
            // Matching is case-sensitive: "clip.mp4" passes and "clip.MP4" does not.
            return name.endsWith(".mp4")
        }

    }

    // Orders files newest first
    class ModifiedComparator(private val activity: Status_Saver_VideoSaveActivity) : Comparator<Any>{
        /**
         * The newer lastModified sorts first. Times 200 and 100 give -1, 100 and 200 give +1, and
         * equal times give 0. Arguments that are not File objects throw ClassCastException.
         */
        override fun compare(o1: Any, o2: Any): Int {
            return if ((o1 as File).lastModified() > (o2 as File).lastModified()) {
                -1
            } else if (o1.lastModified() < o2.lastModified()) {
                +1
            } else {
                0
            }
        }

    }


}
