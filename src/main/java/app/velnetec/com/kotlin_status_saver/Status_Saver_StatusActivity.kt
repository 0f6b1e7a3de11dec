/*
 * Runs a screen with a side drawer of four menu entries and a two-tab pager, with the tabs and
 * pages kept in step with each other. onCreate builds every view: it pairs the title and icon
 * arrays into drawer items, wraps them in a drawer toggle and connects the tab strip to the pager
 * adapter. The fields currentTitle and drawerTitle are shared by setTitle and the toggle's open
 * and close callbacks, so the action bar swaps between them as the drawer moves. drawerToggle is
 * lateinit and is only assigned in onCreate, so onPostCreate, onConfigurationChanged and
 * onOptionsItemSelected depend on onCreate having run first.
 */
package app.velnetec.com.kotlin_status_saver

import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.FragmentManager
import android.support.v4.view.ViewPager
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.ActionBarDrawerToggle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ScrollView
import android.widget.TextView

class Status_Saver_StatusActivity : AppCompatActivity() {

    private val fragmentManager: FragmentManager
    lateinit var advice: TextView
    lateinit var homeButton: ImageView
    lateinit var titleText: TextView
    /**
     * Drawer entries in click order: a click at position N is handled as the entry at index N
     * here.
     */
    val menuTitles:Array<String> = arrayOf("Share App", "Rate Us", "Privacy Policy", "About Us");
    /**
     * Parallel to menuTitles; the build loop in onCreate reads both arrays by the same index, so
     * the two must stay the same length.
     */
    private val menuIcons = intArrayOf(R.drawable.share3, R.drawable.rate_us, R.drawable.privacy_policy, R.drawable.about_us)
    lateinit var drawerItems:  ArrayList<StatusItem>

    lateinit var progressDialog: ProgressDialog
    private lateinit var noRecordingsView: ScrollView
    private lateinit var toolbar: Toolbar
    private lateinit var drawerLayout: DrawerLayout
    private lateinit var drawerList: ListView
    lateinit var drawerPanel: LinearLayout
    private lateinit var drawerToggle:  ActionBarDrawerToggle
    private lateinit var currentTitle: CharSequence
    private lateinit var drawerTitle:CharSequence
    lateinit var tabLayout: TabLayout
    lateinit var mainFragmentContainer: FrameLayout
    lateinit var mainFragmentContainer2: FrameLayout
    lateinit var viewPager: ViewPager
    lateinit var statusSaverFragmentAdapter: TabsPagerAdapter

    init{
        fragmentManager = supportFragmentManager
    }
    /**
     * Forwards to the adapter's notifyTabs; it is called once at startup and again on each tab
     * selection.
     */
    private fun refreshFragmentAdapter(){
        statusSaverFragmentAdapter.notifyTabs()

    }

