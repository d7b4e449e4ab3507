/*
 * Splits the result string on ';' and keeps, for each known key, the text between 'key={' and the
 * last '}'. isSuccess is a plain string comparison of the status.
 */
package com.pingan.jkframe.alipay;

import android.text.TextUtils;

/**
 * Result string of PayTask: resultStatus={..};memo={..};result={..}. Status 9000 is a payment.
 */
public class AliPayResult {

	private String statusCode;
	private String memo;
	private String result;

	public AliPayResult(final String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			// Empty or null input leaves all fields null, so isSuccess returns false.
			return;
		}
		for (final String param : rawResult.split(";")) {
			if (param.startsWith("resultStatus")) {
				statusCode = valueOf(param, "resultStatus");
			} else if (param.startsWith("memo")) {
				memo = valueOf(param, "memo");
			} else if (param.startsWith("result")) {
				result = valueOf(param, "result");
			}
		}
	}

	private static String valueOf(final String param, final String key) {
		final String prefix = key + "={";
		// For 'memo={ok}' this returns 'ok'.
		return param.substring(param.indexOf(prefix) + prefix.length(),
				param.lastIndexOf("}"));
	}

	public boolean isSuccess() {
		return "9000".equals(statusCode);
	}

	public String getStatusCode() {
		return statusCode;
	}

	public String getMemo() {
		return memo;
	}
}
