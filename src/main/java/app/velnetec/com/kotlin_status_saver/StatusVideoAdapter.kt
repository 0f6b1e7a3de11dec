/*
 * Fills a grid with one cell per entry in a list of video paths, each cell showing a small
 * thumbnail decoded from the video at that path. The cell count is the list size, and each entry's
 * string form is used as the file path.
 */
package app.velnetec.com.kotlin_status_saver

import android.content.Context
import android.media.ThumbnailUtils
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView

class StatusVideoAdapter(private val context: Context, private val files: ArrayList<Any>?) : BaseAdapter() {

    override fun getCount(): Int {
        // The list must already be non-null when the grid asks for its count.
        return files!!.size
    }

    override fun getItem(position: Int): Any {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.status_saver_video_grid_item, parent, false)
        val imageView = view.findViewById<ImageView>(R.id.ThumbView)
        assert(files != null)
        // A new cell is inflated and its thumbnail decoded on every call, because convertView is
        // never reused.
        val videoThumb = ThumbnailUtils.createVideoThumbnail(files!![position].toString(), MediaStore.Video.Thumbnails.MICRO_KIND)
        imageView.setImageBitmap(videoThumb)
        return view
    }

    companion object
}
