/*
 * Connects LanguageFlagsView's two image fields to the R.id.firstFlag and R.id.secondFlag views of
 * the inflated layout through ButterKnife, and clears them again on unbind.
 */
package com.branorix.language;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branorix.R;

@SuppressWarnings("UnusedSymbol")
public class LanguageFlagsView_ViewBinding implements Unbinder {
  private LanguageFlagsView target;

  /**
   * Uses the view itself as the source, since the layout is inflated into it.
   */
  @UiThread
  public LanguageFlagsView_ViewBinding(LanguageFlagsView target) {
    this(target, target);
  }

  @UiThread
  public LanguageFlagsView_ViewBinding(LanguageFlagsView target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is missing from the layout or is not an
    // AppCompatImageView.
    target.firstFlagImageView = Utils.findRequiredViewAsType(source, R.id.firstFlag, "field 'firstFlagImageView'", AppCompatImageView.class);
    target.secondFlagImageView = Utils.findRequiredViewAsType(source, R.id.secondFlag, "field 'secondFlagImageView'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageFlagsView target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstFlagImageView = null;
    target.secondFlagImageView = null;
  }
}
