/*
 * Sets up app-wide state at startup. It stores the application context in a static field,
 * initialises Preferences and SystemInfo with it, builds the Dagger ApplicationComponent,
 * registers a notification channel and initialises the Facebook SDK. The static getters expose the
 * context and resources, so they work only after onCreate has run.
 */
package com.branorix;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

import androidx.multidex.MultiDexApplication;

import com.facebook.FacebookSdk;
import com.branorix.dagger.ApplicationComponent;
import com.branorix.dagger.ApplicationModule;
import com.branorix.dagger.DaggerApplicationComponent;
import com.branorix.http.SystemInfo;
import com.branorix.utils.Preferences;

public class VocabularyTrainerApplication extends MultiDexApplication {

    public static final String NOTIFICATION_CHANNEL_ID = "pons_channel";

    private static Context mApplicationContext;

    private ApplicationComponent applicationComponent;

    @Override
    public void onCreate() {
        try {
            // Loads and initialises the AsyncTask class on the startup thread before anything
            // else; if the class is absent, the exception is ignored.
            Class.forName("android.os.AsyncTask");
        } catch (ClassNotFoundException e) {
        }
        super.onCreate();
        // Stored before Preferences and SystemInfo receive it; getContext returns null until this
        // line runs.
        mApplicationContext = getApplicationContext();
        Preferences.initializeInstance(mApplicationContext);
        mApplicationContext.getSharedPreferences("preferences", MODE_PRIVATE);

        SystemInfo.INSTANCE.setContext(mApplicationContext);

        initializeInjector();
        setupNotificationsChannel();
        setupFacebook();
    }

    private void setupFacebook() {
        FacebookSdk.sdkInitialize(this);
    }

    private void setupNotificationsChannel(){
        // Notification channels exist only from API 26 (Android O) on, so older versions skip this
        // step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel
            CharSequence name = getString(R.string.app_name );
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance);

            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(mChannel);
        }
    }


    public static Context getContext() {
        return mApplicationContext;
    }

    /**
     * Throws NullPointerException if called before onCreate stores the context.
     */
    public static Resources resources(){
        return mApplicationContext.getResources();
    }

    /**
     * Initializes the Dagger application injector.
     */
    private void initializeInjector() {
        applicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .build();
    }

    /**
     * Null until onCreate has called initializeInjector.
     */
    public ApplicationComponent getApplicationComponent() {
        return applicationComponent;
    }
}
