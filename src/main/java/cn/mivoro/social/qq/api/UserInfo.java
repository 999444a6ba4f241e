/*
 * Holds one QQ profile as bound from a get_user_info answer; the tests show the flags arriving as
 * the strings "0" and "1", the levels as numeric strings, and figureurl, figureurl_1 and
 * figureurl_2 landing in figureUrl, figureUrl50 and figureUrl100.
 */
package cn.mivoro.social.qq.api;

import java.util.HashMap;
import java.util.Map;

/**
 * A QQ user's profile, bound through UserInfoMixIn; keys without a field of their own are kept in
 * extraData.
 */
public class UserInfo {
	private String nickName;
	private String figureUrl;
	private String figureUrl50;
	private String figureUrl100;
	private String figureUrlQQ40;
	private String figureUrlQQ100;
	private String gender;
	private boolean isYellowVip;
	private boolean vip;
	private int yellowVipLevel;
	private int level;
	private boolean isYellowYearVip;
	private Map<String, Object> extraData = new HashMap<String, Object>();

	public String getNickName() {
		return nickName;
	}

	public String getFigureUrl() {
		return figureUrl;
	}

	public String getFigureUrl50() {
		return figureUrl50;
	}

	public String getFigureUrl100() {
		return figureUrl100;
	}

	public String getFigureUrlQQ40() {
		return figureUrlQQ40;
	}

	public String getFigureUrlQQ100() {
		return figureUrlQQ100;
	}

	public String getGender() {
		return gender;
	}

	public boolean isYellowVip() {
		return isYellowVip;
	}

	public boolean isVip() {
		return vip;
	}

	public int getYellowVipLevel() {
		return yellowVipLevel;
	}

	public int getLevel() {
		return level;
	}

	public boolean isYellowYearVip() {
		return isYellowYearVip;
	}

	/**
	 * Returns the map itself, so a caller's changes show in this profile.
	 */
	public Map<String, Object> getExtraData() {
		return extraData;
	}

	/**
	 * Fills extraData with a key that has no field of its own; a repeated key keeps its last
	 * value, as put replaces the old one.
	 */
	protected void add(String key, Object value) {
		extraData.put(key, value);
	}
}
