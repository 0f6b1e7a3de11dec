/*
 * Lists JPEG files from the WhatsApp statuses folder on external storage, sorts them newest first,
 * and shows up to ten of them in a DiscreteScrollView. Loading happens in onCreate when
 * checkPermissions finds every permission already granted. Otherwise checkPermissions asks for the
 * missing ones, and onRequestPermissionsResult repeats the same load once the first result is a
 * grant and WhatsApp is installed. Both paths fill the shared companion lists allImages and
 * newestImages before handing newestImages to the adapter. Two image buttons each open another
 * activity and then load an interstitial ad, one from Facebook and one from AdMob.
 */
package app.velnetec.com.kotlin_status_saver

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import com.google.android.gms.ads.AdRequest
import com.yarolegovich.discretescrollview.DiscreteScrollView
import java.io.File
import java.io.FilenameFilter
import java.util.Arrays
import java.util.Comparator

/**
 * Registers itself with the scroll view as both scroll-state listener and item-changed listener.
 * Of those callbacks, only onCurrentItemChanged does any work.
 */
class Status_Saver_SecondActivity : android.support.v7.app.AppCompatActivity(), View.OnClickListener, DiscreteScrollView.ScrollStateChangeListener<ImageScrollAdapter.ScrollItemViewHolder>, DiscreteScrollView.OnItemChangedListener<ImageScrollAdapter.ScrollItemViewHolder> {


    override fun onScroll(offset: Float, adapterPosition: Int, newPosition: Int, currentItemHolder: ImageScrollAdapter.ScrollItemViewHolder, newCurrentItemHolder: ImageScrollAdapter.ScrollItemViewHolder) {}

    override fun onScrollStart(currentItemHolder: ImageScrollAdapter.ScrollItemViewHolder, adapterPosition: Int) {

    }

    override fun onScrollEnd(currentItemHolder: ImageScrollAdapter.ScrollItemViewHolder, adapterPosition: Int) {
    }

    /**
     * Called by the scroll view when a new item settles in the centre. Position indexes
     * newestImages, since that is the list the adapter was given.
     */
    override fun onCurrentItemChanged(item: ImageScrollAdapter.ScrollItemViewHolder, position: Int) {
        selectedPosition = position

    }

    lateinit var context: Context
    /**
     * Index of the centred item, which stays 0 until the first onCurrentItemChanged call.
     */
    private var selectedPosition = 0
    /**
     * checkPermissions checks every entry and requests all the ones not yet granted in one batch.
     */
    private val requiredPermissions = arrayOf("android.permission.INTERNET", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.SET_WALLPAPER")
    lateinit var statusPicker: DiscreteScrollView
    lateinit var savestatus1: ImageView
    lateinit var viewstatus1: ImageView
    /**
     * Replaced with a new AdMob ad on every loadAdmobInterstitial call, and null until the first
     * call.
     */
    private var interstitialAd: com.google.android.gms.ads.InterstitialAd? = null

    override fun onClick(view: View) {

    }


    /**
     * Accepts file names ending in .jpg or .jpeg. endsWith is case-sensitive here, so a name like
     * IMG.JPG is rejected.
     */
    class JpegFileFilter (private val activity: Status_Saver_SecondActivity) : FilenameFilter {
        override fun accept(dir: File, name: String): Boolean {
            return name.endsWith(".jpg") || name.endsWith(".jpeg")
        }
    }

    /**
     * Orders files newest first by last-modified time. For times 200 and 100 the result is -1, so
     * the file with 200 sorts ahead. Each argument is cast to File, so any other element type
     * throws ClassCastException.
     */
    class ModifiedTimeComparator (private val activity: Status_Saver_SecondActivity) : Comparator<Any> {
        override fun compare(o1: Any, o2: Any): Int {
            val lastModif1 = (o1 as File).lastModified()
            val lastModif2 = (o2 as File).lastModified()
            if (lastModif1 > lastModif2) {
                return -1
            } else if (o1.lastModified() < o2.lastModified()) {
                return 1
            }
            // Equal times give 0, and Arrays.sort is stable for objects, so such files keep their
            // listing order.
            return 0
        }
    }

    //CHECKS WHETHER A PACKAGE IS INSTALLED
    private fun isPackageInstalled(packagename: String): Boolean {
        val pm = packageManager
        try {
            // getPackageInfo throws NameNotFoundException when no package has this name, and the
            // catch below turns that into false.
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES)
            return true
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }

    }

