/*
 * Screen that shows a static HTML page bundled in the app's assets inside the navigation-drawer
 * layout. onCreate injects dependencies, sets the toolbar title and loads the asset named by a
 * string resource, so each translation can point to its own file. onStart reports a page view each
 * time the screen becomes visible.
 */
package com.branorix.information;

import android.os.Bundle;
import android.webkit.WebView;

import com.branorix.R;
import com.branorix.analytics.Analytics;
import com.branorix.base.NavigationDrawerDestinationActivity;

import javax.inject.Inject;

public class InformationActivity extends NavigationDrawerDestinationActivity {

    @Inject Analytics analytics;

    public InformationActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run here, before onStart, because onStart uses the injected analytics
        // field.
        getApplicationComponent().inject(this);
        getToolbarViewLayout().setTitle(R.string.information);
        WebView webview = (WebView) findViewById(R.id.impressum_webview);
        webview.loadUrl(String.format("file:///android_asset/impressum/%s", getString(R.string.impressum_file)));
    }

    @Override
    protected int contentView() {
        return R.layout.information;
    }

    @Override
    protected int actionButtonBack() {
        return R.drawable.home_button;
    }

    @Override
    protected void onStart() {
        super.onStart();
        analytics.sendPageViewEvent("Impressum");
    }

    @Override
    public String trackedResourceName() {
        return "Info Screen";
    }
}
