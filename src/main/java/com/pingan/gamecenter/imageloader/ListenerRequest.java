/*
 * Makes a Volley request whose result is the raw NetworkResponse, unparsed, handed to the listener
 * given to the constructor. Its cache entry is derived from the response headers. Headers and form
 * params come from the fields when they are set, and from Volley's defaults when they are null.
 */
package com.pingan.gamecenter.imageloader;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.Map;

public class ListenerRequest extends Request {
	private Map<String, String> headers;
	private Map<String, String> params;
	private Listener<NetworkResponse> listener;

	public ListenerRequest(int method, String url, Listener<NetworkResponse> listener, ErrorListener errorListener) {
		super(method, url, errorListener);
		this.listener = listener;
	}

	@Override
	protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse networkResponse) {
		// Parsing the cache headers lets Volley's cache store and revalidate this reply like any
		// other.
		return Response.success(networkResponse, HttpHeaderParser.parseCacheHeaders(networkResponse));
	}

	@Override
	protected void deliverResponse(Object t) {
		// The cast holds because parseNetworkResponse only ever produces NetworkResponse results.
		notifyListener((NetworkResponse) t);
	}

	protected void notifyListener(NetworkResponse result) {
		// With a null listener, a successful reply is dropped; failures still go to the error
		// listener passed to super.
		if (listener != null) {
			listener.onResponse(result);
		}
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		if (headers == null) {
			return super.getHeaders();
		}
		return headers;
	}
	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		if (params == null) {
			return super.getParams();
		}
		return params;
	}
}
