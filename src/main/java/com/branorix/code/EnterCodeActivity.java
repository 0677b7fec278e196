/*
 * Screen where the user enters a code to redeem. Both the confirm button and the keyboard Done
 * action pass the text to EnterCodePresenter, which reports back through EnterCodeView. On success
 * it synchronizes lessons, or shows the demo dialog in demo mode. Each outcome is shown as colored
 * text below the field. The presenter is bound and created in onCreate, then unbound and destroyed
 * in onDestroy.
 */
package com.branorix.code;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branorix.R;
import com.branorix.base.NavigationDrawerDestinationActivity;
import com.branorix.premiumcontent.ui.dialog.DialogCreator;
import com.branorix.synchronization.Synchronization;
import com.branorix.utils.InfoDialog;
import com.branorix.utils.KeyboardUtil;

import javax.inject.Inject;

public class EnterCodeActivity extends NavigationDrawerDestinationActivity implements EnterCodeView {

    private static final String TRACKED_RESOURCE_NAME = "Enter Code Activity";

    @BindView(R.id.code_edit_text)
    EditText codeEditText;

    @BindView(R.id.info_text)
    TextView informationTextView;

    @BindView(R.id.confirm_button)
    Button confirmButton;

    @Inject
    EnterCodePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views must be bound before setupListeners uses them, and injection must come before
        // presenter.bindView, or presenter would still be null.
        ButterKnife.bind(this);
        getApplicationComponent().inject(this);

        getToolbarViewLayout().setTitle(R.string.enter_code);

        setupListeners();

        // The view is bound before create, so the presenter already has its view when it starts.
        presenter.bindView(this);
        presenter.create();
    }

    private void setupListeners() {
        confirmButton.setOnClickListener(v -> onConfirmButtonClicked());

        codeEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // The keyboard is hidden before the code is submitted; returning true consumes
                // Done, and any other action returns false so the default handling runs.
                KeyboardUtil.hideKeyboard(codeEditText, this);

                onConfirmButtonClicked();
                return true;
            }
            return false;
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The view is detached before destroy, so results that arrive later are dropped by the
        // presenter's isViewAttached checks.
        presenter.unbindView(this);
        presenter.destroy();
    }

    private void onConfirmButtonClicked() {
        // The raw text is passed on; the presenter trims it and ignores empty input.
        presenter.redeemCode(codeEditText.getText().toString());
    }

    @Override
    public void synchronizeLessons() {
        if(isInDemoMode()) {
            InfoDialog.showDemoInfoDialog(this);
        } else {
            Synchronization.synchronize(this);
        }
    }

    @Override
    public void showInformation(CodeResponses codeResponse) {
        // A null response, from a server reply that CodeResponses does not recognise, leaves the
        // previous text, color and visibility unchanged.
        if (codeResponse != null) {
            informationTextView.setText(codeResponse.getTranslationId());
            // getColor turns the color resource id into an ARGB value for setTextColor.
            informationTextView.setTextColor(getResources().getColor(codeResponse.getColorId()));
            informationTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideDialog() {
    }

    @Override
    protected int contentView() {
        return R.layout.enter_code_activity;
    }

    @Override
    public void showDialogBox(DialogCreator dialogCreator) {

    }

    @Override
    public String trackedResourceName() {
        return TRACKED_RESOURCE_NAME;
    }

}
