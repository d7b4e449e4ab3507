/*
 * Turns an annotated Request into an HTTP call and turns the reply into a typed response.
 * buildRequest looks up the URL and method in ApiMeta, gathers field values with
 * RequestFieldCollector, fills {$name} path placeholders and builds a GET, PUT, form POST or
 * multipart POST. execute adds any extra headers and runs the request on a new client that is shut
 * down afterwards. It then passes the body through an optional registered Encrypter and builds the
 * response from JSON or from raw bytes. A non-200 status becomes an ApiException, and because
 * execute is synchronized, one client runs one request at a time.
 */
package com.pingan.jkframe.api;

import com.google.common.base.Joiner;
import com.google.gson.Gson;
import com.pingan.jkframe.request.BytesResponse;
import com.pingan.jkframe.request.Request;
import com.pingan.jkframe.request.Response;
import com.pingan.jkframe.util.AppLogger;
import com.pingan.jkframe.util.CollectionUtil;
import com.pingan.jkframe.util.StringUtil;
import com.pingan.jkframe.util.Utf8Util;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class ApiClient {

	private final Gson gson;

	private final int timeoutMillis;

	/**
	 * Keyed by each Encrypter's getKey(). A request names the one to apply to its response, and
	 * registering a second one with the same key replaces the first.
	 */
	private Map<String, Encrypter> decrypters = com.google.common.collect.Maps.newLinkedHashMap();
	/**
	 * When null, every non-200 reply is reported as ApiError.INTERNAL_ERROR without reading its
	 * body.
	 */
	private final Class<? extends ApiError> errorClass;

	public ApiClient(final Gson gson, final int timeoutMillis) {
		this(gson, timeoutMillis, null);
	}

	public ApiClient(final Gson gson, final int timeoutMillis,
			final Class<? extends ApiError> errorClass) {
		this.gson = gson;
		this.timeoutMillis = timeoutMillis;
		this.errorClass = errorClass;
	}

	private static String appendQuery(final String url,
			final List<FieldEntry> fields) {
		// Passing true removes the text fields used in the query from the shared list, so later
		// steps see only what is left.
		String queryString = buildQueryString(fields, true);
		return queryString != null ? url + "?" + queryString : url;
	}

	/**
	 * Replaces each {$name} placeholder with the value of the FieldAlias entry of that name, or
	 * with an empty string if there is none. For example, /user/{$id} with alias id=7 becomes
	 * /user/7.
	 */
	private String fillPathParams(final String url,
			final List<String> paramNames, final List<FieldEntry> fields) {
		Map<String, String> map = com.google.common.collect.Maps.newHashMap();
		for (FieldEntry field : fields) {
			if (field.getFieldType() == FieldAlias.class)
				map.put(field.getName(), field.getValue());
		}

		String result = url;
		for (String param : paramNames) {
			String value = map.get(param) == null ? "" : map.get(param);
			result = result.replace("{$" + param + "}", value);
		}
		return result;
	}

	/**
	 * Only text fields with non-empty values are used, each as name=value with the value
	 * URL-encoded in UTF-8 and the name left as is. Returns null when no field qualifies; for
	 * example, fields a="x y" and b="" give "a=x+y".
	 */
	private static String buildQueryString(List<FieldEntry> fields,
			boolean removeUsedField) {
		List<String> parts = com.google.common.collect.Lists.newArrayList();
		for (Iterator<FieldEntry> i = fields.iterator(); i.hasNext();) {
			FieldEntry field = i.next();
			if (field.getFieldType() == TextField.class
					&& !StringUtil.isEmpty(field.getValue())) {
				parts.add(field.getName() + "=" + urlEncode(field.getValue()));
				if (removeUsedField)
					i.remove();
			}
		}
		return !parts.isEmpty() ? AMPERSAND_JOINER.join(parts) : null;
	}

	/**
	 * Joins the values of all Set-Cookie headers, each followed by a semicolon, so headers a=1 and
	 * b=2 give "a=1;b=2;". With no such headers the result is an empty string.
	 */
	private String extractCookies(final HttpResponse httpResponse) {
		StringBuilder stringBuilder = new StringBuilder();
		Header[] headers = httpResponse.getHeaders("Set-Cookie");
		for (Header header : headers) {
			stringBuilder.append(header.getValue());
			stringBuilder.append(";");
		}
		return stringBuilder.toString();
	}

	private HttpUriRequest buildRequest(final Request request)
			throws UnsupportedEncodingException {

		ApiMeta apiMeta = ApiMeta.forRequestClass(request.getClass());
		// A request class with no entry in the API meta file fails here with a
		// NullPointerException.
		com.google.common.base.Preconditions.checkNotNull(
				apiMeta,
				"can not find api meta, check if the file frame_api_meta.xml has defined it :" + request.getClass().getSimpleName());

		List<FieldEntry> fields = RequestFieldCollector.collect(request);
		String url = apiMeta.getUrl();
		List<String> pathParamNames = findPathParamNames(url);
		if (!pathParamNames.isEmpty())
			url = fillPathParams(url, pathParamNames, fields);

		final HttpEntityEnclosingRequestBase httpRequest;
		HttpMethod method = apiMeta.getMethod();
		// Logging passes false so the field list is not changed before the method-specific code
		// reads it.
		logDebug(request.getClass().getSimpleName() + ": " + url + "\n"
				+ buildQueryString(fields, false));
		switch (method) {
		case POST_FORM:
			httpRequest = new HttpPost(url);
			// FieldEntry is a NameValuePair, so every collected field, alias and file entries
			// included, becomes a form parameter.
			httpRequest.setEntity(new UrlEncodedFormEntity(fields, "utf-8"));
			return httpRequest;
		case MULTI_ENTITY:
			httpRequest = new HttpPost(url);
			httpRequest.setEntity(buildMultipartEntity(fields));
			return httpRequest;
		case PUT: {
			// After appendQuery, only file fields, alias fields and empty text fields remain. Only
			// the first of those is checked for a file to send as the body.
			url = appendQuery(url, fields);
			HttpPut httpPut = new HttpPut(url);
			if (!fields.isEmpty()) {
				FieldEntry file = fields.get(0);
				if (file.getFieldType() == FieldName.class) {
					File filePut = new File(file.getValue());
					httpPut.setEntity(new FileEntity(filePut, "binary/octet-stream"));
				}
			}
			return httpPut;
		}
		case GET: {
			url = appendQuery(url, fields);
			return new HttpGet(url);
		}
		// Methods without a case here end in IllegalStateException.
		default:
			throw new IllegalStateException("not implemented method:" + method);
		}
	}

	private org.apache.http.entity.mime.MultipartEntity buildMultipartEntity(
			final List<FieldEntry> fields) {
		org.apache.http.entity.mime.MultipartEntity multipartEntity = new org.apache.http.entity.mime.MultipartEntity();

		for (FieldEntry field : fields) {
			if (field.getFieldType() == TextField.class) {
				try {
					org.apache.http.entity.mime.content.StringBody stringBody = new org.apache.http.entity.mime.content.StringBody(
							field.getValue(), com.google.common.base.Charsets.UTF_8);
					multipartEntity.addPart(field.getName(), stringBody);
				} catch (UnsupportedEncodingException e) {
					// A text part that cannot be built is skipped, and alias fields are never
					// added as parts.
					continue;
				}

			} else if (field.getFieldType() == FieldName.class) {
				org.apache.http.entity.mime.content.FileBody fileBody = new org.apache.http.entity.mime.content.FileBody(
						new File(field.getValue()));
				multipartEntity.addPart(field.getName(), fileBody);
			}
		}
		return multipartEntity;
	}

	private DefaultHttpClient newHttpClient() {
		// A timeout of zero or less keeps the client's default connect and read timeouts.
		// Otherwise the same value is used for both.
		if (timeoutMillis > 0) {
			HttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, timeoutMillis);
			HttpConnectionParams.setSoTimeout(params, timeoutMillis);
			return new DefaultHttpClient(params);
		} else {
			return new DefaultHttpClient();
		}
	}

	/**
	 * Executes the request with the given extra headers, which may be null or
	 * empty, and parses the response.
	 * **/
	@SneakyThrows
	public synchronized <REQ extends Request, RES extends Response> RES execute(REQ request, Collection<NameValuePair> headers) {
		HttpUriRequest httpRequest = buildRequest(request);
		if (!CollectionUtil.isEmpty(headers)) {
			for (NameValuePair header : headers) {
				httpRequest.addHeader(header.getName(), header.getValue());
			}
		}

		Class<RES> responseClass = (Class<RES>) request.getResponseClass();
		com.google.common.base.Preconditions.checkNotNull(responseClass, "response type should not be null.");

		DefaultHttpClient httpClient = newHttpClient();
		HttpResponse httpResponse;
		byte[] output;
		try {
			httpResponse = httpClient.execute(httpRequest);
			HttpEntity httpEntity = httpResponse.getEntity();
			// A length of 0 means an explicitly empty body. An unknown length of -1 still goes on
			// to be read.
			if (httpEntity.getContentLength() == 0) {
				logDebug(responseClass.getSimpleName() + ": " + "IOException\n"
						+ "statusLine: " + httpResponse.getStatusLine());
				httpEntity.consumeContent();
				throw new IOException("response is empty. " + "status: "
						+ httpResponse.getStatusLine());
			}

			// The body is read fully into memory here because the finally block shuts the
			// connection manager down right after.
			output = EntityUtils.toByteArray(httpEntity);
		} finally {
			httpClient.getConnectionManager().shutdown();
		}

		Encrypter decrypter = null;
		if (request instanceof ResponseDecrypterSource) {
			String name = ((ResponseDecrypterSource) request).getResponseDecrypterName();
			if (!StringUtil.isEmpty(name)) {
				// A decrypter name that is set but not registered fails with a
				// NullPointerException instead of skipping decryption.
				decrypter = decrypters.get(name);
				com.google.common.base.Preconditions.checkNotNull(decrypter, "could not find decrypter for response:" + responseClass);
			} else
				logDebug(request.getClass().getSimpleName()
						+ " is implements WithEncryptedResponse, but has no decypterName!!! so we ignore it.");
		}

		// The status is checked only after the body is read, so an error body can carry a server
		// error object.
		if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
			ApiError error = ApiError.INTERNAL_ERROR;
			if (errorClass != null) {
				String errorInfo = Utf8Util.bytesToString(output);
				// Error bodies go through the same decrypter as normal replies before Gson parses
				// them into errorClass. A parse failure keeps INTERNAL_ERROR.
				if (decrypter != null) {
					errorInfo = decrypter.encrypt(errorInfo);
				}
				try {
					error = gson.fromJson(errorInfo, errorClass);
				} catch (RuntimeException e) {
					// just ignore it, the internal error is reported instead.
				}
			}
			logDebug(responseClass.getSimpleName() + ": "
					+ "ApiException\n" + "statusLine:"
					+ httpResponse.getStatusLine() + "\n" + "error: "
					+ error.getClass().getSimpleName());
			throw new ApiException(error);
		}

		RES response = null;
		// Byte responses are neither decrypted nor parsed.
		if (BytesResponse.class.isAssignableFrom(responseClass)) {
			logDebug(responseClass.getSimpleName() + ": " + output.length);
			try {
				// Byte responses need a public constructor taking byte[]; if it is missing or
				// throws, the request fails with the internal error.
				Constructor<RES> ctor = responseClass.getConstructor(byte[].class);
				response = ctor.newInstance(output);
			} catch (Exception e) {
				e.printStackTrace();
				throw new ApiException(ApiError.INTERNAL_ERROR);
			}
		} else {
			String jsonResponse = Utf8Util.bytesToString(output);
			if (decrypter != null) {
				try {
					jsonResponse = decrypter.encrypt(jsonResponse);
				} catch (Exception e) {
					logDebug(responseClass.getSimpleName() + ": "
							+ jsonResponse);
					throw new ApiException(ApiError.DECRYPTION_ERROR);
				}
			}
			logDebug(responseClass.getSimpleName() + ": " + jsonResponse);
			response = parseJson(jsonResponse, responseClass);
		}

		// Cookies are read from the reply headers only for responses that ask for them.
		if (response instanceof ResponseCookieSetter) {
			((ResponseCookieSetter) response).setResponseCookies(extractCookies(httpResponse));
		}
		return response;
	}

	/**
	 * Any Gson runtime failure, such as malformed JSON or a type mismatch, is rethrown as an
	 * ApiException with GSON_ERROR.
	 */
	public <T> T parseJson(String jsonResponse, Type responseType) {
		try {
			return gson.fromJson(jsonResponse, responseType);
		} catch (RuntimeException e) {
			logDebug(responseType.getClass().getSimpleName() + ": "
					+ "ApiException\n" + "gsonError: " + e.getMessage());
			throw new ApiException(ApiError.GSON_ERROR);
		}
	}

	public void registerDecrypter(Encrypter decrypter) {
		decrypters.put(decrypter.getKey(), decrypter);
	}

	/**
	 * Whether anything is written depends on the debug attribute of the API meta file.
	 */
	private static void logDebug(String log) {
		if (ApiMeta.isDebug()) {
			AppLogger.debug(log);
		}
	}

	private static final Joiner AMPERSAND_JOINER = Joiner.on("&").skipNulls();

	@SneakyThrows
	private static String urlEncode(String content) {
		return URLEncoder.encode(content, "utf-8");
	}

	/**
	 * Collects the names between {$ and } in order and skips empty ones, so /a/{$id}/b/{$k} gives
	 * [id, k].
	 */
	private List<String> findPathParamNames(final String url) {
		List<String> pathParamNames = com.google.common.collect.Lists.newArrayList();
		int start = url.indexOf("{$");
		while (start > 0) {
			int end = url.indexOf("}", start);
			String param = url.substring(start + 2, end);
			if (!com.google.common.base.Strings.isNullOrEmpty(param))
				pathParamNames.add(param);
			start = url.indexOf("{$", end);
		}
		return pathParamNames;
	}
}
