/*
 * Looks up the greeting, content box and lessons button in the activity's view tree after the
 * superclass bindings are made, wires the button to onClickedLessons, and undoes all of this in
 * unbind.
 */
package com.branorix.mainview;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branorix.R;
import com.branorix.base.NavigationActivity_ViewBinding;

public class AbstractMainViewActivity_ViewBinding extends NavigationActivity_ViewBinding {
  private AbstractMainViewActivity target;

  private View view7f090134;

  @UiThread
  public AbstractMainViewActivity_ViewBinding(AbstractMainViewActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AbstractMainViewActivity_ViewBinding(final AbstractMainViewActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.greeting = Utils.findRequiredViewAsType(source, R.id.mainview_greeting, "field 'greeting'", TextView.class);
    target.contentBox = Utils.findRequiredViewAsType(source, R.id.mainview_contentbox, "field 'contentBox'", LinearLayout.class);
    // The button reference is kept so that unbind can detach its listener.
    view7f090134 = Utils.findRequiredView(source, R.id.mainview_goto_lessons, "method 'onClickedLessons'");
    // The debouncing listener ignores rapid repeat clicks, so a double tap does not call
    // onClickedLessons twice.
    view7f090134.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedLessons();
      }
    });
  }

  @Override
  public void unbind() {
    AbstractMainViewActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.greeting = null;
    target.contentBox = null;

    view7f090134.setOnClickListener(null);
    view7f090134 = null;

    // This class's references are cleared before the superclass clears its own.
    super.unbind();
  }
}
