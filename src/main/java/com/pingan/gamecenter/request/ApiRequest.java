/*
 * Base request whose getRequestThreadClass names SignedRequestTask; subclasses such as
 * BaseGameCenterRequest override it to pick another task.
 */
package com.pingan.gamecenter.request;

import com.pingan.gamecenter.task.SignedRequestTask;
import com.pingan.jkframe.request.Request;
import com.pingan.jkframe.request.RequestThread;

public abstract class ApiRequest extends Request {

    private static final long serialVersionUID = 1L;

    @Override
    public Class<? extends RequestThread> getRequestThreadClass() {
        return SignedRequestTask.class;
    }

}
