/*
 * Process-wide singleton that supplies the device and app values sent as request headers. It needs
 * an Android Context, set through setContext before first use. The methods that read the context
 * call checkContext first and throw IllegalStateException when it is missing. systemName,
 * systemVersion and applicationName need no context. toString calls every getter, so it also
 * throws before setContext.
 */
package com.branorix.http;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

public enum SystemInfo {
	INSTANCE;

	private Context mContext;
	private boolean contextSet;

	public void setContext(Context context) {
        this.mContext = context;
        this.contextSet = true;
	}

    private void checkContext() {
        if (!this.contextSet)
            throw new IllegalStateException("System Info requires app context!");
    }

	public String uid() {
        checkContext();
		String id = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
		// When Settings returns null, a fixed id is used instead, so the header always has a
		// value.
		return id == null ? "00000000DEADBEEF" : id;
	}
	
	public String systemName() {
		return "Android";
	}

	public String systemVersion() {
		return Build.VERSION.RELEASE;
	}

	public String applicationVersion() {
        checkContext();
		try {
			String packageName = mContext.getPackageName();
			PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(packageName,
					0);
			// Combines name and code: for example, versionName "1.2" and versionCode 12 give "1.2,
			// version code 12".
			return String.format("%s, version code %s", packageInfo.versionName, packageInfo.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			// Returned when the package manager cannot find this app's own package, so the header
			// still gets a value instead of the request failing.
			return "UNK, version code UNK (pkg not found)";
		}
	}

	public String locale() {
        checkContext();
		// Only the language part is sent, for example "de" for a German locale that also has a
		// region.
		return mContext.getResources().getConfiguration().locale.getLanguage();
	}

	public String applicationName() {
		return "Trainer";
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder(this.getClass().getSimpleName() + ": ");
		builder.append(String.format("uid: %s, ", uid()));
		builder.append(String.format("sys name: %s, ", systemName()));
		builder.append(String.format("sys ver: %s, ", systemVersion()));
		builder.append(String.format("app ver: %s, ", applicationVersion()));
		builder.append(String.format("locale: %s, ", locale()));
		builder.append(String.format("app name: %s, ", applicationName()));
		return builder.toString();
	}
}
