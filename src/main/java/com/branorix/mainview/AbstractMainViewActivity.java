/*
 * Base home screen that, each time it resumes, refreshes the greeting and then hands control to a
 * subclass according to whether a login is stored. onCreate injects dependencies, sizes the
 * content box after layout, lets subclasses adjust their views and preloads abbreviations.
 * setupUserAndInvokeSynchronization reads a user name, a sync flag and two language codes from the
 * launching intent's extras. It resolves the session user, may synchronize and then open lessons
 * in those languages, and removes the extras afterwards. Login state comes from the private
 * "preferences" SharedPreferences keys user_login and user_token together with user() from the
 * base class.
 */
package com.branorix.mainview;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.branorix.R;
import com.branorix.base.NavigationActivity;
import com.branorix.language.LanguageProvider;
import com.branorix.session.SessionData;
import com.branorix.synchronization.Synchronization;
import com.branorix.synchronization.SynchronizationDelegate;
import com.branorix.utils.AbbreviationsProviderImpl;
import com.branorix.utils.toolbar.UserUtils;

import javax.inject.Inject;

public abstract class AbstractMainViewActivity extends NavigationActivity {

    /**
     * Extra keys read by setupUserAndInvokeSynchronization; each is removed after use, so the
     * hand-off runs only once per intent.
     */
    public static final String INTENT_FROM_DICT_USERNAME = "user_name";
    public static final String INTENT_FROM_DICT_SYNCHRONIZATION = "sync";
    public static final String INTENT_FROM_DICT_LANGUAGE_1 = "lang1";
    public static final String INTENT_FROM_DICT_LANGUAGE_2 = "lang2";

    @Inject
    LanguageProvider languageProvider;

    @BindView(R.id.mainview_greeting)
    TextView greeting;

    @BindView(R.id.mainview_contentbox)
    LinearLayout contentBox;

    @Override
    protected int contentView() {
        return R.layout.mainview;
    }

    @Override
    protected boolean displayActionBar() {
        return false;
    }

    @Override
    public String trackedResourceName() {
        return "Root Screen";
    }

