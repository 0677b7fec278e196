/*
 * Supplies shop entries to a list view, one row per VokabelnEntry, showing name, description,
 * price and a thumbnail. Rows are reused: a new row is inflated only when no convertView is given,
 * and its views are looked up once and cached in a ViewHolderItem stored as the view's tag.
 */
package com.branorix.vokabelnshop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branorix.R;

import java.util.List;

public class VokabelnListAdapter extends BaseAdapter {

    private Context context;
    private List<VokabelnEntry> data;

    public VokabelnListAdapter(Context context, List<VokabelnEntry> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public VokabelnEntry getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderItem viewHolder;
        VokabelnEntry currentEntry = data.get(position);

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so layout parameters from the row root are not applied.
            convertView = inflater.inflate(R.layout.vokabeln_list_item, null);
            viewHolder = new ViewHolderItem();
            viewHolder.nameTextView = convertView.findViewById(R.id.vokabelnItemName);
            viewHolder.descrTextView = convertView.findViewById(R.id.vokabelnItemDescription);
            viewHolder.priceTextView = convertView.findViewById(R.id.vokabelnItemPrice);
            viewHolder.thumbnail = convertView.findViewById(R.id.vokabelnItemImageView);
            convertView.setTag(viewHolder);
        } else {
            // A reused row always carries the holder set when it was inflated.
            viewHolder = (ViewHolderItem) convertView.getTag();
        }

        // set data
        if (currentEntry != null) {
            viewHolder.nameTextView.setText(currentEntry.getName());
            viewHolder.descrTextView.setText(currentEntry.getDescription());
            viewHolder.priceTextView.setText(currentEntry.getPrice());

            // Looks up a drawable by the entry's thumbnail name in this package; getIdentifier
            // returns 0 when no resource has that name.
            int id = context.getResources().getIdentifier(currentEntry.getThumbnailName(), "drawable", context.getPackageName());
            viewHolder.thumbnail.setImageResource(id);

        }

        return convertView;
    }

    static class ViewHolderItem {
        TextView nameTextView;
        TextView descrTextView;
        TextView priceTextView;
        ImageView thumbnail;
    }
}
