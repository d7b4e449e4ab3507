/*
 * Shows the outcome described by a ResultActivity.ResultInfo: a success or fail icon chosen by
 * isSuccess, a centred title, then the content rendered as HTML. A weighted spacer pushes a single
 * back-to-game button to the bottom of the screen. Pressing that button finishes the hosting
 * activity, so the context passed in must be an Activity.
 */
package com.pingan.gamecenter.view;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.gamecenter.activity.ResultActivity;
import com.pingan.gamecenter.resource.DrawableId;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResolver;
import com.pingan.gamecenter.util.UiFactory;
import com.pingan.jkframe.resource.ResourceLookup;
import com.pingan.jkframe.util.ViewUtils;

public class ResultView extends BaseLayoutView {

	private ResultActivity.ResultInfo resultInfo;

	public ResultView(Context context, ResultActivity.ResultInfo resultInfo) {
		super(context);
		// Must be stored before buildResultView runs, because building reads every field of it.
		this.resultInfo = resultInfo;

		buildResultView(context);
	}

	public void buildResultView(final Context context) {
		LinearLayout contentView = getContentLayout();
		// This top padding of 30 is in raw pixels, while the other spacing here goes through
		// dpToPx.
		contentView.setPadding(0, 30, 0, 0);

		int padding = ViewUtils.dpToPx(20);

		// icon
		ImageView imageView = new ImageView(context);
		imageView.setImageResource(ResourceLookup.getResourceId(context, resultInfo.isSuccess ? DrawableId.success : DrawableId.fail));
		contentView.addView(imageView);

		// result
		TextView textView = UiFactory.createColoredTextView(context, UiFactory.COLOR_TITLE, 16);
		textView.setGravity(Gravity.CENTER);
		textView.setPadding(0, padding, 0, padding);
		textView.setText(resultInfo.result);
		contentView.addView(textView);

		// content
		textView = UiFactory.createHintTextView(context);
		textView.setGravity(Gravity.CENTER);
		// The content is parsed as HTML, so tags in it render as formatting rather than literal
		// text.
		textView.setText(Html.fromHtml(resultInfo.content));
		contentView.addView(textView);

		// 占位
		View placeHolder = new View(context);
		// Zero height with weight 1 makes the spacer take all leftover vertical space, keeping the
		// button row at the bottom.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
		params.weight = 1;
		contentView.addView(placeHolder, params);

		LinearLayout actionContainer = UiFactory.createLayout(context,
				ResourceLookup.getResourceId(context, DrawableId.app_bg));
		actionContainer.setPadding(padding, 0, padding, 0);
		Button button = UiFactory.createOrangeButton(context);
		actionContainer.addView(button);
		contentView.addView(actionContainer);
		button.setText(StringResolver.getText(StringId.back_game));
		button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				((Activity) context).finish();
			}
		});
	}
}
