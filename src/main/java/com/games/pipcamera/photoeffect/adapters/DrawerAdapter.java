/*
 * Supplies the rows of a list from an ArrayList of DrawerItem, where each row shows the item's
 * icon and title and, only for items whose hasCounter() is true, a counter. The constructor stores
 * the list by reference, so later changes to it show up in the next getCount and getView calls.
 */
package com.games.pipcamera.photoeffect.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.games.pipcamera.photoeffect.R;
import com.games.pipcamera.photoeffect.customviews.DrawerItem;

import java.util.ArrayList;

public class DrawerAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<DrawerItem> drawerItems;

    public DrawerAdapter(Context context, ArrayList<DrawerItem> drawerItems) {
        this.context = context;
        this.drawerItems = drawerItems;
    }

    @Override
    public int getCount() {
        return drawerItems.size();
    }

    @Override
    public Object getItem(int position) {
        return drawerItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so ids shift when items are inserted or removed before
        // a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A row is inflated only when no recycled view is handed in; inflating with a null
            // parent means the XML root's layout parameters are not applied.
            view = inflater.inflate(R.layout.drawer_list_item, null);
        }

        // The three views are looked up on every call, recycled or not, because no holder is kept
        // in the view's tag.
        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView counter = (TextView) view.findViewById(R.id.counter);

        icon.setImageResource(drawerItems.get(position).getIcon());
        title.setText(drawerItems.get(position).getTitle());

        // Entries without a counter get the counter view hidden; a reused row shows it again.
        if (drawerItems.get(position).hasCounter()) {
            counter.setText(drawerItems.get(position).getCounter());
            counter.setVisibility(View.VISIBLE);
        } else {
            // hide the counter view
            counter.setVisibility(View.GONE);
        }

        return view;
    }
}
