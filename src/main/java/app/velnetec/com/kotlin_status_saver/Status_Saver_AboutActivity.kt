/*
 * Shows the app's about screen: a toolbar with a custom-font title and back button, three animated
 * instruction lines and a native banner ad. onCreate builds the views and starts the ad load
 * through loadBannerAd. That method's listener adds the rendered ad to the layout's container once
 * it arrives. Going back, by the system key or the toolbar arrow, finishes this screen and opens
 * Status_Saver_StatusActivity.
 */
package app.velnetec.com.kotlin_status_saver

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeBannerAd
import com.facebook.ads.NativeBannerAdView

class Status_Saver_AboutActivity : AppCompatActivity() {

    lateinit var titleText: TextView
    lateinit var backButton: ImageView
    private var bannerAd: NativeBannerAd? = null

    /**
     * Creates the ad from the unit id held in R.string.Native_120, attaches the listener, then
     * starts loading. Nothing appears until onAdLoaded runs, and a failure only shows a toast.
     */
    fun loadBannerAd() {
        bannerAd = NativeBannerAd(this, resources.getString(R.string.Native_120))

        bannerAd!!.setAdListener(object : NativeAdListener {
            override fun onAdLoaded(ad: com.facebook.ads.Ad) {

                // The render needs the loaded bannerAd, so it happens in this callback rather than
                // in onCreate; the view's size comes from the HEIGHT_120 template.
                val adView = NativeBannerAdView.render(this@Status_Saver_AboutActivity, bannerAd!!, NativeBannerAdView.Type.HEIGHT_120)
                val adContainer = findViewById<LinearLayout>(R.id.native_banner_ad_container);
                adContainer.addView(adView)

            }

            override fun onError(ad: com.facebook.ads.Ad, adError: com.facebook.ads.AdError) {
                Toast.makeText(this@Status_Saver_AboutActivity, "", Toast.LENGTH_SHORT).show()

            }

            override fun onLoggingImpression(ad: com.facebook.ads.Ad) {

            }

            override fun onAdClicked(ad: com.facebook.ads.Ad) {

            }

            override fun onMediaDownloaded(ad: com.facebook.ads.Ad) {

            }


        })
        bannerAd!!.loadAd()
    }

    /**
     * super finishes this activity, and the next line then starts the status screen as a new
     * activity.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        startActivity(Intent(applicationContext, Status_Saver_StatusActivity::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.status_saver_activity_about)
        val actionBar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(actionBar)

        // Called after setContentView because onAdLoaded looks up native_banner_ad_container in
        // this layout.
        loadBannerAd()
        actionBar.setTitleTextColor(Color.WHITE)
        val typeface = Typeface.createFromAsset(
            assets,
            "fonts/Roboto-BlackItalic.ttf"
        )
        titleText = actionBar.findViewById(R.id.titletext1)
        backButton = actionBar.findViewById(R.id.back1)
        titleText.text = "About   "
        titleText.typeface = typeface

        backButton.setOnClickListener { onBackPressed() }
        val t1 = findViewById<TextView>(R.id.t1)
        val t2 = findViewById<TextView>(R.id.t2)
        val t3 = findViewById<TextView>(R.id.t3)

        t1.text = "(1) First of all Open WhatsApp and See Status"
        t2.text = "(2) Click on Save Status button to save,delete and share status"
        t3.text = "(3) Click on View Status button to show saved status and share/set it"


        val animl = AnimationUtils.loadAnimation(applicationContext, R.anim.sideleft)
        val animr = AnimationUtils.loadAnimation(applicationContext, R.anim.sideright)

        // t1 and t3 share one Animation object, animl, while t2 uses animr; each plays once its
        // view is drawn.
        t1.animation = animl
        t2.animation = animr
        t3.animation = animl

        Typeface.createFromAsset(assets, "fonts/Roboto-MediumItalic.ttf")
    }
}
