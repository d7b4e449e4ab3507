/*
 * Base for a title bar entry: subclasses build its view and its layout params, while this class
 * keeps the context and factory passed in.
 */
package com.pingan.jkframe.view.titlebar;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

public abstract class TitleBarItem {

    private final Context context;
    private final ItemViewFactory factory;

    protected TitleBarItem(Context context, ItemViewFactory factory) {
        this.context = context;
        this.factory = factory;
    }

    public abstract View createView();

    /**
     * May return null; TitleBar then adds the view with default layout params.
     */
    public abstract RelativeLayout.LayoutParams createLayoutParams();

    public boolean isSticky() {
        return false;
    }

    protected Context getContext() {
        return context;
    }

    public ItemViewFactory getFactory() {
        return factory;
    }

}
