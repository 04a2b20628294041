/*
 * Adapts a list of DrawerItem rows for a list view and shows only each item's title in a row
 * layout. The icon, count and url are not displayed here, and row ids are the positions.
 */
package com.zalnoren.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnoren.R;
import com.zalnoren.data.DrawerItem;

import java.util.List;

public class DrawerRowListAdapter extends BaseAdapter {
    private List<DrawerItem> list;
    private Activity activity;

    /**
     * Keeps a reference to the given list, so later changes to it appear once the adapter is
     * notified.
     */
    public DrawerRowListAdapter(List<DrawerItem> objects, Activity activity){
        this.list = objects;
        this.activity = activity;
    }

    public int getCount(){
        return this.list.size();
    }

    public DrawerItem getItem(int position){
        return this.list.get(position);
    }
    public long getItemId(int position){
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent){
        // A new row is inflated on every call, and convertView is not reused.
        View itemLayout = LayoutInflater.from(this.activity).inflate(R.layout.row, parent, false);
        TextView titleView = (TextView)itemLayout.findViewById(R.id.Row_Title);
        DrawerItem entity = this.list.get(position);
        // The null check lets the adapter work with a row layout that has no title view.
        if(titleView != null){
            titleView.setText(entity.getTitle());
        }
        return itemLayout;
    }
}
