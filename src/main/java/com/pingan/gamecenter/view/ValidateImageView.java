/*
 * Shows a validation image for a login type, with a small progress spinner stacked over it.
 * loadImage records the requested type, shows the spinner and asks the LoginService for that type
 * to fetch an image, passing this view as the callback. Tapping the image repeats the request once
 * a type is known. onSuccess keeps the bitmap, timestamp, cookies and image id only when the
 * reply's type equals the latest requested one, and the getters expose those values.
 */
package com.pingan.gamecenter.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.pingan.gamecenter.login.LoginService;
import com.pingan.gamecenter.login.LoginService.Type;
import com.pingan.gamecenter.login.LoginServiceManager;
import com.pingan.jkframe.util.ViewUtils;

@SuppressLint("ViewConstructor")
public class ValidateImageView extends FrameLayout implements LoginService.LoginCallback {
	/**
	 * These values come from the last accepted image. They are null or 0 until the first
	 * onSuccess, and onFailure leaves them unchanged.
	 */
	private String validateImageCookies;
	private long timestamp;
	private String imageId;
	private ImageView imageView;
	private ProgressBar progressBar;
	private LoginService.Type loginType;

	public ValidateImageView(Context context) {
		super(context);

		imageView = new ImageView(context);
		imageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Taps before the first loadImage are ignored, because the service lookup needs a
				// type.
				if (loginType != null) {
					loadImage(loginType);
				}
			}
		});
		addView(imageView, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));

		LinearLayout loadingLayout = new LinearLayout(context);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		addView(loadingLayout);
		loadingLayout.setGravity(Gravity.CENTER);
		progressBar = new ProgressBar(context);
		loadingLayout.addView(progressBar, new FrameLayout.LayoutParams(ViewUtils.dp(20.0F), ViewUtils.dp(20.0F)));
	}

	@Override
	public void onFailure(Type type) {
		progressBar.setVisibility(View.INVISIBLE);
		// The grey background marks the failed load, while the previous image and values stay in
		// place.
		this.setBackgroundColor(Color.LTGRAY);
	}

	@Override
	public void onSuccess(Type type, Bitmap imageBMP, long timestamp,
			String cookies, String imageId) {
		// The background is cleared on any success, even for a reply whose type is no longer
		// current.
		this.setBackgroundColor(Color.TRANSPARENT);
		// Replies for an older type are dropped, so a slow response cannot replace the image for
		// the current type.
		if (loginType == type) {
			imageView.setImageBitmap(imageBMP);
			progressBar.setVisibility(View.INVISIBLE);
			this.timestamp = timestamp;
			this.validateImageCookies = cookies;
			this.imageId = imageId;
		}
	}

	public void loadImage(Type type) {
		loginType = type;
		progressBar.setVisibility(View.VISIBLE);
		LoginServiceManager.INSTANCE.getLoginServcie(type).fetchValidateImage(
				this);
	}

	public String getImageId() {
		return imageId;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public String getValidateImageCookies() {
		return validateImageCookies;
	}
}
