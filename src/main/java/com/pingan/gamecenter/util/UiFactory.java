/*
 * Builds Android widgets and layouts in code from a shared palette, so screens get consistent
 * colors, text sizes and dp-based dimensions without XML. Each factory method creates a fresh view
 * and styles it. Some also attach layout params, and a few simply delegate to others with fixed
 * arguments. Drawable ids are resolved through ResourceLookup, and dimensions given in dp are
 * converted with ViewUtils.dpToPx.
 */
package com.pingan.gamecenter.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pingan.gamecenter.resource.DrawableId;
import com.pingan.jkframe.resource.ResourceLookup;
import com.pingan.jkframe.util.ViewUtils;

public class UiFactory {

	/**
	 * The palette entries below are parsed once, at class load, and the role constants that follow
	 * alias them.
	 */
	public static final int COLOR_GREEN = Color.parseColor("#439052");
	public static final int COLOR_ORANGE = Color.parseColor("#DD7D3D");
	public static final int COLOR_GRAY = Color.parseColor("#A09798");
	public static final int COLOR_DARK_GRAY = Color.parseColor("#434343");
	public static final int COLOR_LIGHT_GRAY = Color.parseColor("#AEAEAE");

	/**
	 * Roles point at palette values, so editing COLOR_GREEN, for example, also changes the text
	 * color in createEditText.
	 */
	public static final int COLOR_PRIMARY = COLOR_GREEN;
	public static final int COLOR_TEXT = COLOR_DARK_GRAY;
	public static final int COLOR_TITLE = COLOR_DARK_GRAY;
	public static final int COLOR_HINT = Color.parseColor("#636363");

	public static ColorStateList createColorStateList(int normal, int pressed, int selected) {
		// Order matters here. A ColorStateList takes the first matching state set, so pressed
		// beats selected, and the empty set, listed last, is the default. For example, a view that
		// is both pressed and selected gets the pressed color.
		int[] colors = new int[] { pressed, selected, normal };
		int[][] states = new int[3][];
		states[0] = new int[] { android.R.attr.state_pressed };
		states[1] = new int[] { android.R.attr.state_selected };
		states[2] = new int[] {};
		return new ColorStateList(states, colors);
	}
	
	public static Button createButton(Context context, ViewGroup.LayoutParams layoutParams) {
		Button btn = new Button(context);
        btn.setTextColor(COLOR_TEXT);
        // The size is in sp, the unit setTextSize uses by default.
        btn.setTextSize(16);
        btn.setLayoutParams(layoutParams);
        return btn;
	}
	
	public static Button createChargeButton(Context context, CharSequence text) {
		Button btn = new Button(context);
        btn.setTextColor(COLOR_HINT);
        btn.setTextSize(16);
        btn.setBackgroundResource(ResourceLookup.getResourceId(context, DrawableId.botton_charge_normal));
        btn.setText(text);
        // Zero width with weight 1 makes several charge buttons share a row equally, separated by
        // 1dp on each side.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        layoutParams.leftMargin = layoutParams.rightMargin = ViewUtils.dpToPx(1);
        btn.setLayoutParams(layoutParams);
        return btn;
	}

	public static CheckBox createCheckBox(Context context) {
		CheckBox checkBox = new CheckBox(context);
		StateListDrawable drawable = new StateListDrawable();
		
		Drawable off = context.getResources().getDrawable(ResourceLookup.getResourceId(context, DrawableId.checkbox_off));
		Drawable on = context.getResources().getDrawable(ResourceLookup.getResourceId(context, DrawableId.checkbox_on));
		// The checked state must come before the empty set; the empty set matches every state and
		// would otherwise always win.
		drawable.addState(new int[]{ android.R.attr.state_checked }, on);
		drawable.addState(new int[]{}, off);
		checkBox.setButtonDrawable(drawable);
		return checkBox;
	}
	
	public static EditText createEditText(Context context, int width, int height) {
		EditText edittext = new EditText(context);
		// Positive sizes are taken as dp and converted; zero and negative values, such as
		// MATCH_PARENT (-1) or WRAP_CONTENT (-2), pass through unchanged.
		width = width > 0 ? ViewUtils.dpToPx(width) : width;
		height = height > 0 ? ViewUtils.dpToPx(height) : height;
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
		layoutParams.leftMargin = layoutParams.rightMargin = ViewUtils.dpToPx(5);
		edittext.setLayoutParams(layoutParams);
		edittext.setFadingEdgeLength(1);
		edittext.setPadding(0, 0, 0, 0);
		edittext.setSingleLine();
		edittext.setTextSize(14);
		edittext.setCursorVisible(true);
		// Passing null clears the default background.
		edittext.setBackgroundDrawable(null);
		edittext.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		edittext.setTextColor(COLOR_PRIMARY);
		edittext.setHintTextColor(Color.GRAY);
		return edittext;
	}
	
