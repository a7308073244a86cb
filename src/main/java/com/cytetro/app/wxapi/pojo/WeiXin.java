/*
 * Plain holder whose public fields carry a WeChat access-token reply, including errcode and errmsg
 * for failures.
 */
package com.cytetro.app.wxapi.pojo;

/**
 * 微信信息类
 */

public class WeiXin {

	public String access_token;
	public int expires_in;
	public String refresh_token;

	public String openid;

	public String scope;

	public String unionid;

	public int errcode;
	public String errmsg;

}
