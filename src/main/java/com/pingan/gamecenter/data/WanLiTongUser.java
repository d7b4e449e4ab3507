/*
 * Login user that carries a member id and a login id, each as its own BaseId subclass.
 */
package com.pingan.gamecenter.data;

import com.pingan.gamecenter.login.LoginService;
import com.pingan.jkframe.data.BaseId;

/**
 * 万里通用户
 */
public class WanLiTongUser implements LoginService.LoginUser {
	private static final long serialVersionUID = 1L;

	/**
	 * Because the id types are separate, a MemberId cannot be passed where a LoginId is expected,
	 * or the other way round.
	 */
	public static class MemberId extends BaseId {
		private static final long serialVersionUID = 1L;

		public MemberId(String id) {
			super(id);
		}
	}

	public static class LoginId extends BaseId {
		private static final long serialVersionUID = 1L;

		public LoginId(String id) {
			super(id);
		}
	}

	private MemberId memberId;
	private LoginId loginId;

	public MemberId getMemberId() {
		return memberId;
	}

	public LoginId getLoginId() {
		return loginId;
	}
}
