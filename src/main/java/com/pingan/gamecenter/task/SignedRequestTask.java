/*
 * Sends requests through the shared API client on the request thread. Requests that implement
 * WithSignature are signed first. Requests marked WanLiTongMarker get the cached Wan Li Tong
 * user's memberId and loginId as extra params. The client's result is posted as success
 * unexamined, and BaseGameCenterTask overrides doRequest to check it instead.
 */
package com.pingan.gamecenter.task;

import android.os.Handler;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.pingan.gamecenter.data.WanLiTongUser;
import com.pingan.gamecenter.http.ApiServiceClientManager;
import com.pingan.gamecenter.login.LoginService;
import com.pingan.gamecenter.login.LoginServiceManager;
import com.pingan.gamecenter.login.WanLiTongLoginService;
import com.pingan.gamecenter.request.WithSignature;
import com.pingan.gamecenter.request.wanlitong.WanLiTongMarker;
import com.pingan.jkframe.api.FieldEntry;
import com.pingan.jkframe.api.RequestFieldCollector;
import com.pingan.jkframe.request.Request;
import com.pingan.jkframe.request.RequestThread;
import com.pingan.jkframe.util.DigestUtil;
import com.pingan.jkframe.util.StringUtil;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SignedRequestTask extends RequestThread {

	public SignedRequestTask(Handler handler, Request request) {
		super(handler, request);
	}

	protected static void signRequest(Request request) {
		// Passing a request that does not implement WithSignature throws IllegalArgumentException.
		Preconditions.checkArgument(request instanceof WithSignature, "request must implements:" + WithSignature.class);
		try {
			List<FieldEntry> fields = RequestFieldCollector.collect(request);
			// Sorting in FieldEntry's natural order makes the signed string independent of the
			// order the fields were collected in.
			Collections.sort(fields);
			StringBuilder sb = new StringBuilder();
			for (FieldEntry entry : fields) {
				// Names and values are joined with no separators; entries a=1 then b=x give
				// "a1bx", and a sign key k makes it "a1bxk".
				sb.append(entry.getName()).append(entry.getValue());
			}
			WithSignature signature = (WithSignature) request;
			String signKey = signature.getSignKey();
			// A null or empty key adds nothing, so the digest covers the fields alone.
			if (!StringUtil.isEmpty(signKey)) {
				sb.append(signKey);
			}
			// The MD5 type uses DigestUtil.md5; any other type falls through to DigestUtil.hash.
			String signValue = WithSignature.Type.MD5 == signature.getType() ? DigestUtil.md5(sb.toString())
					: DigestUtil.hash(sb.toString());
			signature.setSignature(signValue);
		} catch (IOException e) {
			// 这里的异常实际是不可能出现的
		}
	}

	@Override
	protected void doRequest() {
		Request request = getRequest();
		if (request instanceof WithSignature) {
			signRequest(request);
		}
		postSuccess(ApiServiceClientManager.INSTANCE.getClient().execute(request, buildExtraParams(request)));
	}

	protected List<NameValuePair> buildExtraParams(Request request) {
		List<NameValuePair> params = Lists.newArrayList();
		if (request instanceof WanLiTongMarker) {
			// The cast requires that the service registered for WAN_LI_TONG is a
			// WanLiTongLoginService.
			WanLiTongLoginService loginService = (WanLiTongLoginService) LoginServiceManager.INSTANCE
					.getLoginServcie(LoginService.Type.WAN_LI_TONG);
			WanLiTongUser cachedUser = loginService.getCachedUser();
			// With no cached user the list stays empty, and the request is sent with no extra
			// params.
			if (cachedUser != null) {
				params.add(new BasicNameValuePair("memberId", cachedUser.getMemberId().getId()));
				params.add(new BasicNameValuePair("loginId", cachedUser.getLoginId().getId()));
			}
		}
		return params;
	}

}
