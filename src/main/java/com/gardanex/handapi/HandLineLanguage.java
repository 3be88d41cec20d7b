/*
 * Submits handwritten multi-line data to the hand/line endpoint and returns the server reply,
 * Base64-decoded into a UTF-8 string. Every request puts HWCloudManager.UID, the language and the
 * data in a JSON body. The query carries the caller's key, a service code chosen by
 * getHandLineCode from the language, and the URL-encoded whitelist. lineDiscern and
 * lineDiscern4Https send type 1. The two Private variants take type from the caller and add
 * version, the caller's result and a store flag of 1. Each pair differs only in using
 * HttpUtil.postData or postDataSecure.
 */
package com.gardanex.handapi;

import android.util.Base64;

import com.gardanex.HWCloudManager;
import com.gardanex.ResultNullError;
import com.gardanex.utils.HttpUtil;

import org.json.JSONObject;

public class HandLineLanguage {

	/**
	 * 多语言识别
	 * 
	 * @param lang
	 *            语言种类
	 * @param lineData
	 *            多行的数据
	 * @param androidKey
	 *            应用的key
	 * @param whitelist
	 *            多行识别的白名单
	 * @return 多行识别的结果
	 */
	public static String lineDiscern(String lang, String lineData,
			String androidKey, String whitelist) {
		// A null lang, lineData, androidKey or whitelist returns ResultNullError.getValue()
		// without contacting the server.
		if (null == lang || null == lineData || null == androidKey
				|| null == whitelist) {
			return ResultNullError.getValue();
		}
		String result = null;
		try {
			JSONObject paramJson = new JSONObject();
			paramJson.put("uid", HWCloudManager.UID);
			paramJson.put("lang", lang);
			// Type is fixed at 1 here, while HandRepeatLanguage sends type 2 to the same URL path.
			paramJson.put("type", 1);
			paramJson.put("data", lineData);

			String url = "https://api.ocr-cloud.example/rt/ws/v1/hand/line?key="
					+ androidKey + "&code=" + getHandLineCode(lang)
					+ "&whitelist=" + HttpUtil.encodeParam(whitelist);
			result = HttpUtil.postData(url, paramJson.toString());
			// The reply must be Base64 text. A null or malformed reply throws here and ends in the
			// catch below, which makes the method return null.
			byte[] tResult = Base64.decode(result, Base64.DEFAULT);
			// The decoded bytes are read as UTF-8, and the checked encoding exception is handled
			// by the same catch.
			result=new String(tResult, "UTF-8");

		} catch (Exception e) {
			e.printStackTrace();
			// Unlike FormulaLanguage, errors return null explicitly, dropping any raw reply
			// already received.
			return null;
		}

		return result;
	}

	/**
	 * https的多语言识别
	 * 
	 * @param lang
	 *            语言种类
	 * @param lineData
	 *            多行的数据
	 * @param androidKey
	 *            应用的key
	 * @param whitelist
	 *            多行识别的白名单
	 * @return 多行识别的结果
	 */
	public static String lineDiscern4Https(String lang, String lineData,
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
			paramJson.put("type", 1);
			paramJson.put("data", lineData);

			String url = "https://api.ocr-cloud.example/rt/ws/v1/hand/line?key="
					+ androidKey + "&code=" + getHandLineCode(lang)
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
	 * Maps a language code to the service code placed in the URL. chns, chnt and en each have
	 * their own code, and null, empty or any other value falls back to the chns code. For example,
	 * lang "jp" gets the same code as "chns".
	 */
	private static String getHandLineCode(String lang) {
		String serviceCode = "d4b92957-78ed-4c52-a004-ac3928b054b5";
		if (null != lang && !lang.equals("")){
			if(lang.equals("chns")){
				// This reassigns the default value, so the chns branch leaves serviceCode
				// unchanged.
				serviceCode = "d4b92957-78ed-4c52-a004-ac3928b054b5";
			}else if(lang.equals("chnt")){
				serviceCode = "05a7d172-ad21-4749-be0f-bfa4166d4da0";
			}else if(lang.equals("en")){
				serviceCode = "f01d64a2-bd96-4554-8bcc-81d221f314a4";
			}
		}
		return serviceCode;
	}
	
	/**
	 * 多语言识别
	 * 
	 * @param lang
	 *            语言种类
	 * @param type
	 * 			            类型
	 * @param lineData
	 *            多行的数据			
	 * @param version
	 *            版本号
	 * @param result
	 *            随请求提交的结果
	 * @param androidKey
	 *            应用的key
	 * @param whitelist
	 *            多行识别的白名单	
	 *            
	 * @return 多行识别的结果
	 */
	
	public static String lineDiscernPrivate(String lang,String type, String lineData,String version,String result,
			String androidKey, String whitelist) {
	
		// Only lang, lineData, androidKey and whitelist are checked, so a null type, version or
		// result is not rejected here.
		if (null == lang || null == lineData || null == androidKey
				|| null == whitelist) {
			return ResultNullError.getValue();
		}
		String recresult = null;
		try {
			JSONObject paramJson = new JSONObject();
			paramJson.put("uid", HWCloudManager.UID);
			paramJson.put("lang", lang);
			paramJson.put("type", type);
			paramJson.put("data", lineData);
			paramJson.put("version",version);
			// store is fixed at 1 and sent together with the caller-supplied result.
			paramJson.put("store", 1);
			paramJson.put("result",result);

			String url = "https://api.ocr-cloud.example/rt/ws/v1/hand/line?key="
					+ androidKey + "&code=" + getHandLineCode(lang)
					+ "&whitelist=" + HttpUtil.encodeParam(whitelist);
			recresult = HttpUtil.postData(url, paramJson.toString());
			byte[] tResult = Base64.decode(recresult, Base64.DEFAULT);
			// The decoded reply is written back into the result parameter, and that is what the
			// method returns; recresult holds only the raw Base64 reply.
			result=new String(tResult, "UTF-8");

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return result;
	}
	
	/**
	 * https的多语言识别
	 * 
	 * @param lang
	 *            语言种类
	 * @param type
	 *            类型
	 *            		
	 * @param lineData
	 *            多行的数据
	 *             
	 * @param version
	 *            版本号		            
	 * @param androidKey
	 *            应用的key
	 * @param whitelist
	 *            多行识别的白名单
	 * @return 多行识别的结果
	 */
	
	public static String lineDiscern4HttpsPrivate(String lang,String type, String lineData,String version,String result,
			String androidKey, String whitelist) {
		if (null == lang || null == lineData || null == androidKey
				|| null == whitelist) {
			return ResultNullError.getValue();
		}
		String recresult = null;
		try {
			JSONObject paramJson = new JSONObject();
			paramJson.put("uid", HWCloudManager.UID);
			paramJson.put("lang", lang);
			paramJson.put("type", type);
			paramJson.put("data", lineData);
			paramJson.put("version",version);
			paramJson.put("store", 1);
			paramJson.put("result",result);

			String url = "https://api.ocr-cloud.example/rt/ws/v1/hand/line?key="
					+ androidKey + "&code=" + getHandLineCode(lang)
					+ "&whitelist=" + HttpUtil.encodeParam(whitelist);
			recresult = HttpUtil.postDataSecure(url, paramJson.toString());
			byte[] tResult = Base64.decode(recresult, Base64.DEFAULT);
			result=new String(tResult, "UTF-8");

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return result;
	}
}
