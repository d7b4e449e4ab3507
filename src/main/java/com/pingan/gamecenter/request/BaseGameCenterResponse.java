/*
 * Generic reply with a head holding a status code and description, and a body of type T that
 * subclasses expose through getBody.
 */
package com.pingan.gamecenter.request;

import java.io.Serializable;

public abstract class BaseGameCenterResponse<T extends Serializable> extends
        ApiResponse {

    private static final long serialVersionUID = 1L;

    private T body;

    private GameResponseHead head;

    protected T getBody() {
        return body;
    }

    public String getMessage() {
        if (head != null) {
            return head.rspDescription;
        }
        return null;
    }

    public String getStatusCode() {
        if (head != null) {
            return head.rspCode;
        }
        return null;
    }

    /**
     * Success requires a head whose rspCode equals "0000". A missing head counts as failure, and
     * getMessage and getStatusCode then return null.
     */
    public boolean isSuccess() {
        return head != null && "0000".equals(head.rspCode);
    }

}
