package com.branorix.testutil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.IBinder;

import com.branorix.stubs.billing.PlayBillingStandInService;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Registers the Google Play billing stand-in under Robolectric for the intent IabHelper binds
 * with (action com.android.vending.billing.InAppBillingService.BIND, package com.android.vending),
 * so that the package manager resolves it and bindService connects to the given binder.
 */
public final class PlayBillingStandIn {
    public static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    public static final String PLAY_PACKAGE = "com.android.vending";
    /** The component the bind intent resolves to. */
    public static final ComponentName COMPONENT =
            new ComponentName(PLAY_PACKAGE, "com.android.vending.billing.InAppBillingService");

    private PlayBillingStandIn() {
    }

    /** Registers the plain stand-in: the binder {@link PlayBillingStandInService} hands out. */
    public static void register(Application app) {
        PlayBillingStandInService service =
                Robolectric.buildService(PlayBillingStandInService.class, bindIntent()).create().get();
        register(app, service.onBind(bindIntent()));
    }

    /** Registers the given binder, e.g. a test's own subclass of the stand-in's binder. */
    public static void register(Application app, IBinder binder) {
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        packageManager.addServiceIfNotPresent(COMPONENT);
        ServiceInfo serviceInfo = new ServiceInfo();
        serviceInfo.packageName = COMPONENT.getPackageName();
        serviceInfo.name = COMPONENT.getClassName();
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.serviceInfo = serviceInfo;
        packageManager.addResolveInfoForIntent(bindIntent(), resolveInfo);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bindIntent(), COMPONENT, binder);
    }

    public static Intent bindIntent() {
        return new Intent(BIND_ACTION).setPackage(PLAY_PACKAGE);
    }
}
