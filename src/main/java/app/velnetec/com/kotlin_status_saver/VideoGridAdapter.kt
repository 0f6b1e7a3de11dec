/*
 * Feeds a GridView from a list of video paths, showing a micro-size thumbnail made from each video
 * in its cell.
 */
package app.velnetec.com.kotlin_status_saver

import android.content.Context
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import java.util.ArrayList

class VideoGridAdapter(private val context : Context, private val videoList: ArrayList<*>?) : BaseAdapter() {



    override fun getCount(): Int {
      // The list must be non-null; the !! throws otherwise.
      return videoList!!.size
    }

    override fun getItem(position: Int): Any {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()

    }

    /**
     * A new cell is inflated and a thumbnail is decoded from the video file each time a cell is
     * requested, on the calling thread.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val myView = layoutInflater.inflate(R.layout.status_saver_video_grid_item, parent, false)

        val mThumbImage = myView.findViewById<ImageView>(R.id.ThumbView)
        assert(this.videoList != null)

        // createVideoThumbnail returns null when no frame can be extracted, and
        // setImageBitmap(null) then leaves the cell blank.
        val bm = android.media.ThumbnailUtils.createVideoThumbnail(this.videoList!!.get(position).toString(),MediaStore.Video.Thumbnails.MICRO_KIND)
        mThumbImage.setImageBitmap(bm)

        return myView

    }

    companion object

}
