/*
 * Sends single-character handwriting data to the hand/single endpoint and returns the reply
 * Base64-decoded as UTF-8. The JSON body holds only HWCloudManager.UID, the caller's type and the
 * data. lang never enters the body; it only picks the service code through getHandSingleCode. The
 * two methods differ only in posting with HttpUtil.postData or postDataSecure, and both return
 * null when posting or decoding fails.
 */
package com.gardanex.handapi;

import android.util.Base64;

import com.gardanex.HWCloudManager;
import com.gardanex.ResultNullError;
import com.gardanex.utils.HttpUtil;

import org.json.JSONObject;

public class HandSingleLanguage {

	/**
	 * 单字手写识别
	 * 
	 * @param type
	 *            类型
	 * @param lang
	 *            语言种类
	 * @param handSingle
	 *            单字手写的二进制数据
	 * @param androidKey
	 *            应用的key
	 * @param whitelist
	 *            单字手写识别的白名单
	 * @return 单字手写识别的结果
	 */
	public static String singleDiscern(String type, String lang, String handSingle,
			String androidKey, String whitelist) {
		// type must also be non-null here, unlike the other hand recognisers, where type is fixed
		// or left unchecked.
		if (null == type || null == lang || null == handSingle || null == androidKey
				|| null == whitelist) {
			return ResultNullError.getValue();
		}
		String result = null;
		try {
			JSONObject paramJson = new JSONObject();
			paramJson.put("uid", HWCloudManager.UID);
			// type is sent as the caller's string, not as a number.
			paramJson.put("type", type);
			paramJson.put("data",  handSingle);
			String param = paramJson.toString();
			
			String url = "https://api.ocr-cloud.example/rt/ws/v1/hand/single?key="
					+ androidKey + "&code=" + getHandSingleCode(lang)
					+ "&whitelist=" + HttpUtil.encodeParam(whitelist);
			result = HttpUtil.postData(url, paramJson.toString());
			byte[] tResult = Base64.decode(result, Base64.DEFAULT);
			// A null or non-Base64 reply throws during decoding and ends in the catch, which
			// returns null.
			result=new String(tResult, "UTF-8");

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return result;
	}
	
	/**
	 * https 的单字手写识别
	 * 
	 * @param type
	 *            类型
	 * @param lang
	 *            语言种类
	 * @param handSingle
	 *            单字手写的二进制数据
	 * @param androidKey
	 *            应用的key
	 * @param whitelist
	 *            单字手写识别的白名单
	 * @return 单字手写识别的结果
	 */
	public static String singleDiscern4Https(String type, String lang, String handSingle,
			String androidKey, String whitelist) {
		if (null == type || null == lang || null == handSingle || null == androidKey
				|| null == whitelist) {
			return ResultNullError.getValue();
		}
		String result = null;
		try {
			JSONObject paramJson = new JSONObject();
			paramJson.put("uid", HWCloudManager.UID);
			paramJson.put("type", type);
			paramJson.put("data",  handSingle);

			String url = "https://api.ocr-cloud.example/rt/ws/v1/hand/single?key="
					+ androidKey + "&code=" + getHandSingleCode(lang)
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
	 * Maps chns, chnt and en to single-character service codes that differ from the hand/line
	 * codes. Null, empty or any other language falls back to the chns code. The separate if
	 * statements cannot both match because the compared values differ.
	 */
	private static String getHandSingleCode(String lang) {
		String serviceCode = "83b798e7-cd10-4ce3-bd56-7b9e66ace93d";
		if (null != lang && !lang.equals("")) {
			if (lang.equals("chns")) {
				//简体中文
				serviceCode = "83b798e7-cd10-4ce3-bd56-7b9e66ace93d";
				//繁體中文
			}if (lang.equals("chnt")) {
				serviceCode = "961e5736-ccbf-437b-8cd2-d793b0a8f016";
				//英文
			}if (lang.equals("en")) {
				serviceCode = "86ad4eac-97a7-483a-ae8e-ab2f7c1f8e7a";
			}
		}
		return serviceCode;
	}

}
