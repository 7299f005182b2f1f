package com.pridevex.gasstation.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Prepares picked images for upload. */
public class PickImage {
    /**
     * The image at path as a JPEG of at most maxKb kilobytes (quality lowered step by step), written
     * beside it; a file that is no image, or is small enough, is answered as it is.
     */
    public static File compressImage(String path, int maxKb) {
        File file = new File(path);
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // The whole file is decoded first, which also tells whether it is an image at all.
        if (bitmap == null || file.length() <= maxKb * 1024L) return file;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        do {
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            quality -= 10;
        } while (out.size() > maxKb * 1024 && quality > 0);
        // An existing compressed_ file beside the original is overwritten.
        File compressed = new File(file.getParentFile(), "compressed_" + file.getName());
        try (FileOutputStream stream = new FileOutputStream(compressed)) {
            out.writeTo(stream);
            return compressed;
        } catch (IOException e) {
            return file;
        }
    }
}
