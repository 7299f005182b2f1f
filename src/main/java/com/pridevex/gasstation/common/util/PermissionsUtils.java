/*
 * Works in two steps. requestPermission checks each wanted permission and asks the system only for
 * the missing ones, under REQUEST_CODE. The activity's permission-result callback must then pass
 * the answer to onPermissionsResult. That method splits the answer into granted and denied lists
 * and reports them through PremissionsCall. Answers with any other request code are ignored, so
 * other requests from the same activity pass through untouched.
 */
package com.pridevex.gasstation.common.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;

/**
 * Runtime permissions: asks for the missing ones and sorts the answers.
 */
public class PermissionsUtils {
    public static final int REQUEST_CODE = 1001;
    public static final String READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static final String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static final String CAMERA = Manifest.permission.CAMERA;
    public static final String ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    public static final String READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;

    /**
     * Implemented by the caller to receive the sorted answer to one request.
     */
    public interface PremissionsCall {
        void onAllPremissionHava(boolean all);

        void onSuccessPremissions(ArrayList<String> granted);

        void onErrorPremissions(ArrayList<String> denied);
    }

    /** True when every permission is granted already; else asks for the missing ones. */
    public static boolean requestPermission(Activity activity, ArrayList<String> permissions) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When nothing is missing, no dialog is shown and the caller can go on at once; otherwise
        // the answer comes later through the activity's result callback.
        if (missing.isEmpty()) return true;
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        return false;
    }

    public static void onPermissionsResult(int requestCode, String[] permissions, int[] results, PremissionsCall call) {
        if (requestCode != REQUEST_CODE) return;
        ArrayList<String> granted = new ArrayList<>();
        ArrayList<String> denied = new ArrayList<>();
        // permissions and results are parallel arrays, and each name is sorted by its own result.
        for (int i = 0; i < permissions.length; i++) {
            (results[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        // An empty answer, as when the request is interrupted, reports true here with an empty
        // granted list.
        call.onAllPremissionHava(denied.isEmpty());
        call.onSuccessPremissions(granted);
        // The callbacks run in order: the all-granted flag, then the granted list (even when
        // empty), then the denied list only when it is not empty.
        if (!denied.isEmpty()) call.onErrorPremissions(denied);
    }
}
