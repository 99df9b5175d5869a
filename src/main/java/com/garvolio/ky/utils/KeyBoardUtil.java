/*
 * Shows or hides the soft keyboard for a given EditText through the InputMethodManager obtained
 * from the passed Context.
 */
package com.garvolio.ky.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 输入法开关工具类
 *
 */

public class KeyBoardUtil {


    /**
     * 打开软键盘
     *
     * @param mEditText 输入框
     * @param mContext  上下文
     */
    public static void openKeybord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditText, InputMethodManager.RESULT_SHOWN);
        // Also forces the keyboard through toggleSoftInput; a toggle flips the current keyboard
        // state rather than only showing it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * 关闭软键盘
     *
     * @param mEditText 输入框
     * @param mContext  上下文
     */
    public static void closeKeybord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding is keyed on the field's window token, so the EditText must be attached to a
        // window.
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }


}
