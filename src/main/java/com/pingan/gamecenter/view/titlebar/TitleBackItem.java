/*
 * A left-side title-bar item that draws the back arrow and the page title as one TextView, with
 * the arrow set as its left compound drawable. The title is kept in a field, so setTitle works at
 * any time. Before createView it is only stored, and createView applies it; after createView the
 * built view is updated as well.
 */
package com.pingan.gamecenter.view.titlebar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.gamecenter.resource.DrawableId;
import com.pingan.jkframe.resource.ColorId;
import com.pingan.jkframe.resource.ResourceLookup;
import com.pingan.jkframe.view.titlebar.TitleBarItem;

/**
 * Back item on the left of the title bar; it carries the page title beside the back arrow.
 */
public class TitleBackItem extends TitleBarItem {

    private String title;
    private TextView view;

    public TitleBackItem(Context context, String title) {
        super(context, null);
        this.title = title;
    }

    public void setTitle(String title) {
        this.title = title;
        // view stays null until createView runs, and createView reads the field, so a title set
        // early still shows.
        if (view != null) {
            view.setText(title);
        }
    }

    @Override
    public View createView() {
        Context context = getContext();
        // Each call builds a fresh TextView and replaces the field, so setTitle reaches only the
        // latest one.
        view = new TextView(context);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setTextSize(18);
        view.setTextColor(context.getResources().getColor(
                ResourceLookup.getResourceId(context, ColorId.jkframe_title_text)));
        view.setCompoundDrawablesWithIntrinsicBounds(
                ResourceLookup.getResourceId(context, DrawableId.button_back_bg), 0, 0, 0);
        view.setText(title);
        return view;
    }

    @Override
    public RelativeLayout.LayoutParams createLayoutParams() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        return lp;
    }
}
