/*
 * Shrinks a picture by a power-of-two sample size worked out from its bounds alone, then writes it
 * again as JPEG into a new temp file. The builder keeps the path in a field, so load must come
 * before execute, because the worker thread reads that field later.
 */
package com.garvolio.ky.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Compresses a picture to a JPEG file in the cache directory:
 * ImageCompressUtils.from(context).load(path).execute(listener). The work runs on a thread of its
 * own, and the listener is called on the main thread.
 */
public class ImageCompressUtils {

    /**
     * The longer side of the result is at most this many pixels.
     */
    private static final int MAX_SIZE = 1280;

    /**
     * JPEG quality on the 0-100 scale of Bitmap.compress.
     */
    private static final int QUALITY = 80;

    private final Context context;

    private String path;

    private ImageCompressUtils(Context context) {
        this.context = context;
    }

    public static ImageCompressUtils from(Context context) {
        return new ImageCompressUtils(context);
    }

    public ImageCompressUtils load(String path) {
        this.path = path;
        return this;
    }

    public void execute(final OnCompressListener listener) {
        // Bound to the main looper, so both callbacks run on the UI thread, whichever thread calls
        // execute.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File file = compress();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(file);
                        }
                    });
                } catch (final IOException e) {
                    // Only IOException reaches onError; any other exception ends the worker thread
                    // without a callback.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e);
                        }
                    });
                }
            }
        }).start();
    }

    private File compress() throws IOException {
        if (path == null || !new File(path).isFile()) {
            throw new FileNotFoundException("no picture file: " + path);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the width and height and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles until the longer side fits: for 4000x3000, 4000/1 and 4000/2 are over 1280, and
        // 4000/4 is 1000, so sampleSize ends at 4.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("not a picture: " + path);
        }
        // Each call gets a unique name, so one result never overwrites another; the file stays in
        // the cache directory for the caller.
        File file = File.createTempFile("compress_", ".jpg", context.getCacheDir());
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } finally {
            // Runs even if compress throws, so the stream is closed and the bitmap freed before
            // the file is returned or the error propagates.
            out.close();
            bitmap.recycle();
        }
        return file;
    }

    public interface OnCompressListener {
        void onSuccess(File file);

        void onError(Throwable e);
    }
}
