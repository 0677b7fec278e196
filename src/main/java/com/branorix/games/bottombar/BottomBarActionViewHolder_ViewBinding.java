/*
 * Fills BottomBarActionViewHolder's image and title fields from its item view and clears them
 * again on unbind.
 */
package com.branorix.games.bottombar;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branorix.R;
import com.branorix.base.FlexibleTextView;

public class BottomBarActionViewHolder_ViewBinding implements Unbinder {
  private BottomBarActionViewHolder target;

  @UiThread
  public BottomBarActionViewHolder_ViewBinding(BottomBarActionViewHolder target, View source) {
    this.target = target;

    // Each lookup requires a view with that id and type in the source; a missing or mismatched
    // view fails here, and the quoted field name goes into the error message.
    target.actionImageView = Utils.findRequiredViewAsType(source, R.id.action_image_view, "field 'actionImageView'", AppCompatImageView.class);
    target.actionTitle = Utils.findRequiredViewAsType(source, R.id.action_title, "field 'actionTitle'", FlexibleTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomBarActionViewHolder target = this.target;
    // A second unbind throws because target was set to null by the first; the fields are nulled
    // after it so the holder no longer keeps the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionImageView = null;
    target.actionTitle = null;
  }
}
