/*
 * Reads the pos1 extra as an index into DownloadedImagesFragment.imageList, turns that entry into
 * a path with toString, and loads the file into img1 with Picasso. The share and wallpaper buttons
 * each decode the same path again into a bitmap on the main thread when tapped. Sharing goes
 * through a MediaStore copy so the receiving app gets a content URI, while the wallpaper button
 * hands the bitmap to WallpaperManager. Going back also launches Status_Saver_SecondActivity.
 */
package app.velnetec.com.kotlin_status_saver

import android.app.WallpaperManager
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.squareup.picasso.Picasso
import java.io.File
import java.io.IOException

/**
 * Shows one image chosen by index from DownloadedImagesFragment.imageList. The image can be
 * shared or set as wallpaper.
 */
class Status_Saver_ShareImage : android.support.v7.app.AppCompatActivity() {

    lateinit var img1: ImageView
    lateinit var share1: ImageView
    lateinit var wallpaper1: ImageView
    lateinit var titletext1: TextView
    lateinit var back1: ImageView

    /**
     * Index into DownloadedImagesFragment.imageList, set once from the pos1 extra in onCreate.
     */
    private var position = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.status_saver_activity_share_image)
        img1 = findViewById(R.id.img1)
        share1 = findViewById(R.id.share1)
        wallpaper1 = findViewById(R.id.wallpaper1)
        val toolbar = findViewById<Toolbar>(R.id.my_awesome_toolbar)
        setSupportActionBar(toolbar)
        toolbar.setTitleTextColor(Color.WHITE)
        val typeface = Typeface.createFromAsset(assets, "fonts/Roboto-BlackItalic.ttf")
        titletext1 = toolbar.findViewById(R.id.title1)
        back1 = toolbar.findViewById(R.id.back1)
        titletext1.setText("Share Images")
        titletext1.setTypeface(typeface)
        back1.setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(view: View) {
                onBackPressed()
            }
        })

        // A missing extra gives 0, the first image in the list.
        position = intent.getIntExtra("pos1", 0)


        Picasso.with(applicationContext).load(File(DownloadedImagesFragment.imageList.get(position).toString())).into(img1)

        share1.setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(view: View) {
                val drawable = Drawable.createFromPath(DownloadedImagesFragment.imageList.get(getPosition()).toString())
                val bitmap = (drawable as BitmapDrawable).bitmap

                // insertImage stores a copy of the bitmap in the media store under the title
                // "title" and returns its content URI as a string. When it returns null, the
                // handler exits before building the share intent.
                val tempUri = Uri.parse(MediaStore.Images.Media.insertImage(contentResolver, bitmap, "title", null) ?: return)

                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Share Image")
                shareIntent.putExtra(Intent.EXTRA_STREAM, tempUri)
                shareIntent.type = "image/*"
                // Lets the app picked in the chooser read the content URI.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivity(Intent.createChooser(shareIntent, "send"))


            }
        })

        wallpaper1.setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(view: View) {
                val drawable = Drawable.createFromPath(DownloadedImagesFragment.imageList.get(getPosition()).toString())
                val bitmap = (drawable as BitmapDrawable).bitmap


                val wallpaperManager = WallpaperManager.getInstance(applicationContext)
                try {
                    // setBitmap throws IOException when the wallpaper cannot be set, which leads
                    // to the failure toast below.
                    wallpaperManager!!.setBitmap(bitmap)
                    Toast.makeText(applicationContext, "Wallpaper Set Successfully", Toast.LENGTH_LONG).show()
                } catch (e: IOException) {
                    e.printStackTrace()
                    Toast.makeText(applicationContext, "Not Set Wallpaper", Toast.LENGTH_LONG).show()
                }


            }
        })
    }

    fun getPosition(): Int {
        return position
    }

    /**
     * super.onBackPressed finishes this screen, and the new intent then starts another
     * Status_Saver_SecondActivity, which runs its own onCreate load again.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        val intent = Intent(applicationContext, Status_Saver_SecondActivity::class.java)
        startActivity(intent)
    }
}
