/*
 * Fetches a validation image for the WAN_LI_TONG type. It records a start time, sends
 * GameValidateImageRequest through RequestManager, and decodes the returned bytes into a Bitmap.
 * That Bitmap goes to the callback along with the start time and the response cookies. API errors,
 * network errors and a null body all end in onFailure.
 */
package com.pingan.gamecenter.login;

import android.graphics.BitmapFactory;

import com.pingan.gamecenter.request.GameValidateImageRequest;
import com.pingan.gamecenter.request.wanlitong.ValidateImageResponse;
import com.pingan.jkframe.api.ApiException;
import com.pingan.jkframe.request.Request;
import com.pingan.jkframe.request.RequestListener;
import com.pingan.jkframe.request.RequestManager;
import com.pingan.jkframe.request.Response;

import java.io.IOException;

public class WanLiTongLoginService extends BaseLoginService {

	/**
	 * Overwritten on each fetch and read only when a response arrives, so overlapping fetches all
	 * report the latest start time.
	 */
	private long startTime;
	
	public WanLiTongLoginService() {
	}

	@Override
	public void fetchValidateImage(final LoginCallback callback) {
		startTime = System.currentTimeMillis();
		RequestListener requestListener = new RequestListener() {

			@Override
			public void onApiError(Request request, ApiException e) {
				callback.onFailure(getType());
			}

			@Override
			public void onSuccess(Request request, Response response) {
				ValidateImageResponse validateImageResponse = (ValidateImageResponse) response;
				byte[] bytes = validateImageResponse.getBytes();
				// This service passes no id, so onSuccess always gets null for it.
				if (bytes != null) {
					callback.onSuccess(getType(), 
							BitmapFactory.decodeByteArray(bytes, 0, bytes.length),
							startTime,
							validateImageResponse.getResponseCookies(),
							null);
				} else {
					callback.onFailure(getType());
				}
			}

			@Override
			public void onNetError(Request request, IOException exception) {
				callback.onFailure(getType());
			}
		};
		Request request = new GameValidateImageRequest();
		RequestManager.INSTANCE.startRequest(requestListener, request);
	}

	public Type getType() {
		return Type.WAN_LI_TONG;
	}
}
