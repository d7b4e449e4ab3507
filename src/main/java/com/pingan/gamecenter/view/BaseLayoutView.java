package com.pingan.gamecenter.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.pingan.gamecenter.resource.DrawableId;
import com.pingan.jkframe.resource.ResourceLookup;
import com.pingan.jkframe.util.ViewUtils;

/**
 * Base of the screens built in code. Subclasses build their content themselves after setting
 * their fields, into the one vertical layout that fills this view.
 */
public class BaseLayoutView extends LinearLayout {

    private LinearLayout contentLayout;

    public BaseLayoutView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /**
     * Empty by default; subclasses build their content here once their fields are set.
     */
    public void initViews(Context context) {
    }

    /**
     * Creates the full-size vertical layout that holds the page and adds it to this view.
     */
    protected LinearLayout createRootLayout() {
        // Each call adds another child and points contentLayout at it, so call this once;
        // getContentLayout creates one only when none exists.
        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(VERTICAL);
        contentLayout.setBackgroundResource(ResourceLookup.getResourceId(getContext(), DrawableId.app_bg));
        addView(contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return contentLayout;
    }

    protected LinearLayout createLayout() {
        return createRootLayout();
    }

    public LinearLayout getContentLayout() {
        // Created on first access, so callers never get null.
        if (contentLayout == null) {
            createRootLayout();
        }
        return contentLayout;
    }

    /**
     * Same layout as getContentLayout; the page has no separate root.
     */
    public LinearLayout getRootLayout() {
        return getContentLayout();
    }

    /**
     * Padding of a row of the page.
     */
    protected void applyStyle(View view) {
        // 10 dp on every side, converted to pixels for the screen density.
        int padding = ViewUtils.dpToPx(10);
        view.setPadding(padding, padding, padding, padding);
    }

    /**
     * Items get the same padding as rows.
     */
    protected void applyItemStyle(View view) {
        applyStyle(view);
    }
}
