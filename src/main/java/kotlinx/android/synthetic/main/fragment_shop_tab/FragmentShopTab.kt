// View accessors for layout fragment_shop_tab, as the Kotlin Android Extensions plugin generated
// them before Kotlin 2 dropped it.
package kotlinx.android.synthetic.main.fragment_shop_tab

import android.widget.ExpandableListView
import androidx.fragment.app.Fragment
import com.branorix.R

val Fragment.productsList: ExpandableListView get() = view!!.findViewById(R.id.productsList)
