/*
 * Declares the Activity methods a tour helper needs: starting activities, transitions, finishing
 * and view lookup.
 */
package com.branorix.guidedtour;

import android.content.Context;
import android.content.Intent;
import android.view.View;

public interface GuidedTourActivityListener {
    void startActivity(Intent intent);

    Context getApplicationContext();

    void overridePendingTransition(int in, int out);

    void finish();

    View findViewById(int layoutID);
}
