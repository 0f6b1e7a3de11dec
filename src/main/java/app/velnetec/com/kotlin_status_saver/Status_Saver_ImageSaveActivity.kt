/*
 * Shows the status images listed in StatusImagesFragment.statusImages in a swipeable pager that
 * opens at the index passed as "pos1". A floating menu saves, shares or deletes the image on the
 * current page. Each action uses viewPager.currentItem as an index into that shared list, so the
 * pages and the list must stay the same length and order. Save copies the image as a JPEG into a
 * folder named after the app, and share inserts it into the MediaStore and offers a chooser.
 * Delete removes the entry from the list and a file from the WhatsApp statuses folder, then
 * rebuilds the pager.
 */
package app.velnetec.com.kotlin_status_saver

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.text.format.DateFormat
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.getbase.floatingactionbutton.FloatingActionButton
import com.getbase.floatingactionbutton.FloatingActionsMenu
import java.io.File
import java.io.FileOutputStream
import java.io.FilenameFilter
import java.io.IOException
import java.util.Arrays
import java.util.Comparator
import java.util.Date

class Status_Saver_ImageSaveActivity : AppCompatActivity() {

    lateinit var viewPager: ViewPager
    lateinit var saveButton: FloatingActionButton
    lateinit var shareButton: FloatingActionButton
    lateinit var deleteButton: FloatingActionButton
    lateinit var frameLayout: FrameLayout
    lateinit var titleText: TextView
    lateinit var backButton: ImageView


    private var startPosition: Int = 0