	public static  LinearLayout createLayout(Context context, int backgroundRes) {
		LinearLayout layout = new LinearLayout(context);
		layout.setBackgroundResource(backgroundRes);
		// The layout takes the full width, its height wraps its children, and the children sit in
		// a vertically centered row.
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		return layout;
	}
	
	public static LinearLayout createLabeledLayout(Context context, int backgroundRes, CharSequence text, boolean hasArrow) {
		LinearLayout ll = createLayout(context, backgroundRes);
		// The label is white 14sp text, and the arrow image, when requested, follows it in the
		// same row.
		TextView textView = createColoredTextView(context, Color.WHITE, 14);
		textView.setText(text);
		ll.addView(textView);
		if (hasArrow) {
			ImageView imageView = new ImageView(context);
			imageView.setBackgroundResource(ResourceLookup.getResourceId(context, DrawableId.button_triangle));
			ll.addView(imageView);
		}
		return ll;
	}
	
	public static TextView createTextView(Context context, int width, int color, int textSize) {
		TextView textView = new TextView(context);
		textView.setTextSize(textSize);
		textView.setTextColor(color);
		// A positive width, given in dp, fixes the view's width and centers the text; otherwise
		// the view wraps its content.
		if (width > 0) {
			width = ViewUtils.dpToPx(width);
			textView.setWidth(width);
			textView.setGravity(Gravity.CENTER);
		}
		return textView;
	}
	
	public static void setMaxLength(final Context context, EditText editText, final int maxLength, final String message) {
		// An edit whose result would pass maxLength is refused with the toast message.
		editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength) {
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
					// The result length is the current length, minus the replaced range, plus the
					// inserted text. For example, 10 chars with maxLength 10 and one typed char
					// gives 10 - 0 + 1 = 11, so the edit is refused.
					if (dest.length() - (dend - dstart) + (end - start) > maxLength) {
						Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
						// Returning an empty string drops the inserted text.
						return "";
					}
				// Otherwise, the standard length filter still applies.
				return super.filter(source, start, end, dest, dstart, dend);
			}
		}});
	}
	
	public static EditText createInputEditText(Context context) {
		// MATCH_PARENT width and WRAP_CONTENT height skip the dp conversion in createEditText,
		// since both are negative.
		return createEditText(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public static TextView createBoldTextView(Context context, int width) {
		TextView textView = new TextView(context);
		textView.setTextSize(16);
		textView.setTextColor(COLOR_DARK_GRAY);
		// Bold is simulated on the paint rather than by a bold typeface.
		textView.getPaint().setFakeBoldText(true);
		if (width > 0) {
			width = ViewUtils.dpToPx(width);
			textView.setWidth(width);
			textView.setGravity(Gravity.CENTER);
		}
		return textView;
	}

	public static TextView createColoredTextView(Context context, int color, int textSize) {
		TextView textView = new TextView(context);
		textView.setTextSize(textSize);
		textView.setTextColor(color);
		return textView;
	}
	
	public static TextView createDefaultTextView(Context context) {
		// A centered, 100dp-wide, bold dark gray 16sp label.
		return createBoldTextView(context, 100);
	}

	public static TextView createSizedTextView(Context context, int color) {
		return createColoredTextView(context, color, 14);
	}

	public static Button createOrangeButton(Context context) {
		Button btn = new Button(context);
        btn.setTextColor(COLOR_TEXT);
        btn.setTextSize(16);
        btn.setBackgroundResource(ResourceLookup.getResourceId(context, DrawableId.button_orange_bg));
        // These later calls override the text color and size set above, so the button ends up
        // white at 18sp.
        btn.setTextColor(Color.WHITE);
        btn.setTextSize(18);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Gives a 10dp margin on all four sides of a full-width button.
        int px = ViewUtils.dpToPx(10);
        layoutParams.rightMargin = px;
        layoutParams.leftMargin = px;
        layoutParams.bottomMargin = px;
        layoutParams.topMargin = px;
        btn.setLayoutParams(layoutParams);
        return btn;
	}
	public static TextView createHintTextView(Context context) {
		// 14sp text in the hint color.
		return createSizedTextView(context, COLOR_HINT);
	}
}
