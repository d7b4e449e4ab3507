/*
 * Holds a static registry, read from a raw XML resource, that maps API names to a URL and an HTTP
 * method, along with global debug and dialog flags. ApiClient looks entries up by the request
 * class's simple name, so init must run first; before it, lookups fail on the null map. The root
 * api-metas element gives the default type and method. Each api element may list several URL
 * children tagged with a type, and the one matching the active type is chosen. Calling init again
 * replaces the registry.
 */
package com.pingan.jkframe.api;

import android.content.Context;
import android.content.res.Resources;

import com.google.common.base.Strings;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.pingan.jkframe.request.Request;
import com.pingan.jkframe.resource.RawId;
import com.pingan.jkframe.resource.ResourceLookup;
import com.pingan.jkframe.util.AppLogger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ApiMeta {

	private static Set<String> apiTypes;

	/**
	 * Set from the root element's debug attribute. Only the text true, in any letter case, turns
	 * it on.
	 */
	private static boolean debugEnabled = false;
	private static boolean dialogEnabled;
	private static String defaultType;

	private static Map<String, ApiMeta> apiMetas;
	private String url;
	private final String name;
	private final HttpMethod method;

	private ApiMeta(final String name, final String url,
			final HttpMethod method) {
		this.url = url;
		this.name = name;
		this.method = method;
	}

	public static ApiMeta forRequestClass(
			Class<? extends Request> requestClazz) {
		return findByName(requestClazz.getSimpleName());
	}

	public static ApiMeta findByName(String apiName) {
		return apiMetas.get(apiName);
	}

	public static String getDefaultType() {
		return defaultType;
	}

	/**
	 * Use the type declared in the XML file.
	 * */
	public static void init(Context anyContext) {
		init(anyContext, null);
	}

	/**
	 * Use specific type
	 * */
	public static void init(Context anyContext, String type) {
		// Fresh maps are created before reading, so a missing or broken file leaves an empty
		// registry in which every lookup returns null.
		apiMetas = Maps.newHashMap();
		apiTypes = Sets.newHashSet();
		InputStream rawInputStream = null;
		try {
			rawInputStream = anyContext.getResources().openRawResource(ResourceLookup.getResourceId(anyContext, RawId.jkframe_api_meta));
			parse(rawInputStream, type);
		} catch (IOException | Resources.NotFoundException e) {
			AppLogger.warn("jkframe_api_meta.xml not found.");
		} catch (XmlPullParserException e) {
			AppLogger.error("init api metas error.", e);
		} finally {
			if (rawInputStream != null) {
				try {
					rawInputStream.close();
				} catch (IOException e) {
					// ignore it.
				}
			}
		}
	}

	/**
	 * Parse the rawInputstream according to the type field. If the type field
	 * is empty, we will try to find it out in XML file.
	 * */
	/* package */
	static void parse(final InputStream rawInputStream, final String type)
			throws IOException, XmlPullParserException {
		// A non-empty type argument takes precedence over the root element's type attribute.
		defaultType = type;
		String defaultMethod = HttpMethod.GET.name();

		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(rawInputStream, "utf-8");

		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				eventType = parser.next();
				// The root must be the first tag and must be named api-metas, and a type must come
				// from either the argument or the root.
				if ((eventType != XmlPullParser.START_TAG)
						|| (!"api-metas".equals(parser.getName()))) {
					throw new XmlPullParserException(
							"api-metas not defind in xml.");
				}

				if (Strings.isNullOrEmpty(type))
					defaultType = parser.getAttributeValue(null, "type");

				if (Strings.isNullOrEmpty(defaultType)) {
					throw new XmlPullParserException(
							"type not defind in api-metas.");
				}

				defaultMethod = parser.getAttributeValue(null, "method");
				if (Strings.isNullOrEmpty(defaultMethod)) {
					defaultMethod = HttpMethod.GET.name();
				}

				String debugFlagStr = parser.getAttributeValue(null, "debug");
				if (!Strings.isNullOrEmpty(debugFlagStr)) {
					debugEnabled = Boolean.valueOf(debugFlagStr);
				}

				String dialogVisible = parser.getAttributeValue(null, "dialog");
				if (!Strings.isNullOrEmpty(dialogVisible)) {
					dialogEnabled = Boolean.valueOf(dialogVisible);
				}

				AppLogger.debug("api type is " + defaultType
						+ ", default request method is " + defaultMethod);

				break;
			case XmlPullParser.START_TAG:
				if ("api".equals(parser.getName())) {
					String tName = parser.getAttributeValue(null, "name");
					if (Strings.isNullOrEmpty(tName)) {
						throw new XmlPullParserException(
								"name not defind in api.");
					}
					String tMethod = parser.getAttributeValue(null, "method");
					if (Strings.isNullOrEmpty(tMethod)) {
						tMethod = defaultMethod;
					}
					String tType = parser.getAttributeValue(null, "type");
					if (Strings.isNullOrEmpty(tType)) {
						tType = defaultType;
					}
					String findUrl = null;
					String defaultUrl = null;
					eventType = parser.next();
					// Every start tag inside an api element is read as a URL entry, whatever its
					// name. Its text is kept as the fallback, and also as the match when its type
					// equals the api's type. For example, children prod then test with api type
					// test give the test URL, while with type dev neither matches and the last
					// child's URL is used.
					while (!(eventType == XmlPullParser.END_TAG && "api"
							.equals(parser.getName()))) {
						if (eventType == XmlPullParser.START_TAG) {
							String urlType = parser.getAttributeValue(null,
									"type");
							apiTypes.add(urlType);
							defaultUrl = parser.nextText();
							if (tType.equals(urlType)) {
								findUrl = defaultUrl;
							}
						}
						eventType = parser.next();
					}
					if (findUrl == null) {
						findUrl = defaultUrl;
					}
					// The method name must match a HttpMethod constant exactly, or Enum.valueOf
					// throws IllegalArgumentException and parsing stops.
					apiMetas.put(tName, new ApiMeta(tName, findUrl, HttpMethod
							.valueOf(tMethod)));
					break;
				}
			}
			// After an api element this moves past its closing tag; any other tag is simply
			// skipped.
			eventType = parser.next();
		}
	}

	public static boolean isDebug() {
		return debugEnabled;
	}

	public static boolean isDialog() {
		return dialogEnabled;
	}

	public HttpMethod getMethod() {
		return method;
	}

	public String getUrl() {
		return url;
	}

}
