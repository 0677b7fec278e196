/*
 * Fills a list widget with usage examples, one text row each. The meta_data_cell row is inflated
 * only when no recycled view is passed in, and its TextView is cached in a holder kept as the
 * view's tag. setData swaps the whole list and asks the widget to redraw.
 */
package com.branorix.games.scratch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branorix.R;
import com.branorix.database.model.UsageExample;

import java.util.ArrayList;
import java.util.List;

public class UsageExamplesAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    List<UsageExample> mUsageExampleList = new ArrayList<>();

    public UsageExamplesAdapter(Context activityContext, ArrayList<UsageExample> mUsageExampleList) {
        // The caller's list is kept by reference, so later changes to it show up after the next
        // notify.
        this.mUsageExampleList = mUsageExampleList;
        this.context = activityContext;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mUsageExampleList.size();
    }

    @Override
    public UsageExample getItem(int position) {
        return mUsageExampleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder mViewHolder;
        if (convertView == null) {
            // With a null parent, the layout_* attributes on the row's root are not applied.
            convertView = inflater.inflate(R.layout.meta_data_cell, null);
            mViewHolder = new MyViewHolder();
            mViewHolder.usageExampleTextView = (TextView) convertView.findViewById(R.id.usageExampleTextView);
            convertView.setTag(mViewHolder);
        } else {
            // A recycled view must be one this adapter inflated, or the tag will not be a holder.
            mViewHolder = (MyViewHolder) convertView.getTag();
        }
        mViewHolder.usageExampleTextView.setText(mUsageExampleList.get(position).getText());
        return convertView;
    }

    public void setData(List<UsageExample> usageExampleList) {
        this.mUsageExampleList = usageExampleList;
        notifyDataSetChanged();
    }

    private class MyViewHolder {
        TextView usageExampleTextView;
    }
}
