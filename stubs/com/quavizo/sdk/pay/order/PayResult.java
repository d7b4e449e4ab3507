package com.quavizo.sdk.pay.order;

import java.util.Map;

/**
 * Stand-in for the channel SDK's PayResult: the resultStatus of an Alipay result, from the v1 string
 * "resultStatus={..};memo={..};result={..}" or from the v2 map.
 */
public class PayResult {

    String resultStatus;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus={") && part.endsWith("}")) {
                resultStatus = part.substring("resultStatus={".length(), part.length() - 1);
            }
        }
    }

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
        }
    }
}
