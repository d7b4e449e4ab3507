/*
 * An enum of title-bar item factories, in which each constant names the string its item shows;
 * AGREE is the only one. Every constant builds a TextItem, which BaseActivity.setTitleBar(String,
 * ItemViewFactory...) creates by reflection through its (Context, ItemViewFactory) constructor.
 * The item then reads its text by casting getFactory() back to TitleBarItems, so a TextItem works
 * only when it is built from one of these constants.
 */
package com.pingan.gamecenter.view.titlebar;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResolver;
import com.pingan.jkframe.resource.ColorId;
import com.pingan.jkframe.resource.ResourceLookup;
import com.pingan.jkframe.view.titlebar.ItemViewFactory;
import com.pingan.jkframe.view.titlebar.TitleBarItem;

/**
 * Title bar items of the game center; a click is told apart by comparing getFactory() with these.
 */
public enum TitleBarItems implements ItemViewFactory {

    AGREE(StringId.agree);

    private final StringId text;

    private TitleBarItems(StringId text) {
        this.text = text;
    }

    @Override
    public Class<? extends TitleBarItem> getItemView() {
        // Every constant uses the same class; the text it shows comes from the factory handed to
        // its constructor.
        return TextItem.class;
    }

    /**
     * Text item on the right of the title bar.
     */
    public static class TextItem extends TitleBarItem {

        /**
         * BaseActivity looks up exactly this (Context, ItemViewFactory) constructor; if it
         * changes, setTitleBar throws IllegalStateException.
         */
        public TextItem(Context context, ItemViewFactory factory) {
            super(context, factory);
        }

        @Override
        public View createView() {
            Context context = getContext();
            TextView view = new TextView(context);
            view.setTextSize(16);
            view.setTextColor(context.getResources().getColor(
                    ResourceLookup.getResourceId(context, ColorId.jkframe_title_text)));
            view.setText(StringResolver.getText(((TitleBarItems) getFactory()).text));
            return view;
        }

        @Override
        public RelativeLayout.LayoutParams createLayoutParams() {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            return lp;
        }
    }
}
