/*
 * Sends handwritten formula data to the remote formula recognition endpoint and returns the
 * server's reply unchanged. Both methods build the same JSON body from HWCloudManager.UID and the
 * data, and the same URL with the caller's key, a fixed service code and the URL-encoded
 * whitelist. They differ only in which HttpUtil post method sends the request.
 */
package com.gardanex.handapi;

import com.gardanex.HWCloudManager;
import com.gardanex.ResultNullError;
import com.gardanex.utils.HttpUtil;

import org.json.JSONObject;

public class FormulaLanguage {

	/**
	 * 公式识别
	 * 
	 * @param formulaData
	 *            公式的二进制数据
	 * @param androidKey
	 *            应用的key
	 * @param whitelist
	 *            公式识别的白名单
	 * @return 公式识别的结果
	 */
	public static String formulaDiscern(String formulaData,String androidKey,String whitelist) {
		// Any null argument returns ResultNullError.getValue() before a request is built.
		if(null == formulaData || null == androidKey || null == whitelist){
			return ResultNullError.getValue();
		}
		String result = null;
		try {
			JSONObject paramJson = new JSONObject();
			paramJson.put("uid", HWCloudManager.UID);
			paramJson.put("data",  formulaData);

			String url = "https://api.ocr-cloud.example/rt/ws/v1/formula/hand/recg?key="
					+ androidKey + "&code=" + "14b05be6-a9a5-45bc-980b-afc2e9847742" + "&whitelist="
					+ HttpUtil.encodeParam(whitelist);
			result = HttpUtil.postData(url, paramJson.toString());
			
		} catch (Exception e) {
			// Failures are only printed, so result keeps its null value and callers get null
			// rather than an exception.
			e.printStackTrace();
		}

		// Unlike the hand recognisers, this method returns the reply as received, with no Base64
		// decoding.
		return result;
	}
	
	/**
	 * https的公式识别
	 * 
	 * @param formulaData
	 *            公式的二进制数据
	 * @param androidKey
	 *            应用的key
	 * @param whitelist
	 *            公式识别的白名单
	 * @return 公式识别的结果
	 */
	public static String formulaDiscern4Https(String formulaData,String androidKey,String whitelist) {
		if(null == formulaData || null == androidKey || null == whitelist){
			return ResultNullError.getValue();
		}
		String result = null;
		try {
			JSONObject paramJson = new JSONObject();
			paramJson.put("uid", HWCloudManager.UID);
			paramJson.put("data",  formulaData);

			String url = "https://api.ocr-cloud.example/rt/ws/v1/formula/hand/recg?key="
					+ androidKey + "&code=" + "14b05be6-a9a5-45bc-980b-afc2e9847742" + "&whitelist="
					+ HttpUtil.encodeParam(whitelist);
			result = HttpUtil.postDataSecure(url, paramJson.toString());
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}



}
