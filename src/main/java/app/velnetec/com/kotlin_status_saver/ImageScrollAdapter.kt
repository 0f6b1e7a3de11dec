/*
 * Shows each list entry as an image loaded by Glide with CircleTransformation applied.
 * onCreateViewHolder inflates the item layout into a ScrollItemViewHolder, and onBindViewHolder
 * loads the image for a position into it. Tapping an item scrolls the RecyclerView smoothly to
 * that item, using the reference saved when the adapter is attached.
 */
package app.velnetec.com.kotlin_status_saver

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide

class ImageScrollAdapter (private val myDataset : ArrayList<*>, private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var recyclerView : RecyclerView? = null


    override fun getItemCount(): Int {
        return myDataset.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemView(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because createItemView is the only source of holders, and it returns a
        // ScrollItemViewHolder for every view type.
        bindItem(holder as ScrollItemViewHolder, position)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    fun bindItem(holder: ScrollItemViewHolder, position: Int) {
        android.support.v4.content.ContextCompat.getColor(holder.itemView.context, R.color.maincolor)

        // Each entry is passed to Glide as a string through toString(), so the list may hold any
        // object whose string form Glide can load, such as a path or URI.
        Glide.with(holder.itemView.context).load(myDataset[position].toString()).asBitmap().transform(CircleTransformation(context)).into(holder.imageView)

    }

    fun createItemView(parent: ViewGroup, viewType: Int): ScrollItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.status_saver_scroll_item, parent, false)
        return ScrollItemViewHolder(view)
    }

    inner class ScrollItemViewHolder : RecyclerView.ViewHolder, View.OnClickListener{

         val imageView: ImageView

        constructor (itemView: View) : super(itemView) {
            imageView = itemView.findViewById(R.id.imageView1)
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // recyclerView is only set in onAttachedToRecyclerView, so a click before the adapter
            // is attached throws on the !! operator.
            recyclerView!!.smoothScrollToPosition(adapterPosition)
        }



    }


}
