/*
 * Holds a server reply made of a code plus two nested records. Configs carries user and partner
 * fields with int flags, and LoginConfig carries login-type settings with flags kept as Strings.
 * Both nested types are static and stay null on the outer entry until set.
 */
package com.pingan.gamecenter.entry;

public class ServerInfoEntry {
	/**
	 * The outer code is a String, so compare it with equals.
	 */
	private String code;
	private Configs configs;
	private LoginConfig loginConfig;
	public String getCode() {
		return code;
	}
	public Configs getConfigs() {
		return configs;
	}
	public LoginConfig getLoginConfig() {
		return loginConfig;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setConfigs(Configs configs) {
		this.configs = configs;
	}
	public void setLoginConfig(LoginConfig loginConfig) {
		this.loginConfig = loginConfig;
	}
	
	
	/**
	 * The numeric flags here default to 0 when unset, so 0 cannot be told apart from an explicit
	 * zero.
	 */
	public static class Configs{
		private int appFlag;
		private int isNewUser;
		private int isVistor;
		private int loginFlag;
		private String nickName;
		/**
		 * Partner id and type are text, unlike the int flags beside them.
		 */
		private String parterId;
		private String parterType;
		private String passportId;
		private String ssoKey;
		private String userId;
		
		public int getAppFlag() {
			return appFlag;
		}
		public int getIsNewUser() {
			return isNewUser;
		}
		public int getIsVistor() {
			return isVistor;
		}
		public int getLoginFlag() {
			return loginFlag;
		}
		public String getNickName() {
			return nickName;
		}
		public String getParterId() {
			return parterId;
		}
		public String getParterType() {
			return parterType;
		}
		public String getPassportId() {
			return passportId;
		}
		public String getSsoKey() {
			return ssoKey;
		}
		public String getUserId() {
			return userId;
		}
		public void setAppFlag(int appFlag) {
			this.appFlag = appFlag;
		}
		public void setIsNewUser(int isNewUser) {
			this.isNewUser = isNewUser;
		}
		public void setIsVistor(int isVistor) {
			this.isVistor = isVistor;
		}
		public void setLoginFlag(int loginFlag) {
			this.loginFlag = loginFlag;
		}
		public void setNickName(String nickName) {
			this.nickName = nickName;
		}
		public void setParterId(String parterId) {
			this.parterId = parterId;
		}
		public void setParterType(String parterType) {
			this.parterType = parterType;
		}
		public void setPassportId(String passportId) {
			this.passportId = passportId;
		}
		public void setSsoKey(String ssoKey) {
			this.ssoKey = ssoKey;
		}
		public void setUserId(String userId) {
			this.userId = userId;
		}
	}
	
	
	/**
	 * Every field, flags included, is a String. So otp_flag and reg_flag must be compared with
	 * equals and are null when unset, unlike the int flags in Configs.
	 */
	public static class LoginConfig{
		/**
		 * The default and main login types are separate Strings, and nothing here checks that the
		 * default is among the main ones.
		 */
		private String default_main_login_type;
		private String id;
		private String main_login_type;
		/**
		 * A single String; any structure inside it is interpreted by callers, not here.
		 */
		private String other_login_type;
		private String otp_flag;
		private String reg_flag;
		public String getDefault_main_login_type() {
			return default_main_login_type;
		}
		public String getId() {
			return id;
		}
		public String getMain_login_type() {
			return main_login_type;
		}
		public String getOther_login_type() {
			return other_login_type;
		}
		public String getOtp_flag() {
			return otp_flag;
		}
		public String getReg_flag() {
			return reg_flag;
		}
		public void setDefault_main_login_type(String default_main_login_type) {
			this.default_main_login_type = default_main_login_type;
		}
		public void setId(String id) {
			this.id = id;
		}
		public void setMain_login_type(String main_login_type) {
			this.main_login_type = main_login_type;
		}
		public void setOther_login_type(String other_login_type) {
			this.other_login_type = other_login_type;
		}
		public void setOtp_flag(String otp_flag) {
			this.otp_flag = otp_flag;
		}
		public void setReg_flag(String reg_flag) {
			this.reg_flag = reg_flag;
		}
		
	}
	
}
