package com.pingan.jkframe.api;

/**
 * HTTP method type.
 * */
public enum HttpMethod {

	/**
	 * Send a POST request with a form input built from the annotated fields
	 * of the Request object.
	 * */
	POST_FORM,

	/**
	 * Not handled when building requests; choosing it there throws IllegalStateException.
	 */
	POST_STRING,

	/**
	 * Send a POST request with a multipart entity of text fields and files.
	 * */
	MULTI_ENTITY,
	/**
	 * Send a GET request with the text fields as query parameters.
	 * */
	GET,
	/**
	 * Send a PUT request with the text fields as query parameters; the first
	 * remaining field, if it is a file field, is uploaded as the body.
	 * */
	PUT;

}
