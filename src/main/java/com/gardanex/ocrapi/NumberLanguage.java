/*
 * Sends a picture to a remote digit-recognition service and returns the reply string. Path
 * overloads decode the file with a sample size computed from 960 by 640, and Bitmap overloads use
 * the caller's bitmap as it is. Every overload encodes with BitmapUtil.encodeBitmapData and hands
 * the result to postData or postData4Https. Both post methods build the same JSON body and take
 * the service code from getNumberCode; they differ in the HttpUtil send method and in
 * postData4Https' own null check. Only JSONException is caught and turned into a null return.
 */
package com.gardanex.ocrapi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.gardanex.HWCloudManager;
import com.gardanex.ResultNullError;
import com.gardanex.ErrorCode;
import com.gardanex.utils.BitmapUtil;
import com.gardanex.utils.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数字识别类
 * 
 */
public class NumberLanguage {

	/**
	 * 数字 识别方法
	 * 
	 * @param picPath
	 *            识别图片的存放路径
	 * @param androidKey
	 *            该应用的密钥
	 * @param whitelist
	 *            需要识别的可能字符,若有多个，字符之间以“|”隔开
	 * @return 识别的结果
	 */
	public static String numberDiscern(String picPath, String androidKey, String whitelist) {
		// Null arguments return ResultNullError.getValue() without decoding or sending anything.
		if (null == picPath || null == androidKey || null == whitelist) {
			return ResultNullError.getValue();
		}
		String paramData = null;
		String resultData = null;

		try {
			// 设置图片参数
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Bounds-only decode: fills options with the file's width and height but allocates no
			// pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(picPath, options);
			options.inSampleSize = BitmapUtil.calculateInSampleSize(options, 960, 640);
			// Reset so the second decodeFile produces the scaled bitmap rather than bounds alone.
			options.inJustDecodeBounds = false;
			// 将图片按照指定大小及宽高进行缩放
			Bitmap bitmap = BitmapFactory.decodeFile(picPath, options);
			// 转换为bitmap字节数组
			paramData = BitmapUtil.encodeBitmapData(bitmap);
			// A null encoding never reaches the server; the method returns a JSON error built from
			// ErrorCode.IMAGE_DATA_IS_ERROE instead.
			if (null != paramData) {
				resultData = postData(paramData, androidKey, whitelist);
			} else {
				JSONObject json = new JSONObject();
				json.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				json.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				return json.toString();
			}

		} catch (JSONException e) {
			// Only JSONException becomes a null return; other exceptions from decoding, encoding
			// or the request propagate to the caller.
			e.printStackTrace();
			return null;
		}
		return resultData;
	}

