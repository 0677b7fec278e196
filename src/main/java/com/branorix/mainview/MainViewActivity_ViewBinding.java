/*
 * Binds the footer view on top of the parent binding, and on unbind clears it before the parent's
 * fields.
 */
package com.branorix.mainview;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.branorix.R;

public class MainViewActivity_ViewBinding extends AbstractMainViewActivity_ViewBinding {
  private MainViewActivity target;

  @UiThread
  public MainViewActivity_ViewBinding(MainViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainViewActivity_ViewBinding(MainViewActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no footer_bluebox view, so every layout used by MainViewActivity
    // must contain it.
    target.footerBluebox = Utils.findRequiredView(source, R.id.footer_bluebox, "field 'footerBluebox'");
  }

  @Override
  public void unbind() {
    MainViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.footerBluebox = null;

    super.unbind();
  }
}
