/*
 * Backs a ViewPager with shop tabs. The page list is built once per adapter instance from
 * ShopTabsProvider. The count, the fragment and the title all index that same list, so page i
 * shows the fragment of the i-th pair under that pair's name.
 */
package com.branorix.vokabelnshop;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.branorix.utils.ShopTabsProvider;

import java.util.List;

import kotlin.Pair;

/**
 * One page per tab from ShopTabsProvider, titled with the tab name.
 */
public class VokabelnShopViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Pair<String, VokabelnShopTabFragment>> pages = ShopTabsProvider.INSTANCE.createVokabelnShopTabs();

    public VokabelnShopViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored fragment instance. FragmentPagerAdapter calls getItem only when the
        // FragmentManager does not yet hold a fragment for that position.
        return pages.get(position).getSecond();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).getFirst();
    }

    @Override
    public int getCount() {
        return pages.size();
    }
}
