/*
 * Shows saved statuses in two tabs, images and videos, over a ViewPager filled by
 * MainPagerAdapter. The tabs are added before the adapter is built so that it receives their
 * count. This activity is the tab listener and moves the pager to the chosen tab's position. Back
 * finishes the screen and opens Status_Saver_SecondActivity.
 */
package app.velnetec.com.kotlin_status_saver

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.widget.ImageView
import android.widget.TextView

class Status_Saver_DownloadedActivity : AppCompatActivity(), TabLayout.OnTabSelectedListener {
    lateinit var titleText: TextView
    lateinit var backButton: ImageView
    private var tabLayout: TabLayout? = null
    private var viewPager: ViewPager? = null

    override fun onTabReselected(tab: TabLayout.Tab) {

    }

    override fun onTabUnselected(tab: TabLayout.Tab) {

    }

    /**
     * A tab's position equals its page index: the image tab, added first, is 0 and the video tab
     * is 1. Only tab selection moves the pager here, and nothing in this class carries swipes back
     * to the tabs.
     */
    override fun onTabSelected(tab: TabLayout.Tab) {
        viewPager!!.currentItem = tab.position
    }

    override fun onBackPressed() {
        super.onBackPressed()
        startActivity(Intent(applicationContext, Status_Saver_SecondActivity::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.status_saver_activity_downloaded)
        val actionbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(actionbar)

        actionbar.setTitleTextColor(Color.WHITE)
        val typeface = Typeface.createFromAsset(assets, "fonts/Roboto-BlackItalic.ttf")
        titleText = actionbar.findViewById(R.id.titletext1)
        backButton = actionbar.findViewById(R.id.back1)
        titleText.text = "Downloded Status"
        titleText.typeface = typeface

        backButton.setOnClickListener {
            onBackPressed()
        }

        tabLayout = findViewById(R.id.tabLayout)
        // The order of these two addTab calls sets the positions that onTabSelected passes to the
        // pager.
        tabLayout!!.addTab(tabLayout!!.newTab().setIcon(R.drawable.image))
        tabLayout!!.addTab(tabLayout!!.newTab().setIcon(R.drawable.video))
        tabLayout!!.tabGravity = TabLayout.GRAVITY_FILL
        viewPager = findViewById(R.id.pager)
        // tabCount is 2 at this point because both tabs were added above.
        val adapter = MainPagerAdapter(supportFragmentManager, tabLayout!!.tabCount)
        viewPager!!.adapter = adapter
        // Registered last, after viewPager is assigned, because onTabSelected dereferences it with
        // !!.
        tabLayout!!.setOnTabSelectedListener(this)

    }

}
