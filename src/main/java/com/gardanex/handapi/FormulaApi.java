/*
 * Sends handwritten formula trace data to the formula recognition endpoint and returns the
 * service's reply text unchanged. Both methods build the same JSON body and URL. They differ only
 * in whether HttpUtil.postData or HttpUtil.postDataSecure performs the POST.
 */
package com.gardanex.handapi;

import com.gardanex.HWCloudManager;
import com.gardanex.utils.HttpUtil;
import com.gardanex.utils.PackageSignature;

import org.json.JSONObject;

public final class FormulaApi {
	
	public static String recognizeFormula(String traceInfo, String userKey, String whiteList) {
		String strRet = null;
		// If any argument is null, no request is made and the PackageSignature.toJson() result is
		// returned. If building or posting fails, the exception is printed and null is returned.
		if (traceInfo != null && userKey != null && whiteList != null) {
			try {
				JSONObject reqDataJson = new JSONObject();
				reqDataJson.put("uid", HWCloudManager.UID);
				reqDataJson.put("data", traceInfo);
				// userKey is inserted as given, while the whitelist passes through
				// HttpUtil.encodeParam.
				String apiUrl = "https://api.recognition-cloud.example/rt/ws/v1/formula/hand/recg?key=" + userKey +
						"&code=" + "YOUR_FORMULA_APP_CODE" +
						"&whitelist=" + HttpUtil.encodeParam(whiteList);
				strRet = HttpUtil.postData(apiUrl, reqDataJson.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			strRet = PackageSignature.toJson();
		}
		
		return strRet;
	}

	public static String recognizeFormulaSecure(String traceInfo, String userKey, String whiteList) {
		String strRet = null;
		if (traceInfo != null && userKey != null && whiteList != null) {
			try {
					JSONObject reqDataJson = new JSONObject();
					reqDataJson.put("uid", HWCloudManager.UID);
					reqDataJson.put("data", traceInfo);
					String apiUrl = "https://api.recognition-cloud.example/rt/ws/v1/formula/hand/recg?key=" + userKey +
							"&code=" + "YOUR_FORMULA_APP_CODE" +
							"&whitelist=" + HttpUtil.encodeParam(whiteList);
					strRet = HttpUtil.postDataSecure(apiUrl, reqDataJson.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				strRet = PackageSignature.toJson();
			}

			return strRet;
	}
}
