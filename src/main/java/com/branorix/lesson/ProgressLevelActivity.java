/*
 * Shows a lesson's name, language flags, score bar and a progress chart image fetched from the
 * server, and lets the user reset the lesson's progress. On creation the lesson is loaded from the
 * "lesson_id" extra and the views are set up. Then either a synchronization runs first or the
 * chart is requested directly, and each synchronization outcome (success, cancel, failure) ends in
 * the same chart request. The request runs in a background task that returns a short result code.
 * The UI thread turns that code into the chart, a connection toast, an info dialog, or a login
 * dialog whose login retries the request.
 */
package com.branorix.lesson;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.branorix.R;
import com.branorix.base.NavigationActivity;
import com.branorix.database.model.Lesson;
import com.branorix.http.NotAuthenticatedException;
import com.branorix.http.PONSRequest;
import com.branorix.language.LanguageFlagsView;
import com.branorix.login.LoginDialog;
import com.branorix.session.SessionData;
import com.branorix.synchronization.Synchronization;
import com.branorix.synchronization.SynchronizationDelegate;
import com.branorix.utils.ConfirmationDialog;
import com.branorix.utils.InfoDialog;
import com.branorix.utils.LogUtil;
import com.branorix.utils.ScoreBar;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;

/**
 * Activity presenting lesson progress chart.
 */
public class ProgressLevelActivity extends NavigationActivity implements SynchronizationDelegate {

    /**
     * Filled in by ProgressLevelActivity_ViewBinding from R.id.language_flags_view; initUI reads
     * it, so it must be bound before initUI runs.
     */
    @BindView(R.id.language_flags_view) LanguageFlagsView languageFlagView;

    /**
     * Loaded once in onCreate; the reset action, initUI and each chart request read it.
     */
    private Lesson lesson;

    /**
     * Replaced by each showProgressDialog call and dismissed in onPostExecute of the chart task.
     */
    private ProgressDialog progressDialog;

    private void showProgressDialog() {
        // Indeterminate dialog with an empty title, shown before each chart request while the
        // result is awaited.
        progressDialog = ProgressDialog.show(this, "",
                getResources().getString(R.string.sending_request), true);
    }

