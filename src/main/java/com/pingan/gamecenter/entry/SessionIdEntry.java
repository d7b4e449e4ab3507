/*
 * Holds an error code and a nested Result with create and session_id Strings; result stays null
 * until setResult is called.
 */
package com.pingan.gamecenter.entry;

public class SessionIdEntry {
	private String errorCode;
	private Result result;
	public String getErrorCode() {
		return errorCode;
	}
	public Result getResult() {
		return result;
	}
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	public void setResult(Result result) {
		this.result = result;
	}
	
	
	
	public static class Result{
		/**
		 * Kept as text, so callers parse it if they need a number.
		 */
		private String create;
		private String session_id;
		public String getCreate() {
			return create;
		}
		public String getSession_id() {
			return session_id;
		}
		public void setCreate(String create) {
			this.create = create;
		}
		public void setSession_id(String session_id) {
			this.session_id = session_id;
		}
		
		
	}
	
}
