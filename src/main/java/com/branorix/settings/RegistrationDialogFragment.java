/*
 * Non-cancelable registration dialog that validates user name, email, passwords and terms
 * agreement, then hands a JSON request body and the login credentials to its host activity.
 * onAttach requires the host to implement RegisterDialogListener. On OK, name and email are
 * trimmed, each validator appends its message to one StringBuffer and colors its field, and an
 * empty buffer means success. The JSON wraps the fields under a user key together with the device
 * language and a terms flag; tapping the terms label opens the terms URL in a browser.
 */
package com.branorix.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.branorix.R;
import com.branorix.utils.KeyboardUtil;
import com.branorix.validators.Validator;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationDialogFragment extends DialogFragment implements View.OnClickListener {
    private EditText userName;
    private EditText email;
    private EditText password;
    private EditText passwordConfirmation;
    private TextView userAgreesLabel;
    private CheckBox userAgrees;
    private Button register;
    private Button cancel;
    private RegisterDialogListener registerDialogListner;

    @Nullable
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With cancelable off, the back key and outside taps do not close the dialog; only the
        // cancel button dismisses it.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_registration, container, false);
        userName = (EditText) view.findViewById(R.id.editTextUserName);
        email = (EditText) view.findViewById(R.id.editTextEmail);
        password = (EditText) view.findViewById(R.id.editTextPassword);
        passwordConfirmation = (EditText) view.findViewById(R.id.editTextPasswordConfirmation);
        userAgreesLabel = (TextView) view.findViewById(R.id.checkBoxAgreeLabel);
        // LinkMovementMethod lets links in the agreement label respond to taps; the label also has
        // a click listener that opens the terms page.
        userAgreesLabel.setMovementMethod(LinkMovementMethod.getInstance());
        userAgrees = (CheckBox) view.findViewById(R.id.checkBoxAgree);

        register = (Button) view.findViewById(R.id.dialogButtonOK);
        cancel = (Button) view.findViewById(R.id.dialogButtonCancel);
        register.setOnClickListener(this);
        cancel.setOnClickListener(this);
        userAgreesLabel.setOnClickListener(this);

        return view;
    }

    @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialogButtonOK:
                // Only name and email are trimmed; passwords keep surrounding spaces, so the
                // spaces count in the length check and are sent as typed.
                trimFields();
                String errorMessage = validateFields();
                // An empty message is the only success signal, so every validator must append text
                // whenever it marks a field invalid.
                if (errorMessage.length() == 0) {
                    KeyboardUtil.hideKeyboard(userName, getActivity());

                    Map<String, String> userCredentials = new HashMap<String, String>();
                    userCredentials.put("login", userName.getText().toString());
                    userCredentials.put("email", email.getText().toString());
                    userCredentials.put("password", password.getText().toString());
                    userCredentials.put("password_confirmation", passwordConfirmation.getText().toString());
                    userCredentials.put("locale", getResources().getConfiguration().locale.getLanguage());
                    // Terms is always sent as "1" because validateAgreement has already required
                    // the checkbox.
                    userCredentials.put("terms", "1");
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // A JSONException here is only printed, and the listener is still called
                        // with whatever the object contains.
                        jsonObject.put("user", new JSONObject(userCredentials));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The listener receives the serialized body plus the user name and password as
                    // separate plain strings.
                    registerDialogListner.onRegisterButtonPressed(jsonObject.toString(), userName.getText().toString(), password.getText().toString());
                } else {
                    // All failures are shown together in one long toast, one message per line.
                    Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
                    KeyboardUtil.hideKeyboard(userName, getActivity());
                }
                break;
            case R.id.checkBoxAgreeLabel:
                showTermsAndConditions();
                break;
            case R.id.dialogButtonCancel:
                dismiss();
                break;
        }
    }

    public void showTermsAndConditions () {
        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.terms_url)));
        startActivity(browser);
    }

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof RegisterDialogListener) {
            registerDialogListner = (RegisterDialogListener) activity;
        } else {
            throw new ClassCastException("Activity must implement RegisterDialogListener");
        }
    }

    private void trimFields() {
        Validator.trimEditText(userName);
        Validator.trimEditText(email);
    }

    /**
     * Every validator runs even after a failure, so all invalid fields are colored at once; for
     * example, an empty email and an unchecked box give the empty-email message, a newline, then
     * the agreement error.
     */
    private String validateFields() {
        StringBuffer stringBuffer = new StringBuffer();
        validateUsername(stringBuffer);
        validateEmail(stringBuffer);
        validatePasswords(stringBuffer);
        validateAgreement(stringBuffer);
        return stringBuffer.toString();
    }

    private void validateAgreement(StringBuffer stringBuffer) {
        if (userAgrees.isChecked() == false) {
            addNewLine(stringBuffer);
            stringBuffer.append(this.getString(R.string.agreementError));
            markLabelIfNotValid(false, userAgreesLabel);
        } else {
            markLabelIfNotValid(true, userAgreesLabel);
        }
    }

    private void validatePasswords(StringBuffer stringBuffer) {
        // Equality is checked first. When the two differ, both fields are marked and only the
        // mismatch message is added, whether or not they are empty or short. When they match,
        // emptiness is checked, then isToShort with a limit of 4.
        boolean comparison = password.getText().toString().equals(passwordConfirmation.getText().toString());
        if (comparison == true) {
            if (Validator.fieldEmpty(password)) {
                addNewLine(stringBuffer);
                stringBuffer.append(this.getString(R.string.passwordAndPasswordConfirmation))
                        .append(" ")
                        .append(this.getString(R.string.emptyField));
                markLabelIfNotValid(false, password);
                markLabelIfNotValid(false, passwordConfirmation);
            } else if (Validator.isToShort(password,4)) {
                addNewLine(stringBuffer);
                stringBuffer.append(this.getString(R.string.passwordAndPassConfTooShort))
                        .append(" ")
                        .append(this.getString(R.string.minimum4));
                markLabelIfNotValid(false, password);
                markLabelIfNotValid(false, passwordConfirmation);
            } else {
                markLabelIfNotValid(true, password);
                markLabelIfNotValid(true, passwordConfirmation);
            }
        } else {
            addNewLine(stringBuffer);
            stringBuffer.append(this.getString(R.string.passwordAndConfirmationNotEquals));
            // comparison is false in this branch, so both password fields get the error background
            // here.
            markLabelIfNotValid(comparison, password);
            markLabelIfNotValid(comparison, passwordConfirmation);
        }
    }

    private void validateEmail(StringBuffer stringBuffer) {
        // Emptiness is checked before format, so an empty field gets only the empty-field message
        // and never the invalid-email one.
        if (Validator.fieldEmpty(email)) {
            addNewLine(stringBuffer);
            stringBuffer.append(this.getString(R.string.userEmail))
                    .append(" ")
                    .append(this.getString(R.string.emptyField));
            markLabelIfNotValid(false, email);
        } else if (Validator.isValidEmail(email) == false) {
            addNewLine(stringBuffer);
            stringBuffer.append(this.getString(R.string.emailIsNotValid));

            markLabelIfNotValid(false, email);
        } else {
            markLabelIfNotValid(true, email);
        }
    }

    /**
     * Same order as for email: emptiness first, then isToShort with a limit of 3, each adding one
     * message.
     */
    private void validateUsername(StringBuffer stringBuffer) {
        if (Validator.fieldEmpty(userName)) {
            addNewLine(stringBuffer);
            stringBuffer.append(this.getString(R.string.userName))
                    .append(" ")
                    .append(this.getString(R.string.emptyField));

            markLabelIfNotValid(false, userName);
        } else if (Validator.isToShort(userName, 3)) {
            addNewLine(stringBuffer);
            stringBuffer.append(this.getString(R.string.userName))
                    .append(" ")
                    .append(this.getString(R.string.tooShortField))
                    .append(" ")
                    .append(this.getString(R.string.minimum3));
            markLabelIfNotValid(false, userName);
        } else {
            markLabelIfNotValid(true, userName);
        }
    }

    /**
     * Adds a newline only when the buffer already has text, so the result has no leading newline;
     * two failures give "first\nsecond".
     */
    private void addNewLine(StringBuffer stringBuffer) {
        if (stringBuffer.length() != 0) {
            stringBuffer.append("\n");
        }
    }

    /**
     * The agreement label is a TextView, so invalid input is shown as red text rather than with
     * the error background used for inputs.
     */
    private void markLabelIfNotValid(boolean condition, TextView textView) {
        if (condition == false) {
            textView.setTextColor(Color.RED);
        } else {
            textView.setTextColor(Color.BLACK);
        }
    }

    /**
     * Overload for input fields; marking a field valid restores the normal drawable, clearing an
     * error from an earlier attempt.
     */
    private void markLabelIfNotValid(boolean condition, EditText textField) {
        if (condition == false) {
            textField.setBackgroundResource(R.drawable.input_error);
        } else {
            textField.setBackgroundResource(R.drawable.input);
        }
    }

    /**
     * Implemented by the host activity; onAttach throws ClassCastException otherwise.
     */
    public interface RegisterDialogListener {
        void onRegisterButtonPressed(String userDataJSON, String username, String password);
    }
}