    /**
     * Runs after onCreate and again on every return to this screen; the greeting is refreshed
     * before the subclass restores a session, so at that point it may still show the stored login.
     */
    @Override
    protected void onResume() {
        super.onResume();

        updateHelloName();

        if (isLoginRequired()) {
            handleLoginRequired();
        } else {
            handleLoginNotRequired();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before anything that uses languageProvider.
        getApplicationComponent().inject(this);

        initUI();
        adjustViews();

        AbbreviationsProviderImpl.getInstance(this).preloadAbbreviationsForAllLanguages();
    }

    @OnClick(R.id.mainview_goto_lessons)
    public void onClickedLessons() {
        Bundle bundle = new Bundle();
        // Lessons opened from this button always show the language picker, unlike openLessons,
        // which turns it off when valid codes arrive.
        bundle.putBoolean("displayLanguagePicker", true);
        navigator.goToLessonsActivity(this, bundle);
    }

    private void initUI() {
        // Posting defers the read until after layout; read immediately, the icon's measured width
        // could still be 0. For example, a 48px-wide right icon gives the content box a 48px right
        // margin.
        contentBox.post(() -> {
            int rightMargin = getToolbarViewLayout().getRightIcon().getMeasuredWidth();
            // The cast requires contentBox's parent to be a RelativeLayout; any other parent makes
            // it throw ClassCastException.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentBox.getLayoutParams();
            lp.setMargins(0, 0, rightMargin, 0);
            contentBox.setLayoutParams(lp);
        });
    }

    protected abstract void handleLoginRequired();

    protected void adjustViews() {
        // should be implemented only in subclass that needs it
    }

    /**
     * A login is required only when there is no session user and no stored login; a stored login
     * on its own counts as logged in and leaves restoration to the subclass.
     */
    protected boolean isLoginRequired() {
        SharedPreferences sharedPreferences = getSharedPreferences("preferences", MODE_PRIVATE);
        String currentLogin = sharedPreferences.getString("user_login", "");
        return user() == null && currentLogin.equals("");
    }

    protected abstract void handleLoginNotRequired();

    protected void setupUserAndInvokeSynchronization() {
        final String userName = stringFromExtra(INTENT_FROM_DICT_USERNAME);
        final boolean shouldSync = booleanFromExtra(INTENT_FROM_DICT_SYNCHRONIZATION);
        final String lang1 = stringFromExtra(INTENT_FROM_DICT_LANGUAGE_1);
        final String lang2 = stringFromExtra(INTENT_FROM_DICT_LANGUAGE_2);
        String currentLogin = getCurrentLogin();

        // Precondition: callers must already have a session user or a stored login, otherwise this
        // throws.
        if (user() == null && currentLogin.equals("")) {
            throw new IllegalStateException("We must have credenOLtials at his point. Forgot to call login activity?");
        } else if (user() == null && !currentLogin.equals("")) {
            restoreSessionData();
        } else {
            // When a session user exists, its login takes precedence over the stored one.
            currentLogin = user().getLogin();
        }

        syncAndGoToLessons(currentLogin, userName, shouldSync, lang1, lang2);

        // Clearing the extras stops a later onResume from syncing or opening lessons again for the
        // same intent.
        removeExtra(INTENT_FROM_DICT_USERNAME);
        removeExtra(INTENT_FROM_DICT_SYNCHRONIZATION);
        removeExtra(INTENT_FROM_DICT_LANGUAGE_1);
        removeExtra(INTENT_FROM_DICT_LANGUAGE_2);
        updateHelloName();

        // A separate flag that starts a plain synchronization with no follow-up navigation.
        if (extras() != null && extras().getBoolean("invoke_synchronization")) {
            removeExtra("invoke_synchronization");
            Synchronization.synchronize(this);
        }
    }

    private void syncAndGoToLessons(String currentLogin, String userName, boolean shouldSync, String lang1, String lang2) {
        // Syncing is considered only when the intent's user matches the current login. A null
        // userName never matches and shows no toast. For example, current "anna" with userName
        // "ben" only shows a toast naming ben.
        if (currentLogin.equals(userName)) {
            if (shouldSync) {
                // Lessons open only on success; cancel and failure leave the user on this screen.
                Synchronization.synchronize(this, new SynchronizationDelegate() {
                    @Override
                    public void synchronizationSucceded() {
                        openLessons(lang1, lang2);
                    }

                    @Override
                    public void synchronizationCanceled() {

                    }

                    @Override
                    public void synchronizationFailure() {

                    }
                });
            }
        } else {
            if (userName != null) {
                Toast.makeText(this,
                        getString(R.string.newWordsFromTranslator) + userName,
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    private void openLessons(String lang1, String lang2) {
        Bundle lessonsPersistentData = new Bundle();
        // Both codes must be non-null and known to languageProvider; otherwise the bundle stays
        // empty and neither languages nor a picker flag are passed.
        if (lang1 != null && lang2 != null && languageProvider.existsLanguageCode(lang1) && languageProvider.existsLanguageCode(lang2)) {
            lessonsPersistentData.putSerializable("firstLanguage", lang1);
            lessonsPersistentData.putSerializable("secondLanguage", lang2);
            lessonsPersistentData.putSerializable("displayLanguagePicker", false);
        }

        navigator.goToLessonsActivity(this, lessonsPersistentData);
    }

    //LOGIN RELATED///////////
    protected String getCurrentLogin() {
        SharedPreferences sharedPreferences = getSharedPreferences("preferences", MODE_PRIVATE);
        return sharedPreferences.getString("user_login", "");
    }

    protected String getCurrentToken() {
        SharedPreferences sharedPreferences = getSharedPreferences("preferences", MODE_PRIVATE);
        return sharedPreferences.getString("user_token", "");
    }

    private void startLoginActivity(String userName) {
        navigator.showLoginScreen(this);

        if (userName != null) {
            Toast.makeText(this,
                    getString(R.string.newWordsFromTranslator) + userName,
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Loads the user for the stored login, plus the stored token, into the shared SessionData; if
     * no user matches, the database is cleared and the user is logged out.
     */
    protected void restoreSessionData() {
        String currentLogin = getCurrentLogin();
        SessionData sessionData = SessionData.instance();
        sessionData.setUser(usersDao().findByLogin(currentLogin));
        sessionData.setToken(getCurrentToken());

        if (user() == null) {
            getHelper().clearDatabase();
            UserUtils.logout(this);
        }
    }

    /**
     * Name precedence: an empty string for a demo user, otherwise a non-empty first name that is
     * not the literal "null", otherwise the stored login. For example, first name "null" with
     * login "x@y" greets "x@y".
     */
    private void updateHelloName() {
        String userName = getCurrentLogin();

        if (user() != null) {
            if (user().isDemoUser()) {
                userName = "";
            } else if (user().getFirstName() != null && user().getFirstName().length() > 0
                    && !user().getFirstName().equals("null")) {
                userName = user().getFirstName();
            }
        }

        greeting.setText(String.format(getString(R.string.hello), userName));
    }
}