    /**
     * Notifies StatusImagesFragment.statusAdapter so its list picks up entries removed by delete.
     * It then starts Status_Saver_StatusActivity after super finishes this one.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        StatusImagesFragment.statusAdapter.notifyDataSetChanged()
        startActivity(Intent(applicationContext, Status_Saver_StatusActivity::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.status_saver_activity_image_save)
        val actionBar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(actionBar)

        actionBar.setTitleTextColor(Color.WHITE)
        val typeface = Typeface.createFromAsset(
            assets,
            "fonts/Roboto-BlackItalic.ttf"
        )
        titleText = actionBar.findViewById(R.id.titletext1)
        backButton = actionBar.findViewById(R.id.back1)
        titleText.text = "Show Status"
        titleText.typeface = typeface

        backButton.setOnClickListener {
            onBackPressed()
        }

        viewPager = findViewById(R.id.viewPager1)
        frameLayout = findViewById(R.id.framelayout)
        // The adapter gets the shared list and its current size, so the page count stays at this
        // length until a new adapter is set.
        val length = StatusImagesFragment.statusImages.size
        val adapter =
            ImagePagerAdapter(this, length, StatusImagesFragment.statusImages)
        viewPager.adapter = adapter

        // Defaults to page 0 when the extra is missing.
        startPosition = intent.getIntExtra("pos1", 0)

        viewPager.currentItem = startPosition
        val fabMenu = findViewById<FloatingActionsMenu>(R.id.fab_menu)
        // Below KitKat the menu is hidden, so save, share and delete can't be reached there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
            fabMenu.visibility = View.GONE
        else
            fabMenu.visibility = View.VISIBLE

        // onMenuExpanded makes any touch that reaches frameLayout call fabMenu.collapse() and report
        // it as consumed. onMenuCollapsed removes that listener again.
        fabMenu.setOnFloatingActionsMenuUpdateListener(object :
            FloatingActionsMenu.OnFloatingActionsMenuUpdateListener {
            override fun onMenuCollapsed() {
                frameLayout.setOnTouchListener(null)
            }

            override fun onMenuExpanded() {
                frameLayout.setOnTouchListener(object : View.OnTouchListener {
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
        saveButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                fabMenu.collapse()
                // Decodes the file at the current page's index, and the cast below needs the
                // result to be a BitmapDrawable.
                val drawable = Drawable.createFromPath(
                    StatusImagesFragment.statusImages.get(
                        viewPager.currentItem
                    ).toString()
                )
                val bitmap = (drawable as BitmapDrawable).bitmap
                // The target folder is the external storage root plus the app_name string plus
                // "Images"; mkdirs creates it, with any missing parents, on the first save.
                val path =
                    File(
                        Environment.getExternalStorageDirectory().toString() + "/" + applicationContext
                            .getString(R.string.app_name) + "Images"
                    )
                if (!path.exists()) path.mkdirs()
                // The name carries the save time down to the second in the ddMMyyyyhhmmss pattern,
                // so a second save within the same second writes to the same file.
                val filename = File(
                    path,
                    "Image" + DateFormat.format("ddMMyyyyhhmmss", Date().time) + ".jpg"
                )
                try {
                    // Quality 100 is the JPEG encoder's highest setting, and use closes the stream
                    // even if compress throws.
                    FileOutputStream(filename).use { out ->
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                        out.flush()
                    }
                    // The scan broadcast asks the media scanner to index the new file so gallery
                    // apps list it.
                    val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                    intent.data = Uri.fromFile(filename)
                    applicationContext.sendBroadcast(intent)
                    Toast.makeText(applicationContext, "Image Saved Successfully", Toast.LENGTH_LONG)
                        .show()
                } catch (e: IOException) {
                    e.printStackTrace()
                    Toast.makeText(applicationContext, "Not Save Image", Toast.LENGTH_LONG).show()
                }

            }
        })
        shareButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                fabMenu.collapse()
                val drawable = Drawable.createFromPath(
                    StatusImagesFragment.statusImages.get(
                        viewPager.currentItem
                    ).toString()
                )
                val bitmap = (drawable as BitmapDrawable).bitmap
                // insertImage writes a copy of the bitmap into the MediaStore with the title
                // "title" and returns its content URI as a string. When it returns null, the click
                // ends without sharing.
                val bitmapPath =
                    MediaStore.Images.Media.insertImage(contentResolver, bitmap, "title", null) ?: return
                val uri = Uri.parse(bitmapPath)
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                intent.putExtra(Intent.EXTRA_TEXT, "Share " + "Image")
                intent.putExtra(Intent.EXTRA_STREAM, uri)
                intent.type = "image/*"
                // Lets the app picked in the chooser read the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivity(Intent.createChooser(intent, "send"))

            }
        })
        deleteButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                fabMenu.collapse()
                // Deletion lists the fixed .statuses folder under external storage rather than
                // using the path stored in statusImages.
                val path =
                    File(Environment.getExternalStorageDirectory().toString() + "/whatsapp/media/.statuses")
                // The size check keeps removeAt below in range, and a missing folder skips the
                // whole deletion.
                if (path.exists() && viewPager.currentItem < StatusImagesFragment.statusImages.size) {
                    // listFiles gives null on an I/O error, which ends the click; only names
                    // ending in .jpg or .jpeg are kept.
                    val fileArray =
                        path.listFiles(ImageFileFilter(this@Status_Saver_ImageSaveActivity)) ?: return
                    // Once sorted newest first, the file at the current page's index is taken as
                    // the one to delete, so this listing is paired with statusImages by position.
                    Arrays.sort(
                        fileArray,
                        ModifiedTimeComparator(this@Status_Saver_ImageSaveActivity)
                    )
                    // The entry leaves the list before the file is deleted, so it stays removed
                    // even when the delete fails or the file is gone.
                    StatusImagesFragment.statusImages.removeAt(viewPager.currentItem)
                    val file = File(fileArray[viewPager.currentItem].toString())
                    // When the file no longer exists, no toast is shown.
                    if (file.exists()) {
                        if (file.delete()) {
                            Toast.makeText(
                                applicationContext,
                                "Delete Successfully",
                                Toast.LENGTH_LONG
                            ).show()
                        } else {
                            Toast.makeText(applicationContext, "Not Delete Image", Toast.LENGTH_LONG)
                                .show()
                        }
                    }
                    // New pages from the shortened list, so the page shown is the one the buttons
                    // act on.
                    val current = viewPager.currentItem
                    viewPager.adapter = ImagePagerAdapter(this@Status_Saver_ImageSaveActivity, StatusImagesFragment.statusImages.size, StatusImagesFragment.statusImages)
                    // ViewPager clamps this to the new last page, so deleting the last image shows
                    // the one before it.
                    viewPager.currentItem = current

                }

            }
        })
    }

    // Orders files newest first by modification time
    inner class ModifiedTimeComparator(private val activity: Status_Saver_ImageSaveActivity) :
        Comparator<Any> {
        /**
         * Returns -1 when o1 is newer, which puts later lastModified values first. Equal times
         * give 0, so Arrays.sort keeps their listing order. Any argument that is not a File throws
         * ClassCastException.
         */
        override fun compare(o1: Any?, o2: Any?): Int {
            return if ((o1 as File).lastModified() > (o2 as File).lastModified()) {
                -1
            } else if (o1.lastModified() < o2.lastModified()) {
                +1
            } else {
                0
            }
        }

    }

    inner class ImageFileFilter(private val activity: Status_Saver_ImageSaveActivity) :
        FilenameFilter {

        override fun accept(dir: File, name: String): Boolean {
            // The check is case-sensitive, so names ending in ".JPG" or ".png" are left out.
            return name.endsWith(".jpg") || name.endsWith(".jpeg")
        }

    }
}
