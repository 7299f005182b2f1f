/*
 * Close-button handler for the missing-permission dialog. It re-requests the given permissions if
 * the activity has not recorded a full grant, and always dismisses the dialog.
 */
package app.common.base;

import android.content.DialogInterface;

import com.pridevex.gasstation.common.util.PermissionsUtils;

import java.util.ArrayList;

public class PermissionRequestListener implements DialogInterface.OnClickListener {
    public final BaseActivity activity;
    public final ArrayList permissions;

    public PermissionRequestListener(BaseActivity baseActivity, ArrayList arrayList) {
        this.activity = baseActivity;
        this.permissions = arrayList;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        BaseActivity baseActivity = this.activity;
        if (!baseActivity.isPermissionGranted) {
            // Stores whatever PermissionsUtils.requestPermission returns as the new grant state.
            baseActivity.isPermissionGranted = PermissionsUtils.requestPermission(baseActivity, this.permissions);
        }
        dialogInterface.dismiss();
    }
}
