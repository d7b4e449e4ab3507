/*
 * Runs a request on the request thread, signing it first when it implements WithSignature. It then
 * turns the server's reply into either a posted success or a posted ApiException built from the
 * reply's status code and message. A null reply posts neither, so the caller hears nothing.
 */
package com.pingan.gamecenter.task;

import android.os.Handler;

import com.pingan.gamecenter.http.ApiServiceClientManager;
import com.pingan.gamecenter.request.BaseGameCenterResponse;
import com.pingan.gamecenter.request.GameCenterApiError;
import com.pingan.gamecenter.request.WithSignature;
import com.pingan.jkframe.api.ApiException;
import com.pingan.jkframe.request.Request;

public class BaseGameCenterTask extends SignedRequestTask {

	public BaseGameCenterTask(Handler handler, Request request) {
		super(handler, request);
	}

	@Override
	protected void doRequest() {
		Request request = getRequest();
		if (request instanceof WithSignature) {
			signRequest(request);
		}
		// The cast requires every request sent through this task to yield a
		// BaseGameCenterResponse; any other type throws ClassCastException here.
		BaseGameCenterResponse response = (BaseGameCenterResponse) ApiServiceClientManager.INSTANCE.getClient()
				.execute(request, buildExtraParams(request));
		if (response == null) {
			return;
		}
		if (response.isSuccess()) {
			postSuccess(response);
		} else {
			postApiError(new ApiException(new GameCenterApiError(response.getStatusCode(), response.getMessage())));
		}
	}

}
