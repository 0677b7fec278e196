/*
 * ViewPager adapter whose pages and tab titles come from ShopTabsProvider as title-fragment pairs,
 * built once when the adapter is created. Positions index straight into that list, so refreshData
 * and showProductGroup reach the fragments by index, and tabIndex must be within its bounds.
 */
package com.branorix.premiumcontent.ui.tab

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.branorix.premiumcontent.model.LessonsWithSectionsModel
import com.branorix.utils.ShopTabsProvider

class ShopViewPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

  private val pages = ShopTabsProvider.createShopTabs()

  override fun getItem(position: Int): Fragment {
    // Returns the same fragment instance every time for a given position.
    return pages[position].second
  }

  override fun getPageTitle(position: Int): CharSequence = pages[position].first
  override fun getCount(): Int = pages.size

  fun refreshData(
    klettLessons: LessonsWithSectionsModel,
    obvLessons: LessonsWithSectionsModel,
    ponsLessons: LessonsWithSectionsModel
  ) {
    pages[0].second.refreshData(klettLessons)
  }

  fun showProductGroup(tabIndex: Int, productGroupName: String) {
    pages[tabIndex].second.showProductGroup(productGroupName)
  }
}
