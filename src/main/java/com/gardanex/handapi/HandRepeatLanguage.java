/*
 * Sends handwritten data with type 2 to the same hand/line endpoint that HandLineLanguage uses,
 * and returns the reply Base64-decoded as UTF-8. Both methods build the JSON body from
 * HWCloudManager.UID, the language, type 2 and the data, and take the service code from
 * getHandRepeatCode. They differ only in posting with HttpUtil.postData or postDataSecure. Null
 * arguments return ResultNullError.getValue(), and a failure while posting or decoding returns
 * null.
 */
package com.gardanex.handapi;

import android.util.Base64;

import com.gardanex.HWCloudManager;
import com.gardanex.ResultNullError;
import com.gardanex.utils.HttpUtil;

import org.json.JSONObject;

public class HandRepeatLanguage {

	/**
	 * 去重的识别
	 * 
	 * @param lang
	 *            语言种类
	 * @param lineData
	 *            去重的二进制数据
	 * @param androidKey
	 *            应用的key
	 * @param whitelist
	 *            去重的白名单
	 * @return 去重识别的结果
	 */
	public static String repeatDiscern(String lang, String lineData,
			String androidKey, String whitelist) {
		if (null == lang || null == lineData || null == androidKey
				|| null == whitelist) {
			return ResultNullError.getValue();
		}
		String result = null;
		try {
			JSONObject paramJson = new JSONObject();
			paramJson.put("uid", HWCloudManager.UID);
			paramJson.put("lang", lang);
			// Type 2 is what separates this request from HandLineLanguage's type 1 calls to the
			// same path.
			paramJson.put("type", 2);
			paramJson.put("data",  lineData);

			String url = "https://api.ocr-cloud.example/rt/ws/v1/hand/line?key="
					+ androidKey + "&code=" + getHandRepeatCode(lang)
					+ "&whitelist=" + HttpUtil.encodeParam(whitelist);
			result = HttpUtil.postData(url, paramJson.toString());
			byte[] tResult = Base64.decode(result, Base64.DEFAULT);
			result=new String(tResult, "UTF-8");

		} catch (Exception e) {
			e.printStackTrace();
			// Null is returned when the post fails or the reply is not valid Base64.
			return null;
		}

		return result;
	}
	/**
	 * https 的去重识别
	 * 
	 * @param lang
	 *            语言种类
	 * @param lineData
	 *            去重的二进制数据
	 * @param androidKey
	 *            应用的key
	 * @param whitelist
	 *            去重的白名单
	 * @return 去重识别的结果
	 */
	public static String repeatDiscern4Https(String lang, String lineData,
			String androidKey, String whitelist) {
		if (null == lang || null == lineData || null == androidKey
				|| null == whitelist) {
			return ResultNullError.getValue();
		}
		String result = null;
		try {
			JSONObject paramJson = new JSONObject();
			paramJson.put("uid", HWCloudManager.UID);
			paramJson.put("lang", lang);
			paramJson.put("type", 2);
			paramJson.put("data",  lineData);

			String url = "https://api.ocr-cloud.example/rt/ws/v1/hand/line?key="
					+ androidKey + "&code=" + getHandRepeatCode(lang)
					+ "&whitelist=" + HttpUtil.encodeParam(whitelist);
			result = HttpUtil.postDataSecure(url, paramJson.toString());
			byte[] tResult = Base64.decode(result, Base64.DEFAULT);
			result=new String(tResult, "UTF-8");

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return result;
	}

	/**
	 * Uses three separate if statements instead of else-if, but the compared values are distinct,
	 * so at most one matches. The codes equal those in getHandLineCode, and null, empty or unknown
	 * languages get the chns default.
	 */
	private static String getHandRepeatCode(String lang) {
		String serviceCode = "d4b92957-78ed-4c52-a004-ac3928b054b5";
		if (null != lang && !lang.equals("")) {
			if (lang.equals("chns")) {
				//简体中文
				serviceCode = "d4b92957-78ed-4c52-a004-ac3928b054b5";
				//繁體中文
			}if (lang.equals("chnt")) {
				serviceCode = "05a7d172-ad21-4749-be0f-bfa4166d4da0";
				//英文
			}if (lang.equals("en")) {
				serviceCode = "f01d64a2-bd96-4554-8bcc-81d221f314a4";
			}
		}
		return serviceCode;
	}

}
