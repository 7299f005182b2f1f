// Stand-in for Banner 1.4's com.youth.banner.loader.ImageLoader (youth5201314/banner), which no registry serves.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Draws one banner entry (whatever the caller put in the banner's list) into a page's image view. */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
