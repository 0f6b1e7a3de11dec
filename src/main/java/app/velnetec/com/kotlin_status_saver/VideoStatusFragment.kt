/*
 * Finds .mp4 files in a statuses folder under external storage, sorts them newest first and shows
 * them in a grid through StatusVideoAdapter. The file list and the adapter live in the companion
 * object, so they can be reached without a fragment instance. onCreateView builds the list, starts
 * loading a native banner ad and sets up item clicks. A click opens the save screen with the
 * clicked position, then loads an interstitial that is shown as soon as it arrives.
 */
package app.velnetec.com.kotlin_status_saver

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.support.v4.app.Fragment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.GridView
import android.widget.LinearLayout
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeBannerAd
import com.facebook.ads.NativeBannerAdView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import java.io.File
import java.io.FilenameFilter
import java.util.Arrays
import java.util.Comparator
import java.util.Observable
import java.util.Observer

class VideoStatusFragment : Fragment(), Observer {
    private var cache: HashMap<*, *>? = null
    private var interstitialAd: InterstitialAd? = null
    private var nativeBannerAd: NativeBannerAd? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.status_saver_fragment_video, container, false)
        gridView = view.findViewById(R.id.videoGridView)
        val dir = Environment.getExternalStorageDirectory().toString() + "/whatsapp/media/.statuses"
        val file = File(dir)

        files = ArrayList<Any>()
        // If the folder does not exist, the list stays empty and the grid shows no cells.
        if (file.exists()) {
            // listFiles returns null on an I/O error, so the code falls back to an empty array to
            // keep the sort and loop working.
            val dirList = file.listFiles(Mp4FileFilter(this)) ?: arrayOf()
            // After this sort, position 0 holds the most recently modified file.
            Arrays.sort(dirList, LastModifiedComparator(this))

            for (currentFile in dirList) {
                files.add(currentFile)
            }

        }
        Log.e("loadaddd", "yes")

        val context=activity
        val appID=resources.getString(R.string.Native_120)

        nativeBannerAd = NativeBannerAd(context, appID)

        nativeBannerAd!!.setAdListener(object : NativeAdListener {
            override fun onMediaDownloaded(ad: Ad) {

            }

            override fun onError(ad: Ad, adError: AdError) {

            }

            // This runs only after loadAd succeeds. The rendered view, 120 high, is added to the
            // container inside this fragment's own inflated layout.
            override fun onAdLoaded(ad: Ad) {
                val adView = NativeBannerAdView.render(activity, nativeBannerAd!!, NativeBannerAdView.Type.HEIGHT_120)
                Log.e("adload",adView.toString())
                val adContainer = view.findViewById<LinearLayout>(R.id.native_banner_ad_container)
                adContainer.addView(adView)
            }


            override fun onAdClicked(ad: Ad) {

            }

            override fun onLoggingImpression(ad: Ad) {

            }
        })

        // Request an ad
        nativeBannerAd!!.loadAd()
        files.size
        // The adapter gets the same list object, so grid positions match indices in files.
        adapter = StatusVideoAdapter(activity!!, files)

        gridView.setAdapter(adapter)
        adapter.notifyDataSetChanged()
        gridView.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

                val intent = Intent(activity, Status_Saver_VideoSaveActivity::class.java)
                // The grid position goes under "pos1" and matches an index in the sorted files
                // list.
                intent.putExtra("pos1",position)
                startActivity(intent)
                loadInterstitialAd()
            }
        })
        return view
    }

    /**
     * A new interstitial is built on each call, and its listener shows it as soon as loading
     * finishes.
     */
    fun loadInterstitialAd() {
        // Create the InterstitialAd and set the adUnitId.
        interstitialAd = InterstitialAd(activity)

        interstitialAd!!.setAdUnitId(resources.getString(R.string.full))

        // Create ad request.
        val adRequest = AdRequest.Builder().build()

        // Begin loading your interstitial.
        interstitialAd!!.loadAd(adRequest)
        interstitialAd!!.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                interstitialAd!!.show()


            }
        })
    }

    fun noOp() {
        // No Operation
    }

    /**
     * The cache is cleared only if it has been set; otherwise the call does nothing.
     */
    fun clearCache() {
        if (this.cache != null) {
            this.cache!!.clear()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    /**
     * The match uses a case-sensitive name suffix, so a name ending in ".MP4" is left out.
     */
    class Mp4FileFilter(private val outer: VideoStatusFragment) : FilenameFilter {

        override fun accept(dir: File, name: String): Boolean {
            return name.endsWith(".mp4")
        }
    }

    companion object {

        lateinit var files: ArrayList<Any>
        lateinit var adapter: StatusVideoAdapter
    }

    class LastModifiedComparator(private val outer: VideoStatusFragment) : Comparator<Any> {

        /**
         * For example, lastModified values of 2000 and 1000 give -1, which puts the 2000 file
         * first. Equal times give 0.
         */
        override fun compare(f1: Any, f2: Any): Int {
            return if ((f1 as File).lastModified() > (f2 as File).lastModified()) {
                -1
            } else if (f1.lastModified() < f2.lastModified()) {
                1
            } else {
                0
            }
        }
    }

    lateinit var gridView: GridView

    /**
     * Any change from an observed object reruns this fragment's onResume.
     */
    override fun update(observable: Observable?, arg: Any?) {
        onResume()
    }
}
