/*
 * Builds title-and-fragment pairs for the shop tab screens. Names and indexes are defined for
 * three tabs, but each builder returns a list holding only the Klett pair.
 */
package com.branorix.utils

import com.branorix.premiumcontent.ui.tab.ShopTabFragment
import com.branorix.vokabelnshop.KlettVokabelnShopTabFragment
import com.branorix.vokabelnshop.VokabelnShopTabFragment

object ShopTabsProvider {

    const val KLETT_TAB_NAME = "Klett"
    const val PONS_TAB_NAME = "PONS"
    const val OBV_TAB_NAME = "öbv"

    /**
     * Indexes follow the tab order Klett, PONS, öbv; the lists built here contain only index 0.
     */
    const val KLETT_TAB_INDEX = 0
    const val PONS_TAB_INDEX = 1
    const val OBV_TAB_INDEX = 2

    fun createShopTabs(): List<Pair<String, ShopTabFragment>> {
        val fragments = mutableListOf<Pair<String, ShopTabFragment>>()

            fragments.add(KLETT_TAB_NAME to ShopTabFragment.create())

        return fragments
    }

    fun createVokabelnShopTabs(): List<Pair<String, VokabelnShopTabFragment>> {
        val fragments = mutableListOf<Pair<String, VokabelnShopTabFragment>>()
        // A new fragment is constructed on every call, so callers never share an instance.
        fragments.add(KLETT_TAB_NAME to KlettVokabelnShopTabFragment())
        return fragments
    }
}
