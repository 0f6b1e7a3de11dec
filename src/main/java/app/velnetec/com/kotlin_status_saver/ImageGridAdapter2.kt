/*
 * Feeds a GridView from a list of image file entries, loading each one into its cell's ImageView
 * through Picasso.
 */
package app.velnetec.com.kotlin_status_saver

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import com.squareup.picasso.Picasso
import java.io.File

class ImageGridAdapter2(private val context: Context?, private val imageFiles:java.util.ArrayList<Any>?) : BaseAdapter() {

    override fun getCount(): Int {
        // The list must be non-null; the !! throws otherwise.
        return imageFiles!!.size
    }

    override fun getItem(position: Int): Any {
        // Returns the position itself rather than the stored path.
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Each call inflates a new cell, and the entry is turned back into a File through toString, so
     * either a String path or a File works.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val layoutInflater = context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val myView = layoutInflater.inflate(R.layout.status_saver_grid_item, parent, false)
        Log.i("devlog1", imageFiles!!.get(position).toString())
        val imageView = myView.findViewById<ImageView>(R.id.imageView)

        Picasso.with(context).load(File(imageFiles.get(position).toString())).into(imageView)

        return myView
    }
}
