/*
 * Shop tab page that shows products in an expandable list grouped by section. Lessons come in
 * through refreshData and go to an adapter that the fragment holds. When the user taps a product,
 * the fragment posts an OnProductClickedEvent on the default EventBus, and any touch on the list
 * dismisses the keyboard.
 */
package com.branorix.premiumcontent.ui.tab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.branorix.R
import com.branorix.premiumcontent.OnProductClickedEvent
import com.branorix.premiumcontent.model.LessonsWithSectionsModel
import com.branorix.premiumcontent.ui.list.PaidLessonExpandableAdapter
import com.branorix.utils.KeyboardUtil
import de.greenrobot.event.EventBus
import kotlinx.android.synthetic.main.fragment_shop_tab.*

class ShopTabFragment : Fragment() {

  companion object {
    fun create(): ShopTabFragment {
      return ShopTabFragment()
    }
  }

  // Created once per fragment instance, so a recreated view attaches to the same adapter.
  private val adapter = PaidLessonExpandableAdapter()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_shop_tab, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    productsList.setAdapter(adapter)
    productsList.setOnChildClickListener { _, _, groupPosition, childPosition, _ ->
      EventBus.getDefault().post(OnProductClickedEvent(adapter.getChild(groupPosition, childPosition)))
      // Returning true marks the child click as handled.
      true
    }
    productsList.isTextFilterEnabled = true
    hideKeyboardIfUserInteractsWithList()
  }

  private fun hideKeyboardIfUserInteractsWithList() {
    productsList.setOnTouchListener { listView, _ ->
      KeyboardUtil.hideKeyboard(listView, listView.context)
      // Returning false lets the list still scroll and handle its own clicks.
      false
    }
  }

  fun refreshData(lessons: LessonsWithSectionsModel) {
    adapter.refreshData(lessons)
  }

  fun showProductGroup(productGroupName: String) {
    // A null position skips both calls; the group is expanded first so that its children show once
    // it is selected. This needs the view, since productsList is read from it.
    adapter.getProductGroupPosition(productGroupName)?.let {
      productsList.expandGroup(it)
      productsList.setSelectedGroup(it)
    }
  }

}
