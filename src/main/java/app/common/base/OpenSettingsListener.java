/*
 * Sends the user to this app's page in the system settings when a dialog button is clicked,
 * whichever button it is.
 */
package app.common.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * "Settings" button: opens the app's details in the system settings.
 */
public class OpenSettingsListener implements DialogInterface.OnClickListener {
    public final BaseActivity activity;

    public OpenSettingsListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The package: URI names this app, so the settings screen opens on its own details; the
        // button index i is not read.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName())));
    }
}
