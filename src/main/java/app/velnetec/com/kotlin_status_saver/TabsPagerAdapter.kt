/*
 * Supplies a view pager with StatusImagesFragment at page 0 and VideoStatusFragment at page 1, and
 * keeps the latest instances in firstTab and secondTab. Each fragment it creates that implements
 * Observer is registered with a ChangeNotifier, so notifyTabs can reach it. refreshTab refreshes a
 * tab's static adapter directly.
 */
package app.velnetec.com.kotlin_status_saver

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.util.SparseArray
import java.lang.ref.WeakReference
import java.util.Observer

class TabsPagerAdapter(fm: FragmentManager, private val pageCount: Int) : android.support.v4.app.FragmentPagerAdapter(fm) {

    private val observable: ChangeNotifier = ChangeNotifier()
    private val fragmentRefs: SparseArray<WeakReference<Fragment>> = SparseArray()

    lateinit var firstTab: StatusImagesFragment
    lateinit var secondTab: VideoStatusFragment



    override fun getItemPosition(any: Any): Int {
        // Pages are rebuilt on every data change
        return POSITION_NONE
    }



    override fun getItem(position: Int): Fragment? {

        // Clearing first means only the fragment from the latest getItem call stays registered, so
        // creating page 1 drops page 0's observer.
        observable.deleteObservers()

        when (position) {
            0 -> {

                firstTab = StatusImagesFragment()
                if (firstTab is Observer)
                    observable.addObserver(firstTab)

                return firstTab
            }
            1 -> {

                secondTab = VideoStatusFragment()
                if (secondTab is Observer)
                    observable.addObserver(secondTab)

                return secondTab
            }
            else -> return null
        }



    }


    override fun getCount(): Int {
        return pageCount
    }

    fun notifyTabs() {
        observable.notifyObservers()
    }

    /**
     * Tabs are numbered from 1 here, unlike getItem's 0 and 1, and other values do nothing.
     * Calling this before the matching getItem throws, since firstTab and secondTab are lateinit.
     */
    fun refreshTab(requestedTab: Int) {
        when (requestedTab) {
            1 -> {
                firstTab.refreshAdapter()
                StatusImagesFragment.statusAdapter.notifyDataSetChanged()
            }
            2 -> {
                secondTab.noOp()
                VideoStatusFragment.adapter.notifyDataSetChanged()
            }
        }
    }

}
