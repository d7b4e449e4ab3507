/*
 * Static view helpers: shared layout params, dp-to-pixel conversion using a density that init
 * stores, and trimmed reading of EditText text. Most names are aliases. The eight params constants
 * are three instances, and dpToPx, dipToPx, textOf, getInputText and isInputEmpty forward to dp,
 * getText and isEmpty.
 */
package com.pingan.jkframe.util;

import android.content.Context;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;

/**
 * ViewUtils.java
 * @Description: 界面工具类: 尺寸转换, 常用布局参数, 输入框读取
 */
public class ViewUtils {

    public static final LayoutParams LAYOUT_PARAMS = new LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT);
    public static final LayoutParams MATCH_PARAMS = new LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT);
    public static final LayoutParams WRAP_PARAMS = new LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
    public static final LayoutParams fullSizeParams = LAYOUT_PARAMS;
    public static final LayoutParams ROW_PARAMS = MATCH_PARAMS;
    public static final LayoutParams ITEM_PARAMS = MATCH_PARAMS;
    public static final LayoutParams DEFAULT_PARAMS = MATCH_PARAMS;
    public static final LayoutParams CONTENT_PARAMS = WRAP_PARAMS;

    /**
     * Stays 1.0 until init runs, so dp(10) gives 10 before init and 30 after init on a density-3.0
     * screen.
     */
    private static float density = 1.0F;

    public static void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public static int dp(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, and
        // adding 0.5 gives 5.
        return (int) (dp * density + 0.5F);
    }

    public static int dpToPx(int dp) {
        return dp(dp);
    }

    public static int dipToPx(int dp) {
        return dp(dp);
    }

    public static String getText(EditText editText) {
        // The text is trimmed, so a field of only spaces reads as empty.
        return editText.getText().toString().trim();
    }

    public static String textOf(EditText editText) {
        return getText(editText);
    }

    public static String getInputText(EditText editText) {
        return getText(editText);
    }

    public static boolean isEmpty(EditText editText) {
        return getText(editText).length() == 0;
    }

    public static boolean isInputEmpty(EditText editText) {
        return isEmpty(editText);
    }

    public static boolean isSameInput(EditText a, EditText b) {
        return getText(a).equals(getText(b));
    }
}
