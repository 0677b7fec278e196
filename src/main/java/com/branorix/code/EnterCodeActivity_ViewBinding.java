/*
 * Butter Knife binding for EnterCodeActivity. After the base class binds its own views, it finds
 * the code field, the info text and the confirm button by id in the source view and stores them on
 * the activity. unbind clears them again.
 */
package com.branorix.code;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.branorix.R;
import com.branorix.base.NavigationActivity_ViewBinding;

public class EnterCodeActivity_ViewBinding extends NavigationActivity_ViewBinding {
  private EnterCodeActivity target;

  @UiThread
  public EnterCodeActivity_ViewBinding(EnterCodeActivity target) {
    // With no view given, the search starts at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterCodeActivity_ViewBinding(EnterCodeActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // another type.
    target.codeEditText = Utils.findRequiredViewAsType(source, R.id.code_edit_text, "field 'codeEditText'", EditText.class);
    target.informationTextView = Utils.findRequiredViewAsType(source, R.id.info_text, "field 'informationTextView'", TextView.class);
    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirmButton'", Button.class);
  }

  @Override
  public void unbind() {
    EnterCodeActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.codeEditText = null;
    target.informationTextView = null;
    target.confirmButton = null;

    // The base class unbinds after this class has cleared its own three fields.
    super.unbind();
  }
}
