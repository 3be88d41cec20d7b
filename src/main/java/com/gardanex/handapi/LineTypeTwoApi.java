/*
 * Sends the same line recognition request as LineApi, but with type 2 in the body. It goes to the
 * same endpoint and the reply is decoded from Base64 as UTF-8 text. recognizeLineTypeTwo posts
 * with HttpUtil.postData, and recognizeLineTypeTwoSecure posts with HttpUtil.postDataSecure. A
 * null argument returns the PackageSignature.toJson() result, and any exception returns null.
 */
package com.gardanex.handapi;

import android.util.Base64;

import com.gardanex.HWCloudManager;
import com.gardanex.utils.HttpUtil;
import com.gardanex.utils.PackageSignature;

import org.json.JSONObject;

public final class LineTypeTwoApi {
	
	public static String recognizeLineTypeTwo(String lang, String traceInfo, String userKey, String whiteList) {
		String strRet = null;
		if (lang != null && traceInfo != null && userKey != null && whiteList != null) {
			try {
				JSONObject reqDataJson = new JSONObject();
				reqDataJson.put("uid", HWCloudManager.UID);
				reqDataJson.put("lang", lang);
				// type 2 is the only field that distinguishes this request from
				// LineApi.recognizeLine.
				reqDataJson.put("type", 2);
				reqDataJson.put("data", traceInfo);
				String apiUrl = "https://api.recognition-cloud.example/rt/ws/v1/hand/line?key=" + userKey +
						"&code=" + appIdForLanguage(lang) +
						"&whitelist=" + HttpUtil.encodeParam(whiteList);
				String response = HttpUtil.postData(apiUrl, reqDataJson.toString());
				// A null reply or text that is not valid Base64 throws here; the catch below then
				// leaves strRet null.
				byte[] decoded = Base64.decode(response, Base64.DEFAULT);
				strRet = new String(decoded, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			strRet = PackageSignature.toJson();
		}
		
		return strRet;
	}
	
	public static String recognizeLineTypeTwoSecure(String lang, String traceInfo, String userKey, String whiteList) {
		String strRet = null;
		if (lang != null && traceInfo != null && userKey != null && whiteList != null) {
			try {
				JSONObject reqDataJson = new JSONObject();
				reqDataJson.put("uid", HWCloudManager.UID);
				reqDataJson.put("lang", lang);
				reqDataJson.put("type", 2);
				reqDataJson.put("data", traceInfo);
				String apiUrl = "https://api.recognition-cloud.example/rt/ws/v1/hand/line?key=" + userKey +
						"&code=" + appIdForLanguage(lang) +
						"&whitelist=" + HttpUtil.encodeParam(whiteList);
				String response = HttpUtil.postDataSecure(apiUrl, reqDataJson.toString());
				byte[] decoded = Base64.decode(response, Base64.DEFAULT);
				strRet = new String(decoded, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			strRet = PackageSignature.toJson();
		}
		
		return strRet;
	}
	
	/**
	 * A private copy of LineApi's language mapping. "chns", "chnt" and "en" get their own codes,
	 * and null, empty or unknown values fall back to the chns code. A change to the codes in one
	 * class is not seen by the other.
	 */
	private static String appIdForLanguage(String lang) {
		String appID = "YOUR_LINE_CHNS_APP_CODE";
		if (lang != null && !lang.equals("")) {
			if (lang.equals("chns")) {
				appID = "YOUR_LINE_CHNS_APP_CODE";
			} else if (lang.equals("chnt")) {
				appID = "YOUR_LINE_CHNT_APP_CODE";
			} else if (lang.equals("en")) {
				appID = "YOUR_LINE_EN_APP_CODE";
			}
		}
		return appID;
	}
}
