/*
 * Lets presenters ask their screen to show or hide a dialog.
 */
package com.branorix;

import com.branorix.premiumcontent.ui.dialog.DialogCreator;

public interface View {

    void hideDialog();

    void showDialogBox(DialogCreator creator);
}
