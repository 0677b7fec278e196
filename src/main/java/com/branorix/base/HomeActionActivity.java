/*
 * Navigation activity whose onHomeClick starts the activity class a subclass names.
 */
package com.branorix.base;

import android.content.Intent;
import android.os.Bundle;

public abstract class HomeActionActivity extends NavigationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void onHomeClick() {
        Intent intent = new Intent(this, targetClassOfBackAction());
        // CLEAR_TOP finishes the activities above an existing target instance, so home returns to
        // it instead of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(intent);
    }

    protected abstract Class<? extends BaseFragmentActivity> targetClassOfBackAction();
}
