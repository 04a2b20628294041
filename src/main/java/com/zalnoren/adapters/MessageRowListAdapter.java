/*
 * Shows a list of Message entries as rows that hold the title and, as a subtitle, the modification
 * date. Each position inflates a new row_events layout. The message text and file path are not
 * shown.
 */
package com.zalnoren.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnoren.R;
import com.zalnoren.data.Message;

import java.util.List;

public class MessageRowListAdapter extends BaseAdapter {

    private Context context;
    private List<Message> list;

    public MessageRowListAdapter(List<Message> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Message getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, and each call inflates a new row.
        LayoutInflater inflater = LayoutInflater.from(this.context);
        ViewGroup itemLayout = (ViewGroup)inflater.inflate(R.layout.row_events, parent, false);

        Message entity = this.list.get(position);

        TextView textView = (TextView) itemLayout.findViewById(R.id.row_sub_title);
        // The null checks let the adapter work with a layout that lacks either text view.
        if (textView != null) {
            textView.setText(entity.getDateModified());
        }

        textView = (TextView) itemLayout.findViewById(R.id.row_title);
        if (textView != null) {
            textView.setText(entity.getTitle());
        }

        return itemLayout;
    }

}