    //FOR CHECKING PERMISSIONS
    private fun checkPermissions(): Boolean {
        val listPermissionsNeeded = ArrayList<String>()
        for (p in requiredPermissions) {
            val result = android.support.v4.content.ContextCompat.checkSelfPermission(this, p)
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p)
            }
        }
        // Returning false tells onCreate to skip loading. The grant arrives later in
        // onRequestPermissionsResult under permissionRequestCode.
        if (!listPermissionsNeeded.isEmpty()) {
            android.support.v4.app.ActivityCompat.requestPermissions(this, listPermissionsNeeded.toTypedArray(), permissionRequestCode)
            return false
        }
        return true
    }


    //FACEBOOK ADS
    fun showFacebookAd() {
        Toast.makeText(this@Status_Saver_SecondActivity, "Facebook",Toast.LENGTH_LONG).show()
        // The ad unit id comes from the fb_full string resource. The listener shows the ad only
        // once it reports that the ad has loaded.
        val interstitial = com.facebook.ads.InterstitialAd(this@Status_Saver_SecondActivity, resources.getString(R.string.fb_full))
        interstitial.setAdListener(FacebookAdListener(interstitial))
        interstitial.loadAd()

    }


    //ADMOB ADS
    fun loadAdmobInterstitial() {
        // Each call makes a fresh ad object and overwrites interstitialAd. Its unit id comes from
        // the full string resource.
        interstitialAd = com.google.android.gms.ads.InterstitialAd(this@Status_Saver_SecondActivity)
        interstitialAd!!.setAdUnitId(resources.getString(R.string.full))
        val adRequest = AdRequest.Builder()
                .build()

        interstitialAd!!.loadAd(adRequest)

        // The listener shows the ad as soon as it loads, so no further call is needed to display
        // it.
        interstitialAd!!.setAdListener(object : com.google.android.gms.ads.AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                interstitialAd!!.show()

            }
        })

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.status_saver_activity_second)
        // Kept for the adapter and for the toast in onRequestPermissionsResult.
        context = applicationContext

        savestatus1 = findViewById(R.id.savestatus1)
        viewstatus1 = findViewById(R.id.viewstatus1)
        // Must run before the load below. When it returns false, it has already started the
        // permission request.
        val hasPermissions = checkPermissions()

        savestatus1.setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(applicationContext, Status_Saver_StatusActivity::class.java)
                startActivity(intent)

                // Starts the Facebook ad load right after launching the next screen.
                // FacebookAdListener.onAdLoaded shows the ad later.
                showFacebookAd()
            }
        })

        viewstatus1.setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(view: View) {

                Toast.makeText(applicationContext, "Please wait...", Toast.LENGTH_LONG).show();


                val intent = Intent(applicationContext, Status_Saver_DownloadedActivity::class.java)
                startActivity(intent)

                loadAdmobInterstitial()



            }


        })



        // Without permissions, statusPicker, allImages and newestImages stay uninitialised here
        // until the permission callback assigns them.
        if (hasPermissions) {

            // This path reads the folder without a WhatsApp package check. If the folder is
            // absent, f.exists() is false and allImages stays empty.
            val status = Environment.getExternalStorageDirectory().toString() + "/whatsapp/media/.statuses"

            val f = File(status)
            // Fresh lists replace any earlier ones, so a later load never appends to old results.
            allImages = ArrayList()
            newestImages = ArrayList()

            if (f.exists()) {
                // listFiles returns null when the path is not a readable directory, and the elvis
                // turns that into an empty array.
                val files = f.listFiles(Status_Saver_SecondActivity.JpegFileFilter(this@Status_Saver_SecondActivity)) ?: arrayOf()


                // After this sort, index 0 is the most recently modified file, which the ten-item
                // cap below relies on.
                java.util.Arrays.sort(files, Status_Saver_SecondActivity.ModifiedTimeComparator(this@Status_Saver_SecondActivity))
                for (file in files) {
                    allImages.add(file)

                }


            }
            // At most the ten newest images are shown
            for (i in 0 until minOf(10, allImages.size)){

                // With 3 images newestImages gets all 3. With 25 images it gets indices 0 to 9, the
                // ten newest.
                newestImages.add(allImages[i])
            }


            if(allImages.size == 0){
                Toast.makeText(applicationContext, "There is No status Images", Toast.LENGTH_LONG).show()
            }

            if(newestImages.size == 0){
                Toast.makeText(applicationContext, "There is No status Images", Toast.LENGTH_LONG).show()
            }



            //IMAGE SCROLL THROUGH DISCRETE SCROLL VIEW
            statusPicker = findViewById(R.id.forecast_city_picker)
            // Lets a fling slide past more than one item instead of stopping at the next one.
            statusPicker.setSlideOnFling(true)
            // The adapter gets the capped list newestImages, not the full list allImages.
            statusPicker.setAdapter(ImageScrollAdapter(newestImages, context))

            // Registering the activity routes centred-item changes into onCurrentItemChanged and
            // so into selectedPosition.
            statusPicker.addScrollStateChangeListener(this@Status_Saver_SecondActivity)
            statusPicker.addOnItemChangedListener(this@Status_Saver_SecondActivity)
            // Starts with the third newest image centred.
            statusPicker.scrollToPosition(2)


            // Items away from the centre are scaled down, to no less than 80 percent of full size.
            statusPicker.setItemTransformer(
                    com.yarolegovich.discretescrollview.transform.ScaleTransformer.Builder()
                            .setMinScale(0.8f)
                            .build()
            )
        }

    }

    /**
     * Holds the ad it listens to so that onAdLoaded can show it. Every other callback is empty, so
     * a load error shows neither an ad nor a message.
     */
    class FacebookAdListener(private val interstitial: com.facebook.ads.InterstitialAd?) : com.facebook.ads.InterstitialAdListener {


        override fun onInterstitialDisplayed(ad: com.facebook.ads.Ad) {

        }

        override fun onError(ad: com.facebook.ads.Ad, adError: com.facebook.ads.AdError) {

        }

        override fun onLoggingImpression(ad: com.facebook.ads.Ad) {

        }

        override fun onAdClicked(ad: com.facebook.ads.Ad) {

        }

        override fun onInterstitialDismissed(ad: com.facebook.ads.Ad) {

        }

        override fun onAdLoaded(ad: com.facebook.ads.Ad) {
            if (interstitial != null && interstitial.isAdLoaded())
                interstitial.show()

        }

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Results for any other request code are ignored.
        if (requestCode == permissionRequestCode) {

            // Only the first result is checked. It belongs to whichever permission was first in
            // requiredPermissions among those still missing.
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Loading goes ahead only when the package com.whatsapp exists. Otherwise a toast
                // explains why and the lists stay as they were.
                val whatsappInstalled = isPackageInstalled("com.whatsapp")
                if (whatsappInstalled) {
                    // Same load as in onCreate: fresh lists, the JPEG filter, the newest-first
                    // sort, the ten-item cap, then the scroll view setup.
                    val status = Environment.getExternalStorageDirectory().toString() + "/whatsapp/media/.statuses"

                    val f = File(status)
                    allImages = ArrayList()
                    newestImages = ArrayList()

                    if (f.exists()) {
                        val files = f.listFiles(Status_Saver_SecondActivity.JpegFileFilter(this@Status_Saver_SecondActivity)) ?: arrayOf()
                        Arrays.sort(files, Status_Saver_SecondActivity.ModifiedTimeComparator(this@Status_Saver_SecondActivity))
                        for (file in files) {

                            allImages.add(file)

                        }



                    }


                    // At most the ten newest images are shown
                    for (i in 0 until minOf(10, allImages.size)){

                        newestImages.add(allImages[i])
                    }

                    if (allImages.size == 0) {
                        Toast.makeText(applicationContext, "There is No status Images", Toast.LENGTH_LONG).show()
                    }

                    if(newestImages.size == 0){
                        Toast.makeText(applicationContext, "There is No status Images", Toast.LENGTH_LONG).show()
                    }

                    statusPicker = findViewById(R.id.forecast_city_picker)
                    statusPicker.setSlideOnFling(true)
                    statusPicker.setAdapter(ImageScrollAdapter(newestImages, context))
                    statusPicker.addScrollStateChangeListener(this)
                    statusPicker.addOnItemChangedListener(this)
                    statusPicker.scrollToPosition(2)
                    statusPicker.setItemTransformer(com.yarolegovich.discretescrollview.transform.ScaleTransformer.Builder().setMinScale(0.8f).build())
                } else {
                    Toast.makeText(context, "Sorry,Whatsapp is not installed in your phone,so first install whatsapp then use this app", Toast.LENGTH_LONG).show()
                    return
                }
            }
        }

    }

    companion object {
        /**
         * allImages holds every matching file, newest first, and newestImages holds its first ten
         * at most. Reading either before a load throws UninitializedPropertyAccessException.
         */
        lateinit var allImages: ArrayList<Any>


        lateinit var newestImages: ArrayList<Any>

        /**
         * Shared request code. checkPermissions sends it, and onRequestPermissionsResult acts only
         * on results that carry it.
         */
        private var permissionRequestCode = 10
    }
}