	/**
	 * 数字 识别方法
	 * 
	 * @param picBitmap
	 *            识别图片的bitmap
	 * @param androidKey
	 *            该应用的密钥
	 * @param whitelist
	 *            需要识别的可能字符,若有多个，字符之间以“|”隔开
	 * @return 识别的结果
	 */
	public static String numberDiscern(Bitmap picBitmap, String androidKey, String whitelist) {
		// No sample-size step for a Bitmap: it is encoded at the caller's size.
		if (null == picBitmap || null == androidKey || null == whitelist) {
			return ResultNullError.getValue();
		}
		String paramData = null;
		String resultData = null;

		try {
			// 转换为bitmap字节数组
			paramData = BitmapUtil.encodeBitmapData(picBitmap);
			if (null != paramData) {
				resultData = postData(paramData, androidKey, whitelist);
			} else {
				JSONObject json = new JSONObject();
				json.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				json.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				return json.toString();
			}

		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return resultData;
	}

	/**
	 * Wraps the encoded image with the uid from HWCloudManager and a fixed color of original. The
	 * key, the service code and the URL-encoded whitelist go into the query string, and androidKey
	 * is appended unencoded. A JSONException from put propagates to the discern method that
	 * catches it.
	 */
	public static String postData(String data, String androidKey, String whitelist) throws JSONException {
		// 构建传递数据的数组
		JSONObject paramJson = new JSONObject();
		paramJson.put("uid", HWCloudManager.UID);
		paramJson.put("color", "original");
		paramJson.put("image", data);
		// 拼接请求地址
		String url = "https://api.gardanex.com/rt/ws/v1/ocr/number/recg?key=" + androidKey + "&code=" + getNumberCode()
			+ "&whitelist=" + HttpUtil.encodeParam(whitelist);
		// 得到识别结果
		String result = HttpUtil.postData(url, paramJson.toString());
		return result;
	}

	/**
	 * Https 数字 识别方法
	 * 
	 * @param picPath
	 *            识别图片的存放路径
	 * @param androidKey
	 *            该应用的密钥
	 * @param whitelist
	 *            需要识别的可能字符,若有多个，字符之间以“|”隔开
	 * @return 识别的结果
	 */
	public static String numberDiscern4Https(String picPath, String androidKey, String whitelist) {
		if (null == picPath || null == androidKey || null == whitelist) {
			return ResultNullError.getValue();
		}
		String paramData = null;
		String resultData = null;

		try {
			// 设置图片参数
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(picPath, options);
			options.inSampleSize = BitmapUtil.calculateInSampleSize(options, 960, 640);
			options.inJustDecodeBounds = false;
			// 将图片按照指定大小及宽高进行缩放
			Bitmap bitmap = BitmapFactory.decodeFile(picPath, options);
			// 转换为bitmap字节数组
			paramData = BitmapUtil.encodeBitmapData(bitmap);
			if (null != paramData) {
				// Same decode and null handling as numberDiscern; only the send step differs.
				resultData = postData4Https(paramData, androidKey, whitelist);
			} else {
				JSONObject json = new JSONObject();
				json.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				json.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				return json.toString();
			}

		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return resultData;
	}

	/**
	 * Https 数字 识别方法
	 * 
	 * @param picBitmap
	 *            识别图片的bitmap
	 * @param androidKey
	 *            该应用的密钥
	 * @param whitelist
	 *            需要识别的可能字符,若有多个，字符之间以“|”隔开
	 * @return 识别的结果
	 */
	public static String numberDiscern4Https(Bitmap picBitmap, String androidKey, String whitelist) {
		if (null == picBitmap || null == androidKey || null == whitelist) {
			return ResultNullError.getValue();
		}
		String paramData = null;
		String resultData = null;

		try {
			// 转换为bitmap字节数组
			paramData = BitmapUtil.encodeBitmapData(picBitmap);
			if (null != paramData) {
				// The request goes through postData4Https, so the null checks there cannot fire on
				// this path: every argument was already checked at entry and paramData is
				// non-null.
				resultData = postData4Https(paramData, androidKey, whitelist);
			} else {
				JSONObject json = new JSONObject();
				json.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				json.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				return json.toString();
			}

		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return resultData;
	}

	public static String postData4Https(String data, String androidKey, String whitelist) throws JSONException {
		// Unlike postData, this method rejects nulls itself, so a direct call with null data
		// returns the ResultNullError value rather than sending a request.
		if (null == data || null == androidKey || null == whitelist) {
			return ResultNullError.getValue();
		}
		// 构建传递数据的数组
		JSONObject paramJson = new JSONObject();
		paramJson.put("uid", HWCloudManager.UID);
		paramJson.put("color", "original");
		paramJson.put("image", data);
		// 拼接请求地址
		String url = "https://api.gardanex.com/rt/ws/v1/ocr/number/recg?key=" + androidKey + "&code="
			+ getNumberCode() + "&whitelist=" + HttpUtil.encodeParam(whitelist);
		// 得到识别结果
		String result = HttpUtil.postDataSecure(url, paramJson.toString());
		return result;
	}

	/**
	 * 获取数字识别的服务码
	 * 
	 * @return 数字识别的服务码
	 */
	private static String getNumberCode() {
		// The single source of the digit service code, used by both postData and postData4Https,
		// so both send paths put the same value in the URL.
		String serviceCode = "3d901313-5b21-4c7c-9fc2-5dbcddcf0d42";
		return serviceCode;
	}
}
