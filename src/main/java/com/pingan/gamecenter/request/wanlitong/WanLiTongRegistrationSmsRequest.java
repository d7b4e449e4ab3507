/*
 * Request for an SMS code sent to a phone number for registration; it is answered by
 * WanLiTongRegistrationSmsResponse and signed through the base class.
 */
package com.pingan.gamecenter.request.wanlitong;

import com.pingan.jkframe.api.TextField;
import com.pingan.jkframe.request.Response;

public class WanLiTongRegistrationSmsRequest extends BaseWanLiTongRequest {

    private static final long serialVersionUID = 1L;

    /**
     * The number is kept without any check, and sendType is always set to SMSCode.
     */
    public WanLiTongRegistrationSmsRequest(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        this.sendType = "SMSCode";
    }

    /**
     * Leaves both fields null.
     */
    WanLiTongRegistrationSmsRequest() {
    }

    @Override
    public Class<? extends Response> getResponseClass() {
        return WanLiTongRegistrationSmsResponse.class;
    }

    @TextField(name = "phoneNum")
    private String phoneNumber;

    @TextField(name = "sendType")
    private String sendType;
}
