/*
 * Title-less login dialog that checks that both fields are filled and passes the credentials to
 * its host activity. onAttach requires the activity to implement LoginDialogListener, so the
 * listener is set before any click is handled. A login press validates and marks both fields, then
 * either calls onLoginButtonPressed with the text as typed or shows a reused toast. The
 * forgot-password button is forwarded unchanged.
 */
package com.branorix.settings;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.branorix.R;
import com.branorix.utils.KeyboardUtil;
import com.branorix.validators.Validator;

public class LoginDialogFragment extends DialogFragment implements View.OnClickListener {

  private EditText userName;
  private EditText userPassword;
  private Button forgotPasswordButton;
  private Button loginButton;
  private LoginDialogListener loginDialogListener;
  private Toast toast;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_login, container, false);

    userName = (EditText) view.findViewById(R.id.etUserName);
    userPassword = (EditText) view.findViewById(R.id.etUserPassword);
    forgotPasswordButton = (Button) view.findViewById(R.id.bForgotten);
    loginButton = (Button) view.findViewById(R.id.bLogin);
    loginButton.setOnClickListener(this);
    forgotPasswordButton.setOnClickListener(this);

    // One toast is made per view and its text is replaced on each failed attempt, so repeated taps
    // update the same toast instead of queuing new ones; its initial text is never shown.
    toast = Toast.makeText(getActivity(), "message", Toast.LENGTH_LONG);

    return view;
  }

  @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    // The no-title feature is requested here because it must be set before the dialog's content is
    // added.
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    // request a window without the title
    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    return dialog;
  }

  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);
    if (activity instanceof LoginDialogListener){
      loginDialogListener = (LoginDialogListener) activity;
    }
    else {
      // Failing at attach time makes a missing listener show up at once rather than as a null on
      // the first click.
      throw new ClassCastException("Activity must implement LoginDialogListener");
    }
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.bForgotten:
        loginDialogListener.onForgotPasswordButtonPressed();
        break;
      case R.id.bLogin:
        login();
        break;
    }
  }

  private void login() {
    if (validateFields()) {
      // User name and password are passed untrimmed; the keyboard is hidden in both branches.
      KeyboardUtil.hideKeyboard(userName, getActivity());
      loginDialogListener.onLoginButtonPressed(userName.getText().toString(),
              userPassword.getText().toString());
    } else {
      toast.setText(R.string.all_fields_required);
      toast.show();
      KeyboardUtil.hideKeyboard(userName, getActivity());
    }
  }

  private boolean validateFields() {
    boolean isValidUsername = Validator.fieldNotEmpty(userName);
    markLabelIfNotValid(isValidUsername, userName);
    boolean isValidPassword = Validator.fieldNotEmpty(userPassword);
    markLabelIfNotValid(isValidPassword, userPassword);
    // Both fields are checked and marked before the results are combined, so an empty user name
    // and an empty password are highlighted together.
    return isValidUsername & isValidPassword;
  }

  /**
   * Switches the background between the error and normal input drawables, so a field fixed on a
   * later attempt loses its error look.
   */
  private void markLabelIfNotValid(boolean condition, EditText textField) {
    if (condition == false) {
      textField.setBackgroundResource(R.drawable.input_error);
    } else {
      textField.setBackgroundResource(R.drawable.input);
    }
  }
  public interface LoginDialogListener {
    void onLoginButtonPressed(String login, String password);
    void onForgotPasswordButtonPressed();
  }
}
