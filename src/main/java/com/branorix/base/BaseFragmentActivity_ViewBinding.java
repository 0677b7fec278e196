/*
 * Points BaseFragmentActivity's optional toolbar field at the view with id toolbar, searching the
 * window's decor view when no source is given. unbind clears the field and the target, so a second
 * unbind throws IllegalStateException.
 */
package com.branorix.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branorix.R;
import com.branorix.utils.toolbar.ToolbarViewLayout;

public class BaseFragmentActivity_ViewBinding implements Unbinder {
  private BaseFragmentActivity target;

  @UiThread
  public BaseFragmentActivity_ViewBinding(BaseFragmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseFragmentActivity_ViewBinding(BaseFragmentActivity target, View source) {
    this.target = target;

    // A layout lacking that id leaves the field null instead of failing.
    target.toolbarViewLayout = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbarViewLayout'", ToolbarViewLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseFragmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarViewLayout = null;
  }
}
