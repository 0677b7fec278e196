/*
 * Base activity for screens with a left navigation drawer: it ties the toolbar's left icon to
 * opening and closing the drawer and turns drawer item clicks into either an activity switch or a
 * confirmed logout. Dependencies are injected in onCreate before the drawer manager decides
 * whether the drawer is usable at all. Switching screens starts the target activity with
 * FLAG_ACTIVITY_CLEAR_TOP and finishes this one, while picking the current screen only closes the
 * drawer. Logging out runs a synchronization first when the user has automatic synchronization
 * enabled.
 */
package com.branorix.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;

import com.branorix.R;
import com.branorix.games.logic.events.LessonVocabularyChangedEvent;
import com.branorix.navigation.NavigationDestination;
import com.branorix.navigation.NavigationDrawerShowingManager;
import com.branorix.navigation.NavigationRecyclerView;
import com.branorix.navigation.NavigationRecyclerViewAdapter;
import com.branorix.navigation.Navigator;
import com.branorix.session.SessionData;
import com.branorix.synchronization.Synchronization;
import com.branorix.synchronization.SynchronizationDelegate;
import com.branorix.utils.ConfirmationDialog;
import com.branorix.utils.toolbar.UserUtils;

import javax.inject.Inject;

public abstract class NavigationActivity extends BaseFragmentActivity implements NavigationRecyclerViewAdapter.OnNavigationClickListener {

    @BindView(R.id.navigation_recycler_view)
    NavigationRecyclerView navigationRecyclerView;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    @Inject
    public Navigator navigator;

    @Inject
    NavigationDrawerShowingManager navigationDrawerShowingManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getApplicationComponent().inject(this);
        navigationRecyclerView.refresh(this);

        // The same left icon toggles the drawer: it closes the drawer if it is open and opens it
        // otherwise.
        toolbarViewLayout.setOnLeftIconClickListener(v -> {
            if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                drawerLayout.closeDrawer(Gravity.LEFT);
            } else {
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        });

        // When the drawer is disabled, both ways of opening it are removed: the toolbar icon is
        // hidden, and LOCK_MODE_LOCKED_CLOSED stops the user from swiping it open.
        if (navigationDrawerShowingManager.shouldNavigationDrawerBeDisabled(this)) {
            getToolbarViewLayout().hideLeftIcon();

            getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    @Override
    public void onNavigationClick(NavigationDestination navigationDestination) {
        // LOGOUT has no screen of its own to open, so it goes to the logout confirmation; every
        // other destination opens its activity class.
        if (navigationDestination == NavigationDestination.LOGOUT) {
            handleLoggingOut();
        } else {
            goToGivenActivity(navigationDestination.getDestination());
        }
    }

    protected void goToGivenActivity(Class<? extends BaseFragmentActivity> activity) {
        // The requested class is compared with this activity's runtime class, so a subclass that
        // picks its own entry only closes the drawer instead of restarting itself.
        if (activity.equals(getClass())) {
            handleNavigationToSamePlace();
        } else {
            Intent navigationIntent = new Intent(this, activity);

            // Only the LESSONS destination gets displayLanguagePicker set to true; other targets
            // receive no extras.
            if (activity.equals(NavigationDestination.LESSONS.getDestination())) {
                navigationIntent.putExtra("displayLanguagePicker", true);
            }
            // Drop activities above the destination from the back stack
            navigationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            startActivity(navigationIntent);

            // Finishing here removes this screen as well, so drawer navigation does not pile
            // screens onto the back stack.
            finish();
        }
    }

    /**
     * Already on the requested screen, so only the drawer is closed.
     */
    private void handleNavigationToSamePlace() {
        drawerLayout.closeDrawer(Gravity.LEFT);
    }

    protected void handleLoggingOut() {
        new ConfirmationDialog(this, R.string.logOut, R.string.signOffMessage, () -> {
            // With no user, or with automatic synchronization off, logout happens at once.
            // Otherwise logout waits for the synchronization callback.
            if (user() != null && user().automaticSynchronizationEnabled(this)) {

                // All three outcomes call performLogout, so a cancelled or failed synchronization
                // never blocks logging out.
                SynchronizationDelegate synchronizationDelegate = new SynchronizationDelegate() {
                    @Override
                    public void synchronizationSucceded() {
                        performLogout();
                    }

                    @Override
                    public void synchronizationCanceled() {
                        performLogout();
                    }

                    @Override
                    public void synchronizationFailure() {
                        performLogout();
                    }
                };


                Synchronization.synchronize(this, synchronizationDelegate);

            } else {
                performLogout();
            }
        }).show();
    }

    final void performLogout() {
        UserUtils.logout(this);
    }

    protected boolean isInDemoMode() {
        // Demo mode counts as on when the session flag is set, and also whenever the session has
        // no user.
        return SessionData.instance().isDemoMode() || SessionData.instance().getUser() == null;
    }

    public void onLessonVocabularyChanged() {
        postStickyEvent(new LessonVocabularyChangedEvent());
    }

    protected DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }


    public Navigator getNavigator() {
        return navigator;
    }

}
