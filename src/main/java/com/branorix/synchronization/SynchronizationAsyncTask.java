/*
 * Runs Synchronization on the AsyncTask background thread and acts as its SynchronizationContext.
 * Progress callbacks from the background become publishProgress calls, which onProgressUpdate
 * applies to the dialog on the UI thread through ProgressType. Cancelling the dialog sets the
 * task's cancelled flag, which Synchronization polls between steps; AsyncTask then calls
 * onCancelled instead of onPostExecute. Otherwise SynchronizationResult picks the reaction to
 * success or to each failure type. An authentication failure shows a login dialog that starts a
 * fresh task.
 */
package com.branorix.synchronization;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;

import com.branorix.Logger;
import com.branorix.R;
import com.branorix.VocabularyTrainerApplication;
import com.branorix.base.BaseFragmentActivity;
import com.branorix.login.LoginDialog;
import com.branorix.synchronization.exceptions.SynchronizationCouldNotConnectException;
import com.branorix.synchronization.exceptions.SynchronizationException;
import com.branorix.synchronization.exceptions.SynchronizationNoInternetException;
import com.branorix.synchronization.exceptions.SynchronizationNotAuthenticatedException;

class SynchronizationAsyncTask extends AsyncTask<Void, ProgressType, SynchronizationAsyncTask.SynchronizationResult>
        implements SynchronizationContext {

    private static final String TAG = "SynchronizationAsyncTask";

    private BaseFragmentActivity activity;

    private SynchronizationDelegate delegate;
    /**
     * Set on the background thread before START is published, so onProgressUpdate can pass the
     * count to the dialog.
     */
    private int lessonsNumber = 0;
    private SynchronizationDialogFragment dialog;

    public SynchronizationAsyncTask(BaseFragmentActivity activity, SynchronizationDelegate delegate) {
        this.activity = activity;
        this.delegate = delegate;
    }

    /**
     * Used to rerun after login, since an AsyncTask instance can be executed only once.
     */
    private SynchronizationAsyncTask(SynchronizationAsyncTask that) {
        this(that.activity, that.delegate);
    }

    @Override
    public boolean isSynchronizationCancelled() {
        return isCancelled();
    }

    @Override
    public void startSynchronizingLessons(int lessonsNumber) {
        this.lessonsNumber = lessonsNumber;
        publishProgress(ProgressType.START);
    }

    @Override
    public void lessonSynchronizationStarted(String lessonName) {
        publishProgress(ProgressType.INCREMENT);
    }

    @Override
    protected SynchronizationResult doInBackground(Void... whatever) {
        // A result holding a null exception marks success.
        SynchronizationResult result;
        try {
            Synchronization synchronization = new Synchronization
                    ((VocabularyTrainerApplication) activity.getApplicationContext(),
                            activity.getHelper(), this);
            synchronization.run();
            result = new SynchronizationResult(null);
        } catch (SynchronizationException exception) {
            Logger.d("sync", "Synchronization error! : " + exception + "caused by" + exception.getCause());
            exception.printStackTrace();
            result = new SynchronizationResult(exception);
        }
        return result;
    }

    @Override
    protected void onPreExecute() {
        // Built on the UI thread before doInBackground starts, so the dialog exists for every
        // progress update.
        dialog = SynchronizationDialogFragment.getInstance(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dial) {
                dialog.showCancelingMessage();
                // Passing false lets doInBackground keep running until Synchronization next checks
                // isSynchronizationCancelled.
                cancel(false);
            }
        });
        dialog.show(activity.getSupportFragmentManager(), null);
    }

    @Override
    protected void onProgressUpdate(ProgressType... messages) {
        // Each publishProgress call here passes exactly one value, so only the first element is
        // read.
        messages[0].makeActionOnDialog(dialog, lessonsNumber);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // AsyncTask calls this instead of onPostExecute once cancel has been requested, so the
        // dialog is closed here.
        dialog.dismiss();
        if (delegate != null) {
            delegate.synchronizationCanceled();
        }
    }

    @Override
    protected void onPostExecute(SynchronizationResult result) {
        Log.d("AppEngineBaseSettingsActivity", "onPostExecute");
        result.makePostExecuteAction();
    }

    @Override
    public void startSavingToDB() {
        publishProgress(ProgressType.SAVE_DB);
    }

    class SynchronizationResult {

        private SynchronizationException mSyncExc;

        public SynchronizationResult(SynchronizationException syncExc) {
            mSyncExc = syncExc;
        }

        public void makePostExecuteAction() {
            // The subclass checks run before the fallback; any other exception gets the standard
            // error message.
            if (mSyncExc == null) {
                endSynchronization();
            } else if (mSyncExc instanceof SynchronizationCouldNotConnectException) {
                showConnectionErrorMessage();
            } else if (mSyncExc instanceof SynchronizationNoInternetException) {
                showNoInternetErrorMessage();
            } else if (mSyncExc instanceof SynchronizationNotAuthenticatedException) {
                // The progress dialog is closed and the login dialog is shown in its place; the
                // delegate is not told in this branch.
                dialog.dismiss();
                displayLoginDialog();
            } else {
                showStandardErrorMessage();
            }
        }

        private void showStandardErrorMessage() {
            showDialog(R.string.unknownErrorOccurredDuringSynchronization);
        }

        private void showConnectionErrorMessage() {
            showDialog(R.string.cannotConnectToTheServer);
        }

        private void showNoInternetErrorMessage() {
            showDialog(R.string.synchronization_error_no_internet);
        }

        /**
         * Error text appears in the synchronization dialog itself, which stays open, and the
         * delegate is told of a failure.
         */
        private void showDialog(int stringId) {
            dialog.showErrorMessage(activity.getString(stringId));
            if (delegate != null) {
                delegate.synchronizationFailure();
            }
        }

        private void endSynchronization() {
            if (delegate != null) {
                delegate.synchronizationSucceded();
            }
            dialog.dismiss();
        }
    }

    private void displayLoginDialog() {
        new LoginDialog(activity, new LoginDialog.LoginDialogListener() {
            @Override
            public void onLogin() {
                // A new task with the same activity and delegate repeats the whole
                // synchronization.
                new SynchronizationAsyncTask(SynchronizationAsyncTask.this).execute((Void) null);
            }
        }).show();
    }

}
