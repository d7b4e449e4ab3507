/*
 * Holds the reply to a pay-order creation call: a status code, a message and an sid at the top
 * level, plus a nested data object with the order details (amount, trade number, product, role,
 * server, token, user name). It has plain getters and setters and no checks, so any field may be
 * null or zero until set. If a field-based JSON mapper such as Gson fills it, incoming keys must
 * match these field spellings exactly, underscores included.
 */
package com.pingan.gamecenter.jiuyao.model;

public class JiuYaoPayCreateEntry {
	
	public String getCode() {
		return code;
	}
	public JiuYaoPayModel getData() {
		return data;
	}
	public String getMsg() {
		return msg;
	}
	public String getSid() {
		return sid;
	}
	
	
	public void setCode(String code) {
		this.code = code;
	}
	public void setData(JiuYaoPayModel data) {
		this.data = data;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}

	
	private String code;
	/**
	 * Stays null until setData is called, so callers must check it before reading the order
	 * details.
	 */
	private JiuYaoPayModel data;
	private String msg;
	private String sid;
	
	
	public static class JiuYaoPayModel{
		public float getAmount() {
			return amount;
		}
		public String getExtendsinfo() {
			return extendsinfo;
		}
		public String getOut_trade_no() {
			return out_trade_no;
		}
		public String getProduct_name() {
			return product_name;
		}
		
		public String getRole_id() {
			return role_id;
		}
		public String getRole_name() {
			return role_name;
		}
		public int getServerid() {
			return serverid;
		}
		public String getServername() {
			return servername;
		}
		public String getToken() {
			return token;
		}
		public String getUsername() {
			return username;
		}
		
		
		public void setAmount(float amount) {
			this.amount = amount;
		}
		public void setExtendsinfo(String extendsinfo) {
			this.extendsinfo = extendsinfo;
		}
		public void setOut_trade_no(String out_trade_no) {
			this.out_trade_no = out_trade_no;
		}
		public void setProduct_name(String product_name) {
			this.product_name = product_name;
		}
		
		public void setRole_id(String role_id) {
			this.role_id = role_id;
		}
		public void setRole_name(String role_name) {
			this.role_name = role_name;
		}
		public void setServerid(int serverid) {
			this.serverid = serverid;
		}
		public void setServername(String servername) {
			this.servername = servername;
		}
		public void setToken(String token) {
			this.token = token;
		}
		public void setUsername(String username) {
			this.username = username;
		}

		
		/**
		 * Kept as a binary float, so a value such as 0.1 is stored only approximately; serverid
		 * below is an int and reads as 0 when never set.
		 */
		private float amount;
		private String extendsinfo;
		/**
		 * The underscore field names are kept as they stand so their spelling lines up with the
		 * getter and setter names above.
		 */
		private String out_trade_no;
		private String product_name;

		private String role_id;
		private String role_name;
		private int serverid;
		private String servername;
		private String token;
		private String username;
		
	}

}
