/*
 * Watches global layout passes of a view to detect the soft keyboard from how much of the window
 * is hidden. It then scrolls the view and reports the offset to an optional listener. The view
 * scrolls up only when the visible height is below the value given to setKeyboardHeight.
 */
package com.pingan.ddt.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardHeightHelper {
    private OnKeyboardHeightListener listener;
    private int keyboardHeight;
    private int lastVisibleHeight;
    private View view;

    public KeyboardHeightHelper(View view) {
        if (view == null) {
            throw new NullPointerException("view can't be null");
        }
        this.view = view;
        addLayoutListener();
    }

    private void addLayoutListener() {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                handleLayoutChange();
            }
        });
    }

    /**
     * Example: a root height of 2000 and a visible height of 1200 give an offset of 800, above
     * 2000/4 = 500, so the keyboard counts as shown. With keyboardHeight 1500 the view then
     * scrolls by 300 and reports 300. An offset at or below a quarter resets the scroll and
     * reports 0. An unchanged visible height is skipped.
     */
    private void handleLayoutChange() {
        int visibleHeight = getVisibleHeight();
        if (visibleHeight == lastVisibleHeight) {
            return;
        }
        int height = view.getRootView().getHeight();
        int offset = height - visibleHeight;
        if (offset > height / 4) {
            if (visibleHeight < keyboardHeight) {
                view.scrollTo(0, keyboardHeight - visibleHeight);
                if (listener != null) {
                    listener.onKeyboardHeightChanged(keyboardHeight - visibleHeight);
                }
            }
        } else {
            view.scrollTo(0, 0);
            if (listener != null) {
                listener.onKeyboardHeightChanged(0);
            }
        }

        view.requestLayout();
        lastVisibleHeight = visibleHeight;
    }

    private int getVisibleHeight() {
        Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }

    public void setKeyboardHeight(int keyboardHeight) {
        this.keyboardHeight = keyboardHeight;
    }

    public void setListener(OnKeyboardHeightListener listener) {
        this.listener = listener;
    }

    public interface OnKeyboardHeightListener {
        void onKeyboardHeightChanged(int keyboardHeight);
    }
}
