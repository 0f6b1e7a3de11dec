/*
 * Pages through images in a ViewPager, inflating one page per position and filling it from
 * contentList through Picasso. The page count comes from the separate count argument, so count
 * must not exceed the size of contentList, or instantiateItem will index past its end.
 */
package app.velnetec.com.kotlin_status_saver

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.squareup.picasso.Picasso
import java.io.File

class ImagePagerAdapter(private val context: Context, private val count: Int,private val contentList:java.util.ArrayList<*>) : PagerAdapter() {

    lateinit var inflater: LayoutInflater

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.status_saver_viewpager_item, container, false)

        val mImageView = view.findViewById<ImageView>(R.id.imageView1)
        Log.i("mmmmmm", contentList.get(position).toString() + "entry" + count.toString())
        Picasso.with(context).load(File(contentList.get(position).toString())).into(mImageView)

        // The page view is added to the container and also returned as the key object, which is
        // how isViewFromObject pairs them.
        container.addView(view)
        return view

    }

    // Removes the page view from the pager
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The cast requires the root of status_saver_viewpager_item to be a RelativeLayout; any
        // other root makes this method and isViewFromObject throw.
        container.removeView(`object` as RelativeLayout)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == (`object` as RelativeLayout)
    }

    // Number of pages
    override fun getCount(): Int {
        return count
    }



}
