/*
 * Mix-in that maps QQ's snake_case profile keys onto UserInfo fields of the same names. The yes/no
 * flags go through BooleanDeserializer, so "is_yellow_vip":"1" becomes true, and the level fields
 * are read as ints.
 */
package cn.mivoro.social.qq.api.impl.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

@JsonIgnoreProperties(ignoreUnknown = true)
abstract class UserInfoMixIn extends QQObjectMixIn {
	@JsonProperty("nickname")
	String nickName;
	
	@JsonProperty("figureurl")
	String figureUrl;
	
	/**
	 * The 50 and 100 in these field names are taken only from the names; the code does not check
	 * the image sizes.
	 */
	@JsonProperty("figureurl_1")
	String figureUrl50;
	
	@JsonProperty("figureurl_2")
	String figureUrl100;
	
	@JsonProperty("figureurl_qq_1")
	String figureUrlQQ40;
	
	@JsonProperty("figureurl_qq_2")
	String figureUrlQQ100;
	
	@JsonProperty("gender")
	String gender;
	
	@JsonProperty("is_yellow_vip")
	@JsonDeserialize(using=BooleanDeserializer.class)
	boolean isYellowVip;
	
	@JsonProperty("vip")
	@JsonDeserialize(using=BooleanDeserializer.class)
	boolean vip;
	
	@JsonProperty("yellow_vip_level")
	int yellowVipLevel;
	
	@JsonProperty("level")
	int level;
	
	@JsonProperty("is_yellow_year_vip")
	@JsonDeserialize(using=BooleanDeserializer.class)
	boolean isYellowYearVip;
}
