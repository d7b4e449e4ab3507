/*
 * Owns one Volley request queue that is shared by raw requests, image loads and form POSTs. It is
 * created from the context on the first getInstance call. The image loader runs on that queue and
 * uses the singleton memory cache, so a URL already loaded can be served from memory.
 * postStringRequest fills in no-op listeners, uses the caller's headers and params only when they
 * are given, and sets a retry policy before queueing.
 */
package com.pingan.gamecenter.imageloader;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Map;

public class VolleyRequestManager {
	private RequestQueue requestQueue;
	private ImageLoader imageLoader;
	private static VolleyRequestManager instance;

	private VolleyRequestManager(Context context) {
		requestQueue = Volley.newRequestQueue(context);
		imageLoader = new ImageLoader(requestQueue, ImageMemoryCache.getInstance());
	}

	public static VolleyRequestManager getInstance(Context context) {
		if (instance == null) {
			// The context is used only on the first call; later calls ignore their argument and
			// return the manager already built.
			instance = new VolleyRequestManager(context);
		}
		return instance;
	}

	public void add(Request request) {
		requestQueue.add(request);
	}

	public void loadImage(String requestUrl, ImageLoader.ImageListener listener) {
		imageLoader.get(requestUrl, listener);
	}

	public void postStringRequest(String url, final Map<String, String> headers, final Map<String, String> params,
			Listener<String> responseListener, ErrorListener errorListener) {
		// Null listeners are swapped for empty ones so the request always has somewhere to deliver
		// its result or error.
		if (responseListener == null) {
			responseListener = new Listener<String>() {

				@Override
				public void onResponse(String response) {
				}
			};
		}
		if (errorListener == null) {
			errorListener = new ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
				}
			};
		}
		StringRequest stringRequest = new StringRequest(Request.Method.POST, url, responseListener, errorListener) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				// The maps are captured as final so this anonymous request can read them when
				// Volley builds the call; a null map falls back to Volley's defaults.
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
		};
		// The first attempt times out after 9000 ms and one retry is allowed; a backoff multiplier
		// of 1 grows the timeout by 9000 * 1, so the retry waits 18000 ms.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(9000, 1, 1f));
		requestQueue.add(stringRequest);
	}

}
