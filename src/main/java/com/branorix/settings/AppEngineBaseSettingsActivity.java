/*
 * Settings screen that shows the user's name, the last synchronization time and an auto-sync
 * switch, and offers sync, login, logout and registration. onCreate builds the views through
 * initUI before filling them. The demo flag in SessionData decides whether sync and logout or
 * registration is shown. A manual sync reports back through the SynchronizationDelegate callbacks,
 * where only success updates the date. Logout clears the session and stored credentials, wipes the
 * database on a background task and restarts MainViewActivity.
 */
package com.branorix.settings;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branorix.R;
import com.branorix.base.Flags;
import com.branorix.base.NavigationActivity;
import com.branorix.database.model.User;
import com.branorix.mainview.MainViewActivity;
import com.branorix.session.SessionData;
import com.branorix.synchronization.Synchronization;
import com.branorix.synchronization.SynchronizationDelegate;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public abstract class AppEngineBaseSettingsActivity extends NavigationActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, SynchronizationDelegate {

    private TextView syncDateTitleLabel;
    private TextView syncDateLabel;
    private TextView userNameLabel;
    private CheckBox autoSync;
    private ProgressDialog progressDialog;
    private RelativeLayout synchronizationLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
        // initUI must run first because it assigns the labels used here.
        userNameLabel.setText(user().getLogin());
        String lastSyncDate = getLastSync(user());
        // getLastSync returns an empty string when the user has never synchronized, so the title
        // is hidden and the date label stays blank.
        if (lastSyncDate.equals("")) {
            syncDateTitleLabel.setVisibility(View.INVISIBLE);
        }
        syncDateLabel.setText(lastSyncDate);

        printDeletedOrDirtyEntities();

        if (shouldShowRegistrationDialogOnCreate()) {
            showRegistrationScreen();
        }
    }

    private boolean shouldShowRegistrationDialogOnCreate() {
        // When the caller sets this extra, the registration form opens as soon as the screen
        // appears; it defaults to false.
        return getIntent().getBooleanExtra("extra_show_register_form", false);
    }

    private void initUI() {
        getToolbarViewLayout().setTitle(R.string.settings);

        ((Button) findViewById(R.id.ButtonSync)).setOnClickListener(this);

        RelativeLayout registerRelativeLayout = (RelativeLayout) findViewById(R.id.registerRelativeLayout);
        RelativeLayout logoutRelativeLayout = (RelativeLayout) findViewById(R.id.logoutRelativeLayout);

        synchronizationLayout = (RelativeLayout) findViewById(R.id.synchronizationLayout);

        SessionData.instance().getUser();

        // Demo sessions cannot synchronize or log out, so only registration is offered; a normal
        // session gets the reverse.
        if (isInDemoMode()) {
            synchronizationLayout.setVisibility(View.GONE);
            logoutRelativeLayout.setVisibility(View.GONE);
            registerRelativeLayout.setVisibility(View.VISIBLE);

        } else {
            registerRelativeLayout.setVisibility(View.GONE);
            logoutRelativeLayout.setVisibility(View.VISIBLE);
            synchronizationLayout.setVisibility(View.VISIBLE);
        }

        ((Button) findViewById(R.id.buttonRegister)).setOnClickListener(this);
        ((Button) findViewById(R.id.buttonLogout)).setOnClickListener(this);
        ((Button) findViewById(R.id.buttonLogin)).setOnClickListener(this);

        userNameLabel = (TextView) findViewById(R.id.textViewUserName);
        syncDateLabel = (TextView) findViewById(R.id.textViewSyncDate);
        syncDateTitleLabel = (TextView) findViewById(R.id.textViewSyncDateTitle);

        TextView autoSyncLabel = (TextView) findViewById(R.id.autoSyncLabel);
        // The listener reads autoSync only on click, after initUI has assigned it below; tapping
        // the label flips the checkbox and stores the new state.
        autoSyncLabel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                autoSync.setChecked(!autoSync.isChecked());
                onCheckedChanged(autoSync, autoSync.isChecked());
            }
        });

        autoSync = (CheckBox) findViewById(R.id.toggleButtonAutoSync);
        // The listener is attached before the stored value is applied, so setChecked may call
        // onCheckedChanged and write the same value back.
        autoSync.setOnCheckedChangeListener(this);
        autoSync.setChecked(user().automaticSynchronizationEnabled(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case (R.id.ButtonSync):
                // This activity is both the context and the delegate, so the outcome arrives in
                // synchronizationSucceded or one of the two empty callbacks.
                Synchronization.synchronize(this, this);
                break;
            case (R.id.buttonLogin):
                showLoginScreen();
                break;
            case (R.id.buttonLogout):
                logout();
                break;
            case (R.id.buttonRegister):
                showRegistrationScreen();
                break;
        }
    }

    private void showRegistrationScreen() {
        navigator.showRegisterScreen(this);
    }

    private void showLoginScreen() {
        navigator.showLoginScreen(this);
    }

    @Override
    protected boolean isInDemoMode() {
        return SessionData.instance().isDemoMode();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        user().setAutomaticSynchronizationEnabled(this, isChecked);
    }

    private void printDeletedOrDirtyEntities() {
        if (Flags.DEBUG_MODE.enabled()) {
            user().printDeletedOrDirtyEntities(getHelper());
        }
    }

    /**
     * Formats year/month/day with 24-hour hours and minutes; a null sync date yields an empty
     * string, which onCreate uses to hide the title.
     */
    public String getLastSync(User user) {
        if (user.getLastSyncDate() == null) {
            return "";
        } else {
            DateFormat dateFormatter = new SimpleDateFormat("yyyy/MM/dd HH:mm");

            return dateFormatter.format(user.getLastSyncDate());
        }
    }

    @Override
    public void synchronizationSucceded() {
        // The title may have been hidden in onCreate for a user with no earlier sync, so it is
        // shown again before the new date is set.
        syncDateTitleLabel.setVisibility(View.VISIBLE);
        syncDateLabel.setText(getLastSync(user()));

    }

    @Override
    public void synchronizationFailure() {
    }

    @Override
    public void synchronizationCanceled() {
    }

    /**
     * The session is cleared and the saved login and token are overwritten with empty strings
     * before the wipe starts; commit writes the preferences synchronously.
     */
    private void logout() {
        SessionData.instance().destroySession();
        SharedPreferences sharedPreferences = getSharedPreferences("preferences", Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .putString("user_login", "")
                .putString("user_token", "").commit();

        dropDataBase();
    }

    private void dropDataBase() {
        // The indeterminate dialog is kept in a field so DropDataBaseAsyncTask can dismiss it when
        // clearing finishes.
        progressDialog = ProgressDialog.show(this, "", getResources().getString(R.string.please_wait), true);
        new DropDataBaseAsyncTask().execute();
    }

    private void hideDialog(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Clears the database off the main thread, then dismisses the progress dialog on the main
     * thread and returns to MainViewActivity.
     */
    private class DropDataBaseAsyncTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            getHelper().clearDatabase();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            Intent intent = new Intent(AppEngineBaseSettingsActivity.this, MainViewActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing MainViewActivity, and
            // invoke_synchronization is false so no sync starts after logout.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("invoke_synchronization", false);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public String trackedResourceName() {
        return "Settings Screen";
    }

    @Override
    protected int contentView() {
        return R.layout.settings;
    }

    @Override
    protected int actionButtonBack() {
        return R.drawable.home_button;
    }
}
