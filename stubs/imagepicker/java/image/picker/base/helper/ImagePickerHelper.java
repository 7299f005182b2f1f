package image.picker.base.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Stand-in for the image picker module (not served): asks album or camera and starts the system
 * picker. The host's onActivityResult gets request code 100 with the picked Uri (album) or 1000
 * with the photo written to {@link #tempImagePath} (camera).
 */
public class ImagePickerHelper {
    public static final int ALBUM = 100, CAMERA = 1000;
    public static String tempImagePath;
    public int photoType;
    private final Activity activity;

    public ImagePickerHelper(Activity activity) {
        this.activity = activity;
        tempImagePath = new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir(), "photo.jpg").getPath();
    }

    public void selectImage(String currentPath) {
        new AlertDialog.Builder(activity).setItems(new String[]{"相册", "拍照"}, (dialog, which) -> {
            if (which == 0) {
                activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), ALBUM);
            } else {
                Uri output = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(tempImagePath));
                activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, output)
                        .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), CAMERA);
            }
        }).show();
    }

    /** The file path of a picked image's Uri. */
    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
