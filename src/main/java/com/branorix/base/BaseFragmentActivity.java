/*
 * Base activity that sets up a title-less RGBA_8888 window holding the subclass's contentView
 * layout, then binds the optional toolbar. It keeps itself registered on the default EventBus,
 * with sticky delivery, only between onResume and onPause. It lends a lazily acquired ORMLite
 * DatabaseHelper that the DAO accessors go through, and releases it in onDestroy. It also adds
 * shortcuts for intent extras, the session user, dip conversion and event posting.
 */
package com.branorix.base;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.branorix.R;
import com.branorix.VocabularyTrainerApplication;
import com.branorix.dagger.ApplicationComponent;
import com.branorix.database.DatabaseHelper;
import com.branorix.database.model.User;
import com.branorix.database.model.dao.HeadlineDao;
import com.branorix.database.model.dao.HeadlineLessonDao;
import com.branorix.database.model.dao.LessonProgressChangesDao;
import com.branorix.database.model.dao.LessonsDao;
import com.branorix.database.model.dao.UsageExamplesDao;
import com.branorix.database.model.dao.UsersDao;
import com.branorix.database.model.dao.WordMetaDataDao;
import com.branorix.database.model.dao.WordPairsDao;
import com.branorix.session.SessionData;
import com.branorix.tracking.TrackedActivity;
import com.branorix.utils.toolbar.ToolbarViewLayout;

import de.greenrobot.event.EventBus;

public abstract class BaseFragmentActivity extends FragmentActivity implements TrackedActivity {

    private EventBus mEventBus;

    public void onEvent(DummyEvent event) { } // gives every subclass at least one EventBus handler

    @BindView(R.id.toolbar)
    @Nullable
    ToolbarViewLayout toolbarViewLayout;

    /**
     * Stays null until the first getHelper call; onDestroy checks for null to match each acquire
     * with one release.
     */
    private DatabaseHelper mDatabaseHelper = null;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDatabaseHelper != null) {
            // Balances the OpenHelperManager.getHelper call that set the field; clearing the field
            // lets a later getHelper acquire a fresh reference.
            OpenHelperManager.releaseHelper();
            mDatabaseHelper = null;
        }
    }

    /**
     * You'll need this in your class to get the helper from the manager once per class.
     */
    public DatabaseHelper getHelper() {
        if (mDatabaseHelper == null) {
            mDatabaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        return mDatabaseHelper;
    }


    /**
     * Calling any DAO accessor acquires the helper, so onDestroy will release it.
     */
    public LessonsDao lessonsDao(){
        return getHelper().lessonsDao();
    }

    public LessonProgressChangesDao lessonsProgressChangesDao(){
        return getHelper().lessonProgressChangesDao();
    }

    public UsersDao usersDao(){
        return getHelper().usersDao();
    }


    public UsageExamplesDao usageExamplesDao() {
        return getHelper().usageExampleDao();
    }
    public WordPairsDao wordPairsDao() {
        return getHelper().wordPairsDao();
    }

    public HeadlineLessonDao headlineLessonDao() {
        return getHelper().headlineLessonDao();
    }

    public HeadlineDao headlineDao() {
        return getHelper().headlineDao();
    }

    public WordMetaDataDao wordMetaDataDao() {
        return getHelper().wordMetaDataDao();
    }

    protected User user() {
        return SessionData.instance().getUser();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onResume, onPause and the post methods all dereference this field, so they rely on
        // onCreate having run first.
        mEventBus = EventBus.getDefault();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFormat(PixelFormat.RGBA_8888);
        // contentView must name a valid layout. Binding comes after it so the toolbar can be
        // found, and a layout without one leaves toolbarViewLayout null.
        setContentView(contentView());
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check skips a duplicate registration. registerSticky hands over the latest sticky
        // events at once, so one posted while paused still arrives on resume.
        if (mEventBus.isRegistered(this) == false) {
            mEventBus.registerSticky(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mEventBus.unregister(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Each configuration change delivered here resets the requested orientation to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    protected Bundle extras() {
        // Null when the intent carries no extras.
        return getIntent().getExtras();
    }

    protected void removeExtra(final String key) {
        getIntent().removeExtra(key);
    }

    protected String stringFromExtra(final String key) {
        return getIntent().getStringExtra(key);
    }

    protected boolean booleanFromExtra(String key) {
        return getIntent().getBooleanExtra(key, false);
    }

    protected String displayLanguage() {
        return getResources().getConfiguration().locale.getLanguage();
    }

    protected abstract int contentView();

    protected <V extends View> V findView(int id) {
        return (V) findViewById(id);
    }

    protected int dipToPixels(int dipValue) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The cast truncates toward zero: at density 1.5, 10 dip gives 15 px but 3 dip gives 4 px,
        // not 4.5.
        return (int) (dipValue * metrics.density);
    }

    public void postEvent(Object event) {
        mEventBus.post(event);
    }

    public void postStickyEvent(Object event) {
        // The bus keeps the sticky event until removeStickyEvent, so activities that register
        // later still receive it.
        mEventBus.postSticky(event);
    }

    public void removeStickyEvent(Object event) {
        mEventBus.removeStickyEvent(event);
    }

    public ApplicationComponent getApplicationComponent() {
        return ((VocabularyTrainerApplication) getApplication())
                .getApplicationComponent();
    }

    protected boolean displayActionBar() {
        return true;
    }

    protected ToolbarViewLayout getToolbarViewLayout() {
        return toolbarViewLayout;
    }

    protected int actionButtonBack() {
        return R.drawable.back_button;
    }
}
