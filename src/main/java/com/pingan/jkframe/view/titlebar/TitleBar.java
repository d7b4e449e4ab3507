/*
 * Builds a title bar as a RelativeLayout with a centred scrolling title and any number of
 * caller-supplied items. The constructor picks one of two background drawables, then creates the
 * title and adds the items. Each item view is mapped back to its TitleBarItem so that one shared
 * click handler can report which item was tapped. Title and item clicks both go to a single
 * optional OnTitleBarClickListener.
 */
package com.pingan.jkframe.view.titlebar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.common.collect.Maps;
import com.pingan.jkframe.view.MarqueeTextView;
import com.pingan.jkframe.resource.ColorId;
import com.pingan.jkframe.resource.DimenId;
import com.pingan.jkframe.resource.DrawableId;
import com.pingan.jkframe.resource.ResourceLookup;

import java.util.Map;

@SuppressLint("ViewConstructor")
public class TitleBar extends RelativeLayout implements View.OnClickListener {

    private TextView titleView;
    /**
     * Keys are the views created in setItems. onClick looks up the tapped view here, so an
     * unregistered view yields onItemClick(null).
     */
    private final Map<View, TitleBarItem> itemViews = Maps
            .newHashMap();
    private OnTitleBarClickListener listener;
    /**
     * Taken from the background's intrinsic height. It stays 0 when the drawable is null and is -1
     * for drawables with no intrinsic size.
     */
    private int titlebarHeight;

    public TitleBar(Context context, String title, boolean isTransparent, TitleBarItem... titleBarItems) {
        super(context);

		Drawable drawable;
		if(isTransparent){
			drawable = getResources().getDrawable(
                    ResourceLookup.getResourceId(context, DrawableId.jkframe_title_bar_thirdparty_bg));
		}else{
			drawable = getResources().getDrawable(
                    ResourceLookup.getResourceId(context, DrawableId.jkframe_title_bar_bg));
		}
		
        if (drawable != null) {
            titlebarHeight = drawable.getIntrinsicHeight();
            setBackgroundDrawable(drawable);
        }
        
        // The title is added first, so items added afterwards are later children and draw above
        // it.
        setTitle(title);
        setItems(titleBarItems);
    }

    public int getTitlebarHeight() {
        return titlebarHeight;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemClick(itemViews.get(v));
        }
    }

    /**
     * Can be called again to append more items, since nothing here removes earlier ones; a null
     * array or null entries are skipped.
     */
    public void setItems(TitleBarItem... items) {
        if (items == null) {
            return;
        }

        for (TitleBarItem item : items) {
            if (item != null) {
                LayoutParams lp = item.createLayoutParams();
                View itemView = item.createView();
                itemView.setOnClickListener(this);
                // An item may return null params, in which case RelativeLayout supplies its
                // default wrap-content params.
                if (lp != null) {
                    addView(itemView, lp);
                } else {
                    addView(itemView);
                }
                itemViews.put(itemView, item);
            }
        }
    }

    public void setOnTitleBarClickListener(OnTitleBarClickListener listener) {
        this.listener = listener;
    }

    public void setTitle(CharSequence title) {
        // Builds the title view lazily on the first call, reading colour, pixel text size and
        // maximum width from resources; later calls only replace the text.
        if (titleView == null) {
            int titleTextColor = getResources().getColor(
                    ResourceLookup.getResourceId(getContext(), ColorId.jkframe_title_text));
            int textSize = getResources().getDimensionPixelSize(
                    ResourceLookup.getResourceId(getContext(), DimenId.jkframe_titlebar_title_text_size));
            int maxWidth = getResources().getDimensionPixelSize(
                    ResourceLookup.getResourceId(getContext(), DimenId.jkframe_titlebar_title_max_width));
            titleView = new MarqueeTextView(getContext());
            titleView.setTextColor(titleTextColor);
            // getDimensionPixelSize already returns pixels, so COMPLEX_UNIT_PX keeps the size from
            // being scaled a second time.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            titleView.setMaxWidth(maxWidth);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(titleView, lp);

            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so a listener set after construction
                    // still receives title clicks.
                    if (listener != null) {
                        listener.onTitleClick();
                    }

                }
            });
        }
        titleView.setText(title);
    }

    public interface OnTitleBarClickListener {

        void onItemClick(TitleBarItem item);

        void onTitleClick();
    }

}
