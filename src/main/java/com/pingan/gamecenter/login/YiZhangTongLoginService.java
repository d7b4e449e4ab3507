/*
 * Fetches a validation image for the YI_ZHANG_TONG type, where the response body is text wrapping
 * a JSON object. The listener trims that text to the JSON object and reads id and img. It drops
 * everything up to the first comma in img, Base64-decodes the rest and passes the Bitmap and id to
 * onSuccess. Start time and cookies are not tracked here, so 0 and null are sent.
 */
package com.pingan.gamecenter.login;

import android.graphics.BitmapFactory;

import com.pingan.gamecenter.crypto.Base64;
import com.pingan.gamecenter.request.wanlitong.ValidateImageResponse;
import com.pingan.gamecenter.request.wanlitong.YiZhangTongValidateImageRequest;
import com.pingan.jkframe.api.ApiException;
import com.pingan.jkframe.request.Request;
import com.pingan.jkframe.request.RequestListener;
import com.pingan.jkframe.request.RequestManager;
import com.pingan.jkframe.request.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class YiZhangTongLoginService extends BaseLoginService {

	public YiZhangTongLoginService() {
	}

	@Override
	public void fetchValidateImage(final LoginCallback callback) {
		RequestListener requestListener = new RequestListener() {

			@Override
			public void onApiError(Request request, ApiException e) {
				callback.onFailure(getType());
			}

			@Override
			public void onSuccess(Request request, Response response) {
				ValidateImageResponse validateImageResponse = (ValidateImageResponse) response;
				byte[] bytes = validateImageResponse.getBytes();
				if (bytes != null) {
					String string = new String(bytes);
					try {
						// Keeps text from the first '{' through the last '}', so cb({"id":"7"})
						// becomes {"id":"7"}. If either brace is missing, an index of -1 makes
						// substring throw, and the catch below leads to onFailure.
						string = string.substring(string.indexOf("{"), string.lastIndexOf("}") + 1);
						JSONObject json = new JSONObject(string);
						String id = json.optString("id");
						String imgString = json.optString("img");
						// Keeps what follows the first comma, so "x,ABCD" becomes "ABCD". With no
						// comma, indexOf gives -1 and the whole string is kept.
						imgString = imgString.substring(imgString.indexOf(",") + 1);
						byte[] imgBytes = Base64.decode(imgString);
						callback.onSuccess(getType(), 
								BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length),
								0,
								null,
								id);
						// The return skips the onFailure call below; any parse exception falls
						// through to it instead.
						return;
					} catch (JSONException | IndexOutOfBoundsException e) {
					}
				}
				callback.onFailure(getType());
			}

			@Override
			public void onNetError(Request request, IOException exception) {
				callback.onFailure(getType());
			}
		};
		Request request = new YiZhangTongValidateImageRequest();
		RequestManager.INSTANCE.startRequest(requestListener, request);
	}

	public Type getType() {
		return Type.YI_ZHANG_TONG;
	}
}
