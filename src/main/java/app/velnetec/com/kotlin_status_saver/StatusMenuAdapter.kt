/*
 * Fills a list-style AdapterView with StatusItem rows, each showing the item's label in a Roboto
 * medium-italic font next to its icon. Rows are recycled. The first getView for a row inflates the
 * layout and stores a StatusMenuViewHolder in the view's tag. Later calls reuse that holder
 * instead of looking the child views up again.
 */
package app.velnetec.com.kotlin_status_saver

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

class StatusMenuAdapter(private val context: Context, private val items : ArrayList<StatusItem>) : BaseAdapter() {


    private val inflater : LayoutInflater

    init {
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Any {
        // Returns the position number itself, not the StatusItem at that position.
        return position

    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        val view : View
        val statusmenuviewholder : StatusMenuViewHolder

        if (convertView == null){
            statusmenuviewholder = StatusMenuViewHolder()
            view = inflater.inflate(R.layout.status_saver_menu_list, parent, false)
            statusmenuviewholder.textView = view.findViewById(R.id.textView)
            statusmenuviewholder.imageView = view.findViewById(R.id.imageView)
            view.tag = statusmenuviewholder
        }else{
            view = convertView
            // A recycled view always carries the holder set in the branch above, because the only
            // views handed back here are ones this method returned.
            statusmenuviewholder = convertView.tag as StatusMenuViewHolder

        }
        val listItem = items[position]
        statusmenuviewholder.textView.text = listItem.label

        // The typeface is loaded from assets on every call, for new and recycled rows alike.
        val font = Typeface.createFromAsset(context.assets, "fonts/Roboto-MediumItalic.ttf")
        statusmenuviewholder.textView.typeface = font
        // The item's icon is a drawable resource id.
        statusmenuviewholder.imageView.setImageResource(listItem.icon)
        return view
    }


    internal class StatusMenuViewHolder {

        lateinit var textView: TextView
        lateinit var imageView: ImageView

    }




}
