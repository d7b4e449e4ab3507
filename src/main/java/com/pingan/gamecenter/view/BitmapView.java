/*
 * Shows a single bitmap, scaled to fit and centred, inside a vertical LinearLayout added to this
 * view. The constructor builds the layout once through initViews, and setImage then only swaps the
 * picture on the existing ImageView.
 */
package com.pingan.gamecenter.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pingan.jkframe.util.ViewUtils;

/**
 * This view displays a bitmap.
 */
@SuppressLint("ViewConstructor")
public class BitmapView extends BaseLayoutView
{
    /**
     * Set by initViews, which the constructor calls, so it is non-null by the time setImage can be
     * reached; calling initViews again adds a second layout and repoints this field to the new
     * image.
     */
    private ImageView imageView;

    /**
     * @param context context
     */
    public BitmapView(Context context)
    {
        super(context);
        initViews(context);
    }
    
    public void initViews(Context context)
    {
        LinearLayout ll = new LinearLayout(getContext());
        ll.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewUtils.CONTENT_PARAMS);
        params.gravity = Gravity.CENTER;
        ll.setLayoutParams(params);
        addView(ll);

        imageView = new ImageView(context);
        // FIT_CENTER keeps the bitmap's aspect ratio while fitting it inside the view.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(ViewUtils.CONTENT_PARAMS);
        ll.addView(imageView);
    }
    
    /**
     * Set the bitmap to display.
     *
     * @param bitmap image to display
     */
    public void setImage(Bitmap bitmap)
    {
        imageView.setImageBitmap(bitmap);
    }
}
