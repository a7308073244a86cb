/*
 * Keeps app-wide settings such as server hosts, IM endpoints, share app ids, display flags and a
 * per-day marker as typed key-value pairs in one private SharedPreferences file named "API". Every
 * getter and setter goes through getPreferences(), which opens that file on first use and caches
 * it in the static prefs field, so all callers share one instance. Getters return a fixed default
 * when a key has never been written. Every setter except setDisclaimer writes with commit(), which
 * blocks until the value is on disk. The IM mute flag is stored per logged-in user by folding the
 * account's user name into the key.
 */
package app.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import common.app.lg4e.entity.Account;

import app.core.AppState;

public class FeatureToggle {

	/**
	 * Reassigned from AppState.getContext() on every getPreferences() call, even after prefs is
	 * already cached.
	 */
	public static Context appContext;
	/**
	 * Filled by getPreferences() only while it is null and reused after that, so every accessor
	 * reads and writes the same preferences object.
	 */
	public static SharedPreferences prefs;

	///////////////////////////////////////////////////////////////////////////
	// 域名
	///////////////////////////////////////////////////////////////////////////

	public static String getHost() {
		return getPreferences().getString("host", "https://web.example/");
	}

	public static void setHost(String host) {
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putString("host", host);
		editor.commit();
	}

	public static void setAppId(String appId) {
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putString("appid", appId);
		editor.commit();
	}

	public static String getAppId() {
		return getPreferences().getString("appid", "YOUR_APP_ID");
	}
	///////////////////////////////////////////////////////////////////////////
	// 行政区域版本
	///////////////////////////////////////////////////////////////////////////
	public static int getAreaVersion() {
		// -1 is returned until setAreaVersion has stored a value.
		return getPreferences().getInt("area_version", -1);
	}

	public static void setAreaVersion(int version) {
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putInt("area_version", version);
		editor.commit();
	}

	///////////////////////////////////////////////////////////////////////////
	// xsy_config 配置
	///////////////////////////////////////////////////////////////////////////
	public static String getXsyConfig() {
		return getPreferences().getString("xsy_config", "");
	}

	public static void setXsyConfig(String config) {
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putString("xsy_config", config);
		editor.commit();
	}

	///////////////////////////////////////////////////////////////////////////
	// 免责声明时间
	///////////////////////////////////////////////////////////////////////////
	public static Long getDisclaimer() {
		return getPreferences().getLong("disclaimer", 0L);
	}

	/**
	 * apply() queues the write and returns at once, unlike the commit() calls elsewhere in this
	 * class. sendTime is unboxed for putLong, so passing null throws NullPointerException.
	 */
	public static void setDisclaimer(Long sendTime) {
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putLong("disclaimer", sendTime);
		editor.apply();
	}

	///////////////////////////////////////////////////////////////////////////
	// 开关类型
	///////////////////////////////////////////////////////////////////////////
	public static int getType() {
		return getPreferences().getInt("type", 0);
	}

	public static void setType(int type) {
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putInt("type", type);
		editor.commit();
	}

	///////////////////////////////////////////////////////////////////////////
	// import 值，默认5220
	///////////////////////////////////////////////////////////////////////////
	public static int getImport() {
		// Returns 5220 when nothing is stored; new Integer("5220") is unboxed to the int default.
		return getPreferences().getInt("import", new Integer("5220"));
	}

	/**
	 * Takes the value as text and stores it as an int. Null or "" becomes 5220, so setImport("")
	 * stores 5220 and setImport("8080") stores 8080. Text that is not a decimal int makes new
	 * Integer throw NumberFormatException before anything is written.
	 */
	public static void setImport(String Import) {
		if (Import == null || TextUtils.isEmpty(Import)) {
			Import = "5220";
		}
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putInt("import", new Integer(Import));
		editor.commit();
	}

	///////////////////////////////////////////////////////////////////////////
	// 处理IM环境的IP域名
	///////////////////////////////////////////////////////////////////////////
	public static String getImHost() {
		return getPreferences().getString("imhost", "https://im.example/");
	}

	public static void setImHost(String imhost) {
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putString("imhost", imhost);
		editor.commit();
	}

	///////////////////////////////////////////////////////////////////////////
	// 处理IM文件上传地址
	///////////////////////////////////////////////////////////////////////////
	public static String getImOss() {
		return getPreferences().getString("imoss", "https://im.example/assist/up/fileUpload");
	}

	public static void setImOss(String imoss) {
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putString("imoss", imoss);
		editor.commit();
	}
	///////////////////////////////////////////////////////////////////////////
	// 处理IM服务器地址
	///////////////////////////////////////////////////////////////////////////
	public static String getImIp() {
		return getPreferences().getString("imip", "im.example");
	}

	public static void setImIp(String imip) {
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putString("imip", imip);
		editor.commit();
	}

	// 保存im禁言设置
	public static void setImSpeakSetting(String impersonal, boolean is) {
		// Writes nothing when the target id is empty, when no account is logged in, or when the
		// account has no user name. Otherwise the key is "im_speak_setting" + user name +
		// impersonal, so each user keeps separate flags for the same target.
		if (TextUtils.isEmpty(impersonal)) {
			return;
		}
		Account account = AppState.getInstance().getAccount();
		if (account == null || TextUtils.isEmpty(account.getUserName())) {
			return;
		}
		SharedPreferences.Editor edit = getPreferences().edit();
		edit.putBoolean("im_speak_setting" + account.getUserName() + impersonal, is);
		edit.commit();
	}


