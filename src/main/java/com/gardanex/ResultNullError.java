/*
 * Builds the JSON error reply for a null parameter, putting the PARAM_HAS_NULL code and message
 * under the keys code and result.
 */
package com.gardanex;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultNullError {

	/**
	 * 参数为空时返回错误信息
	 *
	 * @return String
	 */

	public static String getValue() {
		JSONObject json = new JSONObject();
		try {
			json.put("code", ErrorCode.PARAM_HAS_NULL.getCode());
			json.put("result", ErrorCode.PARAM_HAS_NULL.getMessage());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();

	}
}
