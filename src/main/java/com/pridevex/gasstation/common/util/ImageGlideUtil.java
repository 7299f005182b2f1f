package com.pridevex.gasstation.common.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads images (URLs or local file paths) into views through Glide, tied to the given context.
 */
public class ImageGlideUtil {
    private final Context context;

    private ImageGlideUtil(Context context) {
        this.context = context;
    }

    /**
     * Gives a fresh helper on every call; it holds only the context.
     */
    public static ImageGlideUtil instance(Context context) {
        return new ImageGlideUtil(context);
    }

    /** placeholder shows while loading and when the load fails. */
    public void loadUrlImage(String url, ImageView imageView, int placeholder) {
        load(url, imageView, new RequestOptions().placeholder(placeholder).error(placeholder));
    }

    /** A round head image; placeholder shows while loading and when the load fails. */
    public void loadHeader(String url, ImageView imageView, int placeholder) {
        load(url, imageView, new RequestOptions().placeholder(placeholder).error(placeholder).circleCrop());
    }

    /** error shows when the load fails. */
    public void loadAdd(String url, ImageView imageView, int error) {
        load(url, imageView, new RequestOptions().error(error));
    }

    /** A photo just taken or picked, by its file path (or URL). */
    public void loadCamera(String path, ImageView imageView) {
        load(path, imageView, new RequestOptions());
    }

    private void load(String source, ImageView imageView, RequestOptions options) {
        // Glide ties the request to the context's lifecycle, so an activity context ends the load
        // with the activity.
        Glide.with(context).load(source).apply(options).into(imageView);
    }
}
