/*
 * Builds a centered dialog with no title and a transparent window background that shows the tour
 * dialog layout and closes when its start-training container is tapped.
 */
package com.branorix.guidedtour;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;

import com.branorix.R;

public class GuidedTourDialog extends Dialog {
    public GuidedTourDialog(Context context) {
        super(context);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Android requires window features to be requested before content is set, so this call
        // must stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.guidedtour_dialog);

        getWindow().setGravity(Gravity.CENTER);

        findViewById(R.id.startTrainingTourContainer).setOnClickListener(v -> dismiss());
    }
}
