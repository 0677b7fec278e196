/*
 * Supplies four text-only tour slides to a ViewPager and builds a fresh GuidedTourSlideFragment
 * per position from paramsList. Because the state adapter can return restored fragments, each
 * instance returned from instantiateItem is recorded in pageReferenceMap and removed again on
 * destroyItem. getFragment therefore returns the live fragment for a position, or null when that
 * page is not currently instantiated.
 */
package com.branorix.guidedtour;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.branorix.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GuidedTourSlidesAdapter extends FragmentStatePagerAdapter {
    private final HashMap<Integer, GuidedTourSlideFragment> pageReferenceMap = new HashMap<>();
    private final List<SlideParameters> paramsList = new ArrayList<>();

    GuidedTourSlidesAdapter(FragmentManager fm) {
        super(fm);
        paramsList.add(new SlideParameters(R.string.guided_tour_screen1));
        paramsList.add(new SlideParameters(R.string.guided_tour_screen2));
        paramsList.add(new SlideParameters(R.string.guided_tour_screen3));
        paramsList.add(new SlideParameters(R.string.guided_tour_screen4));
    }

    @Override
    public Fragment getItem(int position) {
        // Called only when no saved or existing fragment is available for the position, so it
        // always creates a new one.
        return GuidedTourSlideFragment.getInstance(paramsList.get(position));
    }

    @Override
    public int getCount() {
        return paramsList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may return a restored fragment rather than one from getItem; recording
        // the result here captures either case.
        GuidedTourSlideFragment createdFragment = (GuidedTourSlideFragment) super.instantiateItem(container, position);
        pageReferenceMap.put(position, createdFragment);
        return createdFragment;
    }

    private void destroyItem(int position) {
        pageReferenceMap.remove(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        destroyItem(position);
    }

    /**
     * The View-based overload is routed the same way, so the map is cleared whichever destroy
     * variant the pager calls.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        super.destroyItem(container, position, object);
        destroyItem(position);
    }

    /**
     * Returns null for positions the pager has not instantiated or has already destroyed.
     */
    public GuidedTourSlideFragment getFragment(int position) {
        return pageReferenceMap.get(position);
    }
}
