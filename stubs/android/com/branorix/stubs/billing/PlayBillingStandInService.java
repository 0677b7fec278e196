// Stands in for the Google Play app's billing service (package com.android.vending), the service IabHelper binds to.
package com.branorix.stubs.billing;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

/**
 * Hands out a {@link PlayBillingStandInBinder}. It is not in the manifest: the host (test code or
 * the start command) registers it for Play's billing intent.
 */
public class PlayBillingStandInService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return createBinder();
    }

    /** Test code may override this to hand out its own binder. */
    protected IInAppBillingService.Stub createBinder() {
        return new PlayBillingStandInBinder();
    }
}
