/*
 * Shop screen that, after opening the premium content for an entry, clears the first-run flag and
 * closes itself on the first run.
 */
package com.branorix.vokabelnshop;

import com.branorix.utils.Preferences;

public class VokabelnShopActivity extends AbstractVokabelnShopActivity {

    @Override
    protected void showPaidLessonsList(VokabelnEntry vokabelnEntry) {
        super.showPaidLessonsList(vokabelnEntry);
        if (Preferences.getInstance().isFirstRun()) {
            Preferences.getInstance().setFirstRun(false);
            // Closes the shop so only the launched premium content screen remains open.
            finish();
        }
    }
}
