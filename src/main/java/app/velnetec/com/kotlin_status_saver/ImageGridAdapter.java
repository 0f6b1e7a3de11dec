/*
 * Fills a grid with one cell per list entry; each entry's string form is taken as a file path, and
 * Picasso loads that file into the cell's image view, showing a placeholder until it is ready.
 */
package app.velnetec.com.kotlin_status_saver;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public final class ImageGridAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<Object> items;

    @Override
    public int getCount() {
        // Reads the live list, since the constructor keeps the caller's list rather than a copy.
        return this.items.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public ImageGridAdapter(Context context, ArrayList<Object> arrayList) {
        this.context = context;
        this.items = arrayList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View itemView = LayoutInflater.from(this.context).inflate(R.layout.status_saver_grid_item, parent, false);
        Log.i("devtag1", this.items.get(position).toString());
        ImageView imageView = itemView.findViewById(R.id.imageView);
        // Picasso loads asynchronously, so the view returns before the image arrives.
        Picasso.with(this.context).load(new File(this.items.get(position).toString())).placeholder(R.drawable.place_holder1).into(imageView);
        return itemView;
    }
}
