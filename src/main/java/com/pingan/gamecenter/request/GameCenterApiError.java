/*
 * Immutable error that holds a server error code and message, both given to the constructor;
 * getErrorMessage fulfils ApiError, and getErrorCode lets callers check the code.
 */
package com.pingan.gamecenter.request;

import com.pingan.jkframe.api.ApiError;

/**
 * Error carried by a response head whose rspCode is not "0000".
 */
public class GameCenterApiError implements ApiError {

    private static final long serialVersionUID = 1L;

    private final String errorCode;
    private final String errorMessage;

    public GameCenterApiError(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }
}