    /**
     * Runs the default back handling first, then opens Status_Saver_SecondActivity. The toolbar
     * home button also lands here.
     */
    public override fun onBackPressed() {
        super.onBackPressed()
        startActivity(Intent(applicationContext, Status_Saver_SecondActivity::class.java))



    }
    /**
     * The toggle is told about the new configuration so its indicator matches the new layout.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        drawerToggle.onConfigurationChanged(newConfig)

    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.status_saver_activity_status)

        drawerLayout = findViewById(R.id.drawer_layout)

        noRecordingsView = findViewById(R.id.no_recordings_view)
        advice = findViewById(R.id.advice1)
        advice.setEllipsize(TextUtils.TruncateAt.MARQUEE)
        advice.setSelected(true)
        advice.setSingleLine(true);

        tabLayout = findViewById(R.id.tab_layout1)
        viewPager = findViewById(R.id.pager1)
        mainFragmentContainer = findViewById(R.id.main_fragment_container)
        mainFragmentContainer2 = findViewById(R.id.main_fragment_container2)
        mainFragmentContainer.setVisibility(View.VISIBLE)
        progressDialog= ProgressDialog(this)
        progressDialog.setMax(100)
        progressDialog.setMessage("Please wait....")
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        progressDialog.show()

        // The activity's title at creation becomes drawerTitle. The drawer shows it while open,
        // and it is also the first currentTitle.
        drawerTitle  = title
        currentTitle = drawerTitle
        drawerItems = ArrayList()

        // Pairs index i of menuIcons with index i of menuTitles. With four titles this yields four
        // StatusItem entries, in the same order the click handler expects.
        var i = 0
        while (i < menuTitles.size) {

            val icon = menuIcons[i]
            val title = menuTitles[i]
            val item =StatusItem(icon, title)

            drawerItems.add(item)
            progressDialog.dismiss()
            i++
        }


        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setTitleTextColor(Color.WHITE)
        val typeface = Typeface.createFromAsset(assets,
                "fonts/Roboto-BlackItalic.ttf");
        titleText = toolbar.findViewById(R.id.titletext1)
        titleText.setText(currentTitle)
        titleText.setTypeface(typeface)
        homeButton = toolbar.findViewById(R.id.home1)
        homeButton.setOnClickListener(object: View.OnClickListener{
            override fun onClick(view: View) {


                onBackPressed()




            }

        })

        drawerList = findViewById(R.id.left_drawer)

        drawerPanel = findViewById(R.id.d1)
        supportActionBar
      // StatusMenuAdapter gets the same list object that was filled above, so a row's position
      // matches the index in menuTitles.
      drawerList.setAdapter(StatusMenuAdapter(this,drawerItems))
      // On open the action bar shows drawerTitle; on close it shows currentTitle, which setTitle
      // keeps current. Both callbacks call invalidateOptionsMenu so onPrepareOptionsMenu runs
      // again.
      drawerToggle = object :ActionBarDrawerToggle(this@Status_Saver_StatusActivity,drawerLayout, R.string.drawer_open,R.string.drawer_close){
         public override fun onDrawerOpened(drawerView: View) {
             super.onDrawerOpened(drawerView)
             supportActionBar!!.setTitle(drawerTitle)
             invalidateOptionsMenu()

         }
          override fun onDrawerClosed(view: View) {

              super.onDrawerClosed(view)
              supportActionBar!!.setTitle(currentTitle)
              invalidateOptionsMenu()





          }
      }
        drawerLayout.setDrawerListener(drawerToggle)
        drawerToggle.setDrawerIndicatorEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)
        // Tints the hamburger/arrow drawable with the app's secondcolor resource.
        drawerToggle.drawerArrowDrawable.setColor(getResources().getColor(R.color.secondcolor))

        drawerList.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            // Position 0 sends a plain-text share of the store listing built from this package
            // name. Position 1 opens the store app. Position 3 opens the about screen. Every
            // position, including 2, is then marked checked, given a title from menuTitles and
            // closes the drawer.
            override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                if (position == 0) {
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.type = "text/plain"
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())
                    startActivity(Intent.createChooser(shareIntent, "Share App"))
                }else if (position == 1) {
                    var uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                    var goToMarket =   Intent( Intent.ACTION_VIEW,uri);
                    // These flags start the store page in its own task and keep it out of this
                    // app's back stack.
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        startActivity(goToMarket);
                    } catch (e: ActivityNotFoundException) {
                        startActivity( Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                    }

                }else if (position == 3) {
                    val aboutIntent = Intent(this@Status_Saver_StatusActivity, Status_Saver_AboutActivity::class.java)
                    startActivity(aboutIntent)

                }



                // mark the selected item and update the title
                drawerList.setItemChecked(position, true)
                // Goes through the setTitle override below, so currentTitle holds the chosen entry
                // and is shown again the next time the drawer closes.
                setTitle(menuTitles.get(position))
                drawerLayout.closeDrawer(drawerPanel)
            }
        })
        // Tab 0 shows the image icon and tab 1 the video icon. tabCount is therefore 2 and is
        // passed to TabsPagerAdapter.
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.image))
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.video))
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL)
        val tabCount: Int = tabLayout.getTabCount()
        statusSaverFragmentAdapter = TabsPagerAdapter(supportFragmentManager, tabCount)
        viewPager.adapter = statusSaverFragmentAdapter
        statusSaverFragmentAdapter.notifyDataSetChanged()

        refreshFragmentAdapter()
        // Swiping the pager moves the tab indicator. The tab listener below does the reverse, so
        // taps and swipes stay in sync.
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        tabLayout.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Shows the first fragment container and hides the second, then moves the pager to the
            // tapped index and asks the adapter to refresh that tab.
            override fun onTabSelected(tab: TabLayout.Tab) {
                mainFragmentContainer.setVisibility(View.VISIBLE)
                mainFragmentContainer2.setVisibility(View.GONE)
                viewPager.setCurrentItem(tab.position)
                statusSaverFragmentAdapter.refreshTab(tab.position);
                viewPager.adapter!!.notifyDataSetChanged()
                statusSaverFragmentAdapter.notifyDataSetChanged()
                refreshFragmentAdapter()

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })

    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu)
        return true
    }

    /**
     * When the toggle handles the home icon (open or close the drawer), the event stops here.
     * Otherwise the default handling applies.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Pass the event to ActionBarDrawerToggle, if it returns
        // true, then it has handled the app icon touch event
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true
        }

        return super.onOptionsItemSelected(item)
    }



    /**
     * Saves the title in currentTitle so onDrawerClosed can restore it. This changes only the
     * action bar title, not the titletext1 view set in onCreate.
     */
    override fun setTitle(title: CharSequence) {
        currentTitle = title
        supportActionBar!!.setTitle(currentTitle)
    }


    /**
     * Runs after any restored state is applied, so the drawer indicator reflects whether the
     * drawer is actually open.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        drawerToggle.syncState()

    }
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        drawerLayout.isDrawerOpen(drawerPanel)
        return super.onPrepareOptionsMenu(menu)
    }
    /**
     * The no-recordings view is hidden each time the activity comes back to the foreground.
     */
    public override fun onResume() {
        noRecordingsView.setVisibility(View.GONE)
        super.onResume()
    }
}
