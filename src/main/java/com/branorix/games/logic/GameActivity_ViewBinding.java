/*
 * Binds GameActivity's two @BindView fields to views looked up by id, after the NavigationActivity
 * bindings are set up by the superclass. The one-argument constructor uses the window's decor view
 * as the search root. Lookups go through findRequiredViewAsType, which fails when a view is
 * missing or has another type.
 */
package com.branorix.games.logic;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.branorix.R;
import com.branorix.base.NavigationActivity_ViewBinding;
import com.branorix.games.bottombar.BottomBarViewLayout;

public class GameActivity_ViewBinding extends NavigationActivity_ViewBinding {
  private GameActivity target;

  @UiThread
  public GameActivity_ViewBinding(GameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameActivity_ViewBinding(GameActivity target, View source) {
    super(target, source);

    this.target = target;

    target.bottomBarViewLayout = Utils.findRequiredViewAsType(source, R.id.bottom_bar_recycler_view, "field 'bottomBarViewLayout'", BottomBarViewLayout.class);
    target.gameName = Utils.findRequiredViewAsType(source, R.id.game_name_text_view, "field 'gameName'", TextView.class);
  }

  @Override
  public void unbind() {
    GameActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomBarViewLayout = null;
    target.gameName = null;

    super.unbind();
  }
}
