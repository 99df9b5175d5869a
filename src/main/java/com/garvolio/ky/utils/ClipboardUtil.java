/*
 * Writes plain text to and reads it from the system clipboard. The manager is cached in one of two
 * static fields, chosen by whether the SDK level is at least HONEYCOMB. Each public method calls
 * instance first, so the field for its branch is non-null before use. Newer devices go through
 * ClipData, and older ones use the manager's direct setText and getText.
 */
package com.garvolio.ky.utils;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

/**
 * A helper class for the Clipboard
 */
public class ClipboardUtil {

    /**
     * Filled lazily from the first context passed in and kept for the life of the process; used
     * only below HONEYCOMB.
     */
    private static ClipboardManager mClipboardManager;
    /**
     * Same caching as above, used only on HONEYCOMB and newer.
     */
    private static ClipboardManager mNewCliboardManager;

    /**
     * Check the OS version is newer.
     * @return If Android's version is >= HoneyComb, true; otherwise false.
     */
    private static boolean isNew() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * Get the instance of the clipboard manager.
     */
    private static void instance(Context context) {
        if (isNew()) {
            if (mNewCliboardManager == null) {
                mNewCliboardManager =
                    (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            }
        } else {
            if (mClipboardManager == null) {
                mClipboardManager =
                    (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            }
        }
    }

    /**
     * Set a text into the clipboard.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void setText(Context context, CharSequence text) {

        if (isNew()) {
            instance(context);
            // "simple text" is the clip's description label; the clipboard receives only the given
            // text.
            ClipData cd = ClipData.newPlainText("simple text", text);
            mNewCliboardManager.setPrimaryClip(cd);
        } else {
            instance(context);
            mClipboardManager.setText(text);
        }
    }

    /**
     * Get a text from the clipboard
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static CharSequence getText(Context context) {
        StringBuilder text = new StringBuilder();
        if (isNew()) {
            instance(context);
            if (!mNewCliboardManager.hasPrimaryClip()) {
                // With nothing on the clipboard the result is an empty string rather than null.
                return text.toString();
            }
            ClipData cd = mNewCliboardManager.getPrimaryClip();
            int count = cd.getItemCount();
            // All items are joined with no separator, so items "ab" and "cd" give "abcd".
            for (int i = 0; i < count; i ++) {
                ClipData.Item item = cd.getItemAt(i);
                // coerceToText turns a URI or intent item into text, so non-text items still
                // contribute something to the result.
                CharSequence cs = item.coerceToText(context);
                text.append(cs);
            }
        } else {
            instance(context);
            CharSequence cs = mClipboardManager.getText();
            text.append(cs);
        }
        return text.toString();
    }

}
