package com.pingan.jkframe.api;

/**
 * Carries the {@link ApiError} the server or the client reported for a request.
 */
public class ApiException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final ApiError apiError;

	public ApiException(ApiError apiError) {
		// A null error gives a null message, and getApiError then returns null.
		super(apiError == null ? null : apiError.getErrorMessage());
		this.apiError = apiError;
	}

	public ApiError getApiError() {
		return apiError;
	}
}
