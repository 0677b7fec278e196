/*
 * Shows a splash logo sized by LogoPositioner and starts preloading abbreviations. After a fixed
 * 2000 ms delay it opens the main view, forwarding the user name, sync flag and both language
 * extras from its own intent, then finishes itself. The delayed launch is posted on the activity's
 * own Handler so that onDestroy can drop it.
 */
package com.branorix.splashscreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.branorix.R;
import com.branorix.mainview.MainViewActivity;
import com.branorix.utils.AbbreviationsProviderImpl;
import com.branorix.utils.ActivityUtil;
import com.branorix.utils.GlobalUtils;

public class SplashScreenActivity extends Activity {

	private static final int SPLASH_SCREEN_DELAY = 2000;
	
	private ImageView mImage;
	private final Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen);
		mImage = (ImageView) findViewById(R.id.splash_screen_image);
		LogoPositioner logoPos = new LogoPositioner(getWindowManager().getDefaultDisplay());
		mImage.setLayoutParams(logoPos.getLayoutParams());
		mImage.setImageBitmap(GlobalUtils.decodeSampledBitmapFromResource(
				this, getResources(), R.drawable.pons_sign_splash));
		AbbreviationsProviderImpl.getInstance(this).preloadAbbreviationsForAllLanguages();
		// Runs on the main thread after the delay; finishing removes the splash from the back
		// stack, so Back from the main view does not return here.
		mHandler.postDelayed(() -> {
            Intent mainActivity = new Intent(SplashScreenActivity.this,MainViewActivity.class);
			ActivityUtil.copyStringExtra(getIntent(), mainActivity, "user_name");
			ActivityUtil.copyBooleanExtra(getIntent(), mainActivity, "sync", true);
			ActivityUtil.copyStringExtra(getIntent(), mainActivity, "lang1");
			ActivityUtil.copyStringExtra(getIntent(), mainActivity, "lang2");
			startActivity(mainActivity);
			SplashScreenActivity.this.finish();
		}, SPLASH_SCREEN_DELAY);
	}		

	@Override
	protected void onDestroy() {
		// Drops the pending launch, so leaving the splash within the delay does not start the main
		// view from a destroyed activity.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
