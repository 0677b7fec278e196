/*
 * A fragment with no view of its own that asks for microphone access as soon as it is created and
 * removes itself once the answer is handled. show adds it by tag, and onCreate fires the request.
 * The result callback either removes the fragment or, when access is refused for good, shows a
 * dialog. That dialog can open this app's system settings page, and removing the fragment follows
 * either button.
 */
package com.branorix.permissions;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.branorix.R;

public class RecordAudioPermissionFragment extends Fragment {
    /**
     * Tag under which show adds the fragment. Lookups through the fragment manager must use this
     * constant.
     */
    public static final String TAG = "RequestAudioPermissionFragment";

    private final String[] RECORD_AUDIO_PERMISSION_AS_ARRAY = new String[]{Manifest.permission.RECORD_AUDIO};

    /**
     * Matched in onRequestPermissionsResult so that only this fragment's own request is handled.
     */
    private final int PERMISSION_REQUEST_CODE = 200;

    /**
     * commit is asynchronous, so onCreate and the permission request run later. Calling this after
     * the host has saved its state throws.
     */
    public static void show(FragmentManager fragmentManager) {
        fragmentManager
                .beginTransaction()
                .add(new RecordAudioPermissionFragment(), TAG)
                .commit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestRecordAudioPermission();
    }

    private void requestRecordAudioPermission() {
        // The system prompts unless the permission is granted or denied for good; it then reports
        // the result without prompting.
        requestPermissions(RECORD_AUDIO_PERMISSION_AS_ARRAY, PERMISSION_REQUEST_CODE);
    }

    private boolean getIsRecordAudioPermissionGranted() {
        // The callback rechecks the live permission state instead of reading grantResults, so an
        // empty result array from a cancelled request is handled the same way.
        return ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    private void showGrantAccessToMicrophoneDialog() {
        new AlertDialog.Builder(getContext(), R.style.Theme_AppCompat_Light_Dialog_Alert)
                .setMessage(R.string.grant_access_to_microphone)
                .setPositiveButton(R.string.settings, (dialog, which) -> {
                    showApplicationDetailsSettings();
                    finish();
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    finish();
                }).create().show();
    }

    private void showApplicationDetailsSettings() {
        // The package URI built from this app's package name makes the settings intent open this
        // app's details page.
        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getContext().getPackageName(), null)));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only this request code is handled. Not granted with no rationale after a request means
        // denied for good, so the dialog points to the app's settings.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            boolean isRecordAudioPermissionGranted = getIsRecordAudioPermissionGranted();
            boolean shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO);

            if (!isRecordAudioPermissionGranted && !shouldShowRequestPermissionRationale) {
                showGrantAccessToMicrophoneDialog();
            } else {
                finish();
            }
        }
    }

    /**
     * Removes this fragment through the manager it was added to. The fragment must still be
     * attached, because a detached fragment has no manager to call.
     */
    private void finish() {
        getFragmentManager()
                .beginTransaction()
                .remove(this)
                .commit();
    }
}
