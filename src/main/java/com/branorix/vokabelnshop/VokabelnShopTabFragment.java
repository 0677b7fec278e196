/*
 * Base fragment for a shop tab that builds its view in code, with no layout file. It creates a
 * ListView backed by VokabelnListAdapter over the list the subclass returns from entries().
 * entries() is called again each time the view is created.
 */
package com.branorix.vokabelnshop;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * One tab of the vokabelnshop: the catalogue entries of one publisher. A click posts
 * OnVokabelnItemClickedEvent.
 */
public abstract class VokabelnShopTabFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getContext());
        // The adapter is final so that the click lambda can look up the tapped entry by position
        // in the same adapter the list shows.
        final VokabelnListAdapter adapter = new VokabelnListAdapter(getContext(), entries(getContext()));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) ->
                EventBus.getDefault().post(new OnVokabelnItemClickedEvent(adapter.getItem(position))));
        return listView;
    }

    /**
     * Subclasses supply the tab's content; the context passed in is the fragment's current one.
     */
    protected abstract List<VokabelnEntry> entries(Context context);
}
