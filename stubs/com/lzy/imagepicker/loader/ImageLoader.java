/*
 * Stand-in for lzy ImagePicker's com.lzy.imagepicker.loader.ImageLoader: how the picker's screens load an
 * image file into a view (the app's GlideImageLoader and PicassoImageLoader implement it).
 */
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
