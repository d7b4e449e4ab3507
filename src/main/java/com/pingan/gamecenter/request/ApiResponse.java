/*
 * Abstract Response base for API replies; it adds only a serialVersionUID.
 */
package com.pingan.gamecenter.request;

import com.pingan.jkframe.request.Response;

public abstract class ApiResponse implements Response {

    private static final long serialVersionUID = 1L;

}
