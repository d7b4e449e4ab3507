/*
 * Error contract carried by ApiException, with three shared instances for failures found on the
 * client: INTERNAL_ERROR for non-200 replies without a parsable error body and for byte responses
 * that cannot be built, GSON_ERROR for JSON that cannot be parsed, and DECRYPTION_ERROR when the
 * response decrypter throws.
 */
package com.pingan.jkframe.api;

import java.io.Serializable;

public interface ApiError extends Serializable {

	String getErrorMessage();

	final static ApiGsonError GSON_ERROR = new ApiGsonError();
	final static ApiInternalError INTERNAL_ERROR = new ApiInternalError();
	final static ApiDecryptionError DECRYPTION_ERROR = new ApiDecryptionError();

	static final class ApiInternalError implements ApiError {

		private static final long serialVersionUID = 1L;

		@Override
		public String getErrorMessage() {
			return "server internal error.";
		}
	}

	static final class ApiGsonError implements ApiError {

		private static final long serialVersionUID = 1L;

		@Override
		public String getErrorMessage() {
			return "json format error.";
		}

	}

	static final class ApiDecryptionError implements ApiError {

		private static final long serialVersionUID = 1L;

		@Override
		public String getErrorMessage() {
			return "server decryption error.";
		}

	}

}
