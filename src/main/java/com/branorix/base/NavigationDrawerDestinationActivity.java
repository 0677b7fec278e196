package com.branorix.base;

import android.content.Intent;

import com.branorix.mainview.MainViewActivity;
import com.branorix.session.SessionData;

/**
 * Base class for navigation drawer destinations. Shares the back button behaviour across
 * multiple activities: outside demo mode, back leads to the main view.
 */

public abstract class NavigationDrawerDestinationActivity extends NavigationActivity {

    @Override
    public void onBackPressed() {
        // Demo mode keeps the default back behaviour.
        if (SessionData.instance().isDemoMode()) {
            super.onBackPressed();
        } else {
            Intent navigationIntent;

            navigationIntent = new Intent(this, MainViewActivity.class);

            // CLEAR_TOP removes the screens above an existing main view instead of stacking
            // another copy.
            navigationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            startActivity(navigationIntent);

            finish();
        }
    }
}
