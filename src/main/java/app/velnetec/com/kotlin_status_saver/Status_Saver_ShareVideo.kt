/*
 * Plays one saved video, picked by an index passed in the launching intent, and lets the user
 * share that same file. onCreate looks the entry up in DownloadedVideosFragment.videoList, sets up
 * the toolbar, media controller and video view, and wires the share button. Playback starts only
 * once the player reports it is prepared; a nested listener then re-anchors the controller
 * whenever the video size changes. Leaving the screen takes two back presses: the first pauses the
 * video and sets a flag that a delayed runnable clears after 3 seconds.
 */
package app.velnetec.com.kotlin_status_saver

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.ImageView
import android.widget.MediaController
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView
import java.io.File

class Status_Saver_ShareVideo: AppCompatActivity() {


    lateinit var titleText: TextView
    lateinit var backButton: ImageView
    lateinit var videoView: VideoView
    lateinit var mediaController: MediaController
    /**
     * Index into DownloadedVideosFragment.videoList, read from the "pos1" extra; it is 0 when the
     * extra is absent, so the first entry is used.
     */
    var position: Int= 0
    // Set by the first back press; a second press within 3 seconds leaves the screen.
    var backPressedOnce = false

    lateinit var shareButton: ImageView

    override fun onBackPressed() {

        if(backPressedOnce){
            super.onBackPressed()
            finish()
            return
        }

        backPressedOnce=true
        videoView.pause()
        Toast.makeText(this, "Press BACK again to exit", Toast.LENGTH_LONG).show()
        // Clears the flag 3000 ms later, so a second press at 2 s exits, while one at 4 s only
        // pauses again and repeats the toast.
        Handler().postDelayed(ExitHintResetter(this),3000 )

    }

    inner class ExitHintResetter (private val activity: Status_Saver_ShareVideo): Runnable{
        override fun run() {
           activity.backPressedOnce=false
        }
    }

    override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)
        setContentView(R.layout.status_saver_activity_share_video)

        videoView = findViewById(R.id.videoView)
        shareButton = findViewById(R.id.share1)

        val toolbar = findViewById<Toolbar>(R.id.my_awesome_toolbar)
        setSupportActionBar(toolbar)
        toolbar.setTitleTextColor(Color.WHITE)

        val font = Typeface.createFromAsset(assets, "fonts/Roboto-BlackItalic.ttf")
        titleText = toolbar.findViewById(R.id.title1)
        backButton = toolbar.findViewById(R.id.back1)
        titleText.text = "Share Video"
        titleText.typeface = font
        backButton.setOnClickListener(View.OnClickListener { onBackPressed()})

        position = this.intent.getIntExtra("pos1", 0)
        mediaController = MediaController(this)
        mediaController.setAnchorView(videoView)
        // The entry's string form is parsed as a URI for playback, while the share handler wraps
        // the same string as a File path.
        val uri = Uri.parse(DownloadedVideosFragment.videoList.get(position).toString())
        videoView.setMediaController(mediaController)
        videoView.setVideoURI(uri)
        videoView.requestFocus()

        // Start is deferred to onPrepared, so playback begins only after the video has loaded.
        videoView.setOnPreparedListener(PreparedListener(this))

        shareButton.setOnClickListener {

            val uri = Uri.fromFile(File(DownloadedVideosFragment.videoList.get(position).toString()))
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "video/*"
            intent.putExtra(Intent.EXTRA_SUBJECT, applicationContext.getString(R.string.app_name))
            intent.putExtra(Intent.EXTRA_TITLE, applicationContext.getString(R.string.app_name))
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            // Started from the application context, so FLAG_ACTIVITY_NEW_TASK is added to the
            // chooser, since a non-activity context needs it to launch an activity.
            applicationContext.startActivity(Intent.createChooser(intent, "Share Video").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))}

    }

    inner class PreparedListener (val activity: Status_Saver_ShareVideo): MediaPlayer.OnPreparedListener{
        override fun onPrepared(mediaPlayer: MediaPlayer) {
            activity.videoView.start()
            // The size listener is set on the prepared player only, so size changes before
            // preparation are not handled.
            mediaPlayer.setOnVideoSizeChangedListener(VideoSizeListener(this))
        }

        inner class VideoSizeListener (private val owner: PreparedListener): MediaPlayer.OnVideoSizeChangedListener{
            override fun onVideoSizeChanged(mediaPlayer: MediaPlayer, width: Int, height: Int) {
                // Re-anchors the controller to the video view after each size change.
                owner.activity.mediaController.setAnchorView(owner.activity.videoView)
            }
        }
    }
    

}
