/*
 * Looks up the drawer layout and navigation recycler view in a view hierarchy and stores them in
 * the activity's fields, and unbind later clears them again.
 */
package com.branorix.base;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.internal.Utils;

import com.branorix.R;
import com.branorix.navigation.NavigationRecyclerView;

public class NavigationActivity_ViewBinding extends BaseFragmentActivity_ViewBinding {
  private NavigationActivity target;

  @UiThread
  public NavigationActivity_ViewBinding(NavigationActivity target) {
    // Searching from the window's decor view covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NavigationActivity_ViewBinding(NavigationActivity target, View source) {
    // The base class binds its own fields before this class binds the fields declared in
    // NavigationActivity.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has the wrong type, naming the
    // field in its message.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.navigationRecyclerView = Utils.findRequiredViewAsType(source, R.id.navigation_recycler_view, "field 'navigationRecyclerView'", NavigationRecyclerView.class);
  }

  @Override
  public void unbind() {
    NavigationActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerLayout = null;
    target.navigationRecyclerView = null;

    // Fields of this class are cleared before the base class clears its own, the reverse of the
    // binding order.
    super.unbind();
  }
}