    private View.OnClickListener resetAction = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Nothing is reset until the user confirms in this dialog.
            ConfirmationDialog dialog =
                    new ConfirmationDialog(ProgressLevelActivity.this,
                            R.string.resetProgress, R.string.resetProgressInfo,
                            new ConfirmationDialog.ConfirmationDialogListener() {
                        @Override
                        public void onConfirm() {
                            // Clears the lesson record, its recorded progress changes and its word
                            // pairs, then shows a zero score, so the screen matches the stored
                            // state at once.
                            lessonsDao().resetLesson(lesson);
                            lessonsProgressChangesDao().resetLessonProgressChanges(lesson);
                            wordPairsDao().resetWordPairs(lesson);
                            ((ScoreBar) findView(R.id.progressBar)).setScore(0);

                            // With automatic synchronization on, the reset is pushed to the server
                            // and the synchronization callbacks then reload the chart; with it
                            // off, the previous chart stays on screen.
                            if (user().automaticSynchronizationEnabled(ProgressLevelActivity.this)) {
                                Synchronization.synchronize(ProgressLevelActivity.this, ProgressLevelActivity.this);
                            }
                        }
                    });
            dialog.show();
        }
    };

    private void initUI() {
        Button resetButton = (Button) findView(R.id.resetButton);
        resetButton.setOnClickListener(resetAction);

        TextView title = (TextView) findView(R.id.tvLessonTitle);
        title.setText(lesson.getName());

        // The flags are display-only here, so the button on the flags view is disabled.
        languageFlagView.displayFlags(lesson.getFirstLanguage(), lesson.getSecondLanguage(),
                LanguageFlagsView.Mode.RECYCLER_VIEW);
        languageFlagView.disableButton();

        ((ScoreBar) findView(R.id.progressBar)).setScore(lesson.scoreMultiplied());

        // Manual synchronization is offered even when automatic synchronization is off; any
        // outcome reloads the chart through the delegate callbacks.
        ImageButton synchronizeButton = (ImageButton) findView(R.id.synchroniseButton);
        synchronizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Synchronization.synchronize(ProgressLevelActivity.this, ProgressLevelActivity.this);
            }
        });
    }

    @Override
    protected int contentView() {
        return R.layout.progress_level;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initUI, which reads the lesson's name, languages and score.
        lesson = lessonsDao().findById(extras().getInt("lesson_id"));

        initUI();

        // Synchronizing first lets the server chart include local progress; in that case the chart
        // is fetched from the callbacks rather than here.
        if (user().automaticSynchronizationEnabled(this)) {
            Synchronization.synchronize(ProgressLevelActivity.this, ProgressLevelActivity.this);
        } else {
            downloadProgressDiagram();
        }
    }

    private void showDialogNotSynchronised() {
        new InfoDialog(this, R.string.info, R.string.diagramSynchroniseInfo).show();
    }

    /**
     * Only onLogin retries the chart download.
     */
    private void showLoginDialog() {
        new LoginDialog(ProgressLevelActivity.this,
                new LoginDialog.LoginDialogListener() {
                    @Override
                    public void onLogin() {
                        downloadProgressDiagram();
                    }
                }).show();
    }

    private void downloadProgressDiagram() {
        showProgressDialog();
        // The lesson UUID becomes params[0], which forms the "lessons/<uuid>.png" request path.
        new ProgressAsyncTask().execute(lesson.getUuid().toString(), SessionData.instance().getToken());
    }

    /**
     * Success, cancel and failure all lead to the same chart download, so the chart is fetched
     * even when synchronization does not complete.
     */
    @Override
    public void synchronizationSucceded() {
        downloadProgressDiagram();
    }

    @Override
    public void synchronizationCanceled() {
        downloadProgressDiagram();
    }

    @Override
    public void synchronizationFailure() {
        downloadProgressDiagram();
    }

    /**
     * Downloads progress chart.
     */
    private class ProgressAsyncTask extends AsyncTask<String, String, String> {
        private static final String TAG = "ProgressAsyncTask";

        /**
         * Written on the background thread and read in onPostExecute only when the result is the
         * empty string.
         */
        private Bitmap diagram;

        @Override
        protected String doInBackground(String... params) {
            // Result code: null means an I/O error or a status other than 200, 401 or 500. An empty
            // string means 200. "401" and "500" name those statuses; a missing session counts as
            // 401.
            String notSynchronised = null;

            try {
                // A missing session surfaces as NotAuthenticatedException and is treated like a
                // 401 below.
                HttpResponse response = PONSRequest.authenticatedGet("lessons/" + params[0] + ".png");

                int statusCode = response.getStatusLine().getStatusCode();
                InputStream inputStream = response.getEntity().getContent();

                if (statusCode == HttpStatus.SC_OK) {
                    notSynchronised = "";
                    // decodeStream returns null for content it cannot decode, and the image view
                    // is then given null.
                    diagram = BitmapFactory.decodeStream(inputStream);
                } else if (statusCode == HttpStatus.SC_UNAUTHORIZED) {
                    notSynchronised = "401";
                } else if (statusCode == HttpStatus.SC_INTERNAL_SERVER_ERROR) {
                    notSynchronised = "500";
                }
                // Reached only when a response arrived; the stream is closed after any decode.
                inputStream.close();
            } catch (ClientProtocolException e) {
                LogUtil.logError(TAG, e);
            } catch (IOException e) {
                LogUtil.logError(TAG, e);
            } catch (NotAuthenticatedException e) {
                e.printStackTrace();
                notSynchronised = "401";
            }

            return notSynchronised;
        }

        @Override
        protected void onPostExecute(String notSynchronised) {
            super.onPostExecute(notSynchronised);
            // Dismissed before acting on the result, so the login or info dialog is not left under
            // the progress dialog.
            progressDialog.dismiss();

            // Example: a 401 response yields "401", which opens the login dialog; logging in calls
            // downloadProgressDiagram again and a new task runs.
            if (notSynchronised == null) {
                Toast toast = Toast.makeText(ProgressLevelActivity.this, R.string.connectionProblem, Toast.LENGTH_LONG);
                toast.show();
            } else if (notSynchronised.length() == 0) {
                ImageView imageView = (ImageView) findView(R.id.diagram);
                imageView.setImageBitmap(diagram);
            } else if (notSynchronised.equals("500")) {
                showDialogNotSynchronised();
            } else if (notSynchronised.equals("401")) {
                showLoginDialog();
            }
        }
    }

    @Override
    public String trackedResourceName() {
        // Fixed name returned for screen tracking.
        return "Lesson Score Progress Screen";
    }

}