	/**
	 * Uses the same guards as setImSpeakSetting. An empty id, no account, or an account without a
	 * user name each give false, as does a key that was never written.
	 */
	public static boolean isImSpeakSetting(String impersonal){
		if (TextUtils.isEmpty(impersonal)) {
			return false;
		}
		Account account = AppState.getInstance().getAccount();
		if (account == null || TextUtils.isEmpty(account.getUserName())) {
			return false;
		}
		return getPreferences().getBoolean("im_speak_setting" + account.getUserName() + impersonal, false);
	}

	// 保存im群聊清空状态
	public static void setImGroupClean(String groupClean, String state) {
		// The key is "im_group_clean" followed directly by groupClean, and state is stored exactly
		// as given.
		SharedPreferences.Editor edit = getPreferences().edit();
		edit.putString("im_group_clean" + groupClean, state);
		edit.commit();
	}


	public static void setCookie(String cookie){
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putString("Set_Cookie",cookie);
		editor.commit();
	}
	public static String getCookie(){
		return getPreferences().getString("Set_Cookie","");
	}

	public static void setDebug(boolean isDebug) {
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putBoolean("debug", isDebug);
		editor.commit();
	}

	public static boolean isDebug() {
		return getPreferences().getBoolean("debug", false);
	}

	public static void setShowTimeOfShequ(boolean isShow){
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putBoolean("ShowTimeOfShequ",isShow);
		editor.commit();
	}

	public static boolean isShowTimeOfShequ(){
		return getPreferences().getBoolean("ShowTimeOfShequ",false);
	}

	/**
	 * This class has no setter for "show_bigimage_error", so the result is false unless another
	 * writer has stored that key in the "API" file.
	 */
	public static Boolean isShowBigImageError() {
		return getPreferences().getBoolean("show_bigimage_error", false);
	}

	public static Boolean isLiving() {
		// The key is spelled "is_liveing" here and in setLiving. The two must keep the same
		// spelling, or stored values stop being found.
		return getPreferences().getBoolean("is_liveing", false);
	}


	public static void setLiving(boolean isLive) {
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putBoolean("is_liveing", isLive);
		editor.commit();
	}

	public static String getMyServiceList(){
		// The key "MySerViceList" is shared with setMyServiceList and must keep that exact case.
		return getPreferences().getString("MySerViceList","");
	}

	public static void setMyServiceList(String serviceList){
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putString("MySerViceList",serviceList);
		editor.commit();
	}

	/**
	 * Creates the cached preferences on the first call only; later calls return the same instance.
	 * If AppState.getContext() is null while prefs is still unset, the getSharedPreferences call
	 * throws NullPointerException.
	 */
	public static SharedPreferences getPreferences() {
		appContext = AppState.getContext();
		if (prefs == null) {
			prefs = appContext.getSharedPreferences("API", Context.MODE_PRIVATE);
		}
		return prefs;
	}
	/**
	 * 判断每天是否是第一次使用该软件
	 */
	public static boolean isDayFirstChanged() {
		// Returns true whenever the stored day string differs from DensityUtil.getDayString().
		// Once setDayFirst() has stored today's string, later checks on the same day return false.
		String first = getPreferences().getString("isDayFirst", "");
		String date = DensityUtil.getDayString();
		if (!first.equals(date)) {
			return true;
		}
		return false;
	}
	/**
	 * 记录当天日期
	 */
	public static void setDayFirst() {
		// Overwrites the marker with today's string. When the next day's string no longer matches
		// it, isDayFirstChanged returns true again.
		String date = DensityUtil.getDayString();
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putString("isDayFirst", date);
		editor.commit();
	}

	public static boolean isNightStyle() {
		return getPreferences().getBoolean("night_style", false);
	}
	public static void setNightStyle(boolean isNight) {
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putBoolean("night_style", isNight);
		editor.commit();
	}

	public static void setShareQq(String qq){
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putString("shareqq",qq);
		editor.commit();
	}
	/**
	 * Returned by getShareQq when no QQ id has been stored.
	 */
	public static final String DEFAULT_QQ_APP_ID = "YOUR_QQ_APP_ID";

	public static String getShareQq(){
		return getPreferences().getString("shareqq",DEFAULT_QQ_APP_ID);
	}

	public static void setShareWx(String shareWx){
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putString("sharewx",shareWx);
		editor.commit();
	}
	public static String getShareWx(){
		return getPreferences().getString("sharewx","YOUR_WECHAT_APP_ID");
	}

	public static void setTencentVideoUgcKey(String ugcKey){
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putString("tencent_video_ugckey",ugcKey);
		editor.commit();
	}
	public static void setTencentVideoUgcLicenceUrl(String ugcLicence){
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putString("tencent_video_ugclicenceurl",ugcLicence);
		editor.commit();
	}
	public static void setTencentLiveUgcKey(String ugcKey){
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putString("tencent_live_ugckey",ugcKey);
		editor.commit();
	}
	public static void setTencentLiveUgcLicenceUrl(String ugcLicence){
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putString("tencent_live_ugclicenceurl",ugcLicence);
		editor.commit();
	}

	/**
	 * Stored as given under "video_max_time"; no check is made against the value under
	 * "video_min_time".
	 */
	public static void setVideoMaxTime(int minute){
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putInt("video_max_time",minute);
		editor.commit();
	}
	public static void setVideoMinTime(int minute){
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putInt("video_min_time",minute);
		editor.commit();
	}
}
