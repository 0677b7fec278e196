/*
 * Decides when to open the feedback screen. Its state is kept in Preferences: a FeedbackStatus
 * code, a count of calls since the last answer, a next-ask time and a recorded version name.
 * startFeedbackProcess reads that state and either schedules FeedbackActivity after a short delay
 * or raises the count. The on... methods store the user's answer from the feedback screens. The
 * pending timer subscription and isShowingDialog are in-memory state of this singleton, cleared by
 * stopFeedbackProcess and onDialogClosed.
 */
package com.branorix.feedback;

import android.content.Context;
import android.content.Intent;

import com.branorix.utils.Preferences;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

@Singleton
public class FeedbackHelper {

    private static final String APP_VERSION_NAME = "4.8.3-greenline";
    private static final int ASKING_FINISHED_TRAINING = 1;
    private static final int ASK_LATER_FINISHED_TRAINING = 5;
    private static final int ASK_AFTER_TIME_DELAY_MONTHS = 3;
    private static final long SHOW_DIALOG_DELAY_SECONDS = 1;

    private Context context;
    private Subscription subscription;
    private boolean isShowingDialog;
    private Preferences appPreferences;

    @Inject
    public FeedbackHelper(Context context) {
        this.context = context;
        appPreferences = Preferences.getInstance();
    }

    /**
     * Runs only for English or German locales. ASKING shows the dialog on the first call, since 0
     * >= 1 - 1. For ASK_LATER, onAskLater resets the count to 0; calls that see counts 0 to 3
     * raise it, and the fifth call sees 4 >= 5 - 1 and shows the dialog.
     */
    public void startFeedbackProcess() {
        if (isDeviceLanguageSupportingFeedback()) {
            FeedbackStatus status = FeedbackStatus.fromString(appPreferences.getFeedbackStatus());
            switch (status) {
                case ASK_IN_NEW_APP_VERSION:
                    // A changed version name resets the status to ASKING with a zero count. The
                    // code then falls through to the count check, using the status read above.
                    if (appVersionChangedSinceLastFeedback()) {
                        resetFeedbackStatus();
                    } else {
                        return;
                    }
                    break;
                case ASK_AFTER_TIME:
                    // The status is not changed here; only an answer given in the feedback screens
                    // replaces it.
                    if (isReadyToAskAfterTime()) {
                        showFeedbackDialog();
                    }
                    return;
                case NEVER_ASK:
                case UNKNOWN:
                    return;
            }

            if (shouldShowFeedbackDialog(status)) {
                showFeedbackDialog();
            } else {
                increaseTrainingsCounter();
            }
        }
    }

    public void stopFeedbackProcess() {
        // Cancels only a pending timer. An activity already started is not affected, and
        // isShowingDialog keeps its value.
        if (isPreparingToShowDialog()) {
            subscription.unsubscribe();
        }
    }

    private boolean isReadyToAskAfterTime() {
        Date currentDate = Calendar.getInstance().getTime();
        // The stored value is epoch milliseconds, written by onDontAskAgain.
        return currentDate.after(new Date(appPreferences.getNextFeedbackTime()));
    }

    private void resetFeedbackStatus() {
        appPreferences.setFeedbackStatus(FeedbackStatus.ASKING.getCode());
        resetTrainingsCounter();
    }

    private boolean isDeviceLanguageSupportingFeedback() {
        String language = Locale.getDefault().getLanguage();
        return language.equals(Locale.ENGLISH.getLanguage()) || language.equals(Locale.GERMAN.getLanguage());
    }

    private void resetTrainingsCounter() {
        appPreferences.setTrainingsCountSinceLastFeedback(0);
    }

    private void increaseTrainingsCounter() {
        appPreferences.setTrainingsCountSinceLastFeedback(appPreferences.getTrainingsCountSinceLastFeedback() + 1);
    }

    private boolean shouldShowFeedbackDialog(FeedbackStatus status) {
        if (status == FeedbackStatus.ASK_LATER) {
            return appPreferences.getTrainingsCountSinceLastFeedback() >= ASK_LATER_FINISHED_TRAINING - 1;
        } else if (status == FeedbackStatus.ASKING) {
            return appPreferences.getTrainingsCountSinceLastFeedback() >= ASKING_FINISHED_TRAINING - 1;
        } else {
            return false;
        }
    }

    private boolean appVersionChangedSinceLastFeedback() {
        return !APP_VERSION_NAME.equals(appPreferences.getLastInstalledVersionName());
    }

    private boolean isPreparingToShowDialog() {
        return subscription != null && !subscription.isUnsubscribed();
    }

    private void showFeedbackDialog() {
        // Both checks keep repeated calls from scheduling a second timer, or starting a second
        // activity, while one is pending or open.
        if (!isPreparingToShowDialog() && !isShowingDialog) {
            // The one-second timer emits on the main thread, where the flag is set and the
            // activity is started.
            subscription = Observable.timer(SHOW_DIALOG_DELAY_SECONDS, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(tick -> {
                        isShowingDialog = true;
                        Intent intent = new Intent(context, FeedbackActivity.class);
                        // NEW_TASK is required to start an activity from a context that is not an
                        // Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
            );
        }
    }

    public void onAskLater() {
        appPreferences.setFeedbackStatus(FeedbackStatus.ASK_LATER.getCode());
        resetTrainingsCounter();
    }

    public void onAppRated() {
        appPreferences.setFeedbackStatus(FeedbackStatus.NEVER_ASK.getCode());
    }

    public void onDontAskAgain() {
        appPreferences.setFeedbackStatus(FeedbackStatus.ASK_AFTER_TIME.getCode());

        Calendar calendar = Calendar.getInstance();
        // Calendar.add carries into the year field when the month passes the end of the year.
        calendar.add(Calendar.MONTH, ASK_AFTER_TIME_DELAY_MONTHS);
        appPreferences.setNextFeedbackTime(calendar.getTimeInMillis());
    }

    public void onFeedbackSent() {
        appPreferences.setFeedbackStatus(FeedbackStatus.ASK_IN_NEW_APP_VERSION.getCode());
        // Records the current version, so a later run with a different version name resets the
        // status to ASKING.
        appPreferences.setLastInstalledVersionName(APP_VERSION_NAME);
    }

    public void onDialogClosed() {
        isShowingDialog = false;
    }

}
