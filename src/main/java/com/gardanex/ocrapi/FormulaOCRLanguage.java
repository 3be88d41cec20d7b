/*
 * Sends a picture to a remote formula-recognition service and returns the service's reply as a
 * string. The path overloads first decode the file with a sample size computed from 1280 by 720.
 * Every overload then passes the bitmap through PicConvert.convertTotalSize and
 * BitmapUtil.encodeBitmapData, and hands the encoded string to postData or postData4Https. Those
 * two build the same JSON body and URL and differ only in the HttpUtil send method. A null
 * argument, a failed encoding and a thrown exception each give a different kind of return value.
 */
package com.gardanex.ocrapi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.gardanex.HWCloudManager;
import com.gardanex.ResultNullError;
import com.gardanex.ErrorCode;
import com.gardanex.utils.BitmapUtil;
import com.gardanex.utils.HttpUtil;
import com.gardanex.utils.PicConvert;

import org.json.JSONException;
import org.json.JSONObject;

public class FormulaOCRLanguage {
	
	/**
	 * 公式 识别方法
	 * 
	 * @param picPath
	 *            识别图片的存放路径
	 * @param androidKey
	 *            该应用的密钥
	 * @param whitelist
	 *            需要识别的可能字符,若有多个，字符之间以“|”隔开
	 * @return 识别的结果
	 */
	public static String formulaOCRDiscern(String picPath, String androidKey, String whitelist) {
		// Any null argument stops here, before decoding or network work, and returns
		// ResultNullError.getValue() instead of a recognition result.
		if (null == picPath || null == androidKey || null == whitelist) {
			return ResultNullError.getValue();
		}
		String paramData = null;
		String resultData = null;

		try {
			// 设置图片参数
			BitmapFactory.Options options = new BitmapFactory.Options();
			// First pass: with inJustDecodeBounds set, decodeFile only fills options.outWidth and
			// outHeight and allocates no pixels, so even a large photo is measured cheaply.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(picPath, options);
			// BitmapFactory shrinks each side by this factor, so a sample size of 4 turns a
			// 4000x3000 file into a 1000x750 bitmap.
			options.inSampleSize = BitmapUtil.calculateInSampleSize(options, 1280, 720);
			// Must be cleared before the second decode, otherwise decodeFile again returns only
			// bounds and no bitmap.
			options.inJustDecodeBounds = false;
			// 将图片按照指定大小及宽高进行缩放
			Bitmap bitmap = BitmapFactory.decodeFile(picPath, options);
			// 判断图片
			bitmap = PicConvert.convertTotalSize(bitmap);
			// 转换为bitmap字节数组
			paramData = BitmapUtil.encodeBitmapData(bitmap);
			// A null encoding is not sent. It comes back as a JSON string whose code and result
			// come from ErrorCode.IMAGE_DATA_IS_ERROE, so the caller gets a parseable reply rather
			// than null.
			if (null != paramData) {
				resultData = postData(paramData, androidKey, whitelist);
			} else {
				JSONObject json = new JSONObject();
				json.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				json.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				return json.toString();
			}

		} catch (Exception e) {
			// Any exception from decoding, conversion, encoding or the request ends here as a null
			// return, which differs from the ResultNullError value used for null arguments.
			e.printStackTrace();
			return null;
		}
		return resultData;
	}

	/**
	 * 公式 识别方法
	 * 
	 * @param picBitmap
	 *            识别图片的bitmap
	 * @param androidKey
	 *            该应用的密钥
	 * @param whitelist
	 *            需要识别的可能字符,若有多个，字符之间以“|”隔开
	 * @return 识别的结果
	 */
	public static String formulaOCRDiscern(Bitmap picBitmap, String androidKey, String whitelist) {
		// Unlike the path overload, there is no sample-size step; the caller's bitmap goes
		// straight to convertTotalSize, and the reassignment only changes the local reference.
		if (null == picBitmap || null == androidKey || null == whitelist) {
			return ResultNullError.getValue();
		}
		String paramData = null;
		String resultData = null;

		try {

			// 判断图片
			picBitmap = PicConvert.convertTotalSize(picBitmap);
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

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return resultData;
	}

	/**
	 * Wraps the encoded image with the uid from HWCloudManager and a fixed color of original. The
	 * key, a fixed service code and the whitelist go into the query string, and only whitelist
	 * passes through encodeParam. A JSONException from put propagates to the calling discern
	 * method, which turns it into null.
	 */
	public static String postData(String data, String androidKey, String whitelist) throws JSONException {
		// 构建传递数据的数组
		JSONObject paramJson = new JSONObject();
		paramJson.put("uid", HWCloudManager.UID);
		paramJson.put("color", "original");
		paramJson.put("image", data);
		// 拼接请求地址
		String url = "https://api.gardanex.com/rt/ws/v1/ocr/formula/recg?key=" + androidKey + "&code="
			+ "fb177e48-fc6b-4d43-9a60-e4487db4cd20" + "&whitelist=" + HttpUtil.encodeParam(whitelist);
		// 得到识别结果
		String result = HttpUtil.postData(url, paramJson.toString());
		return result;
	}

	/**
	 * Https 公式 识别方法
	 * 
	 * @param picPath
	 *            识别图片的存放路径
	 * @param androidKey
	 *            该应用的密钥
	 * @param whitelist
	 *            需要识别的可能字符,若有多个，字符之间以“|”隔开
	 * @return 识别的结果
	 */
	public static String formulaOCRDiscern4Https(String picPath, String androidKey, String whitelist) {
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
			options.inSampleSize = BitmapUtil.calculateInSampleSize(options, 1280, 720);
			options.inJustDecodeBounds = false;
			// 将图片按照指定大小及宽高进行缩放
			Bitmap bitmap = BitmapFactory.decodeFile(picPath, options);
			// 判断图片
			bitmap = PicConvert.convertTotalSize(bitmap);
			// 转换为bitmap字节数组
			paramData = BitmapUtil.encodeBitmapData(bitmap);
			if (null != paramData) {
				resultData = postData4Https(paramData, androidKey, whitelist);
			} else {
				JSONObject json = new JSONObject();
				json.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				json.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				return json.toString();
			}

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return resultData;
	}

	/**
	 * Https 公式 识别方法
	 * 
	 * @param picBitmap
	 *            识别图片的bitmap
	 * @param androidKey
	 *            该应用的密钥
	 * @param whitelist
	 *            需要识别的可能字符,若有多个，字符之间以“|”隔开
	 * @return 识别的结果
	 */
	public static String formulaOCRDiscern4Https(Bitmap picBitmap, String androidKey, String whitelist) {
		if (null == picBitmap || null == androidKey || null == whitelist) {
			return ResultNullError.getValue();
		}
		String paramData = null;
		String resultData = null;

		try {
			// 判断图片
			picBitmap = PicConvert.convertTotalSize(picBitmap);
			// 转换为bitmap字节数组
			paramData = BitmapUtil.encodeBitmapData(picBitmap);
			if (null != paramData) {
				resultData = postData4Https(paramData, androidKey, whitelist);
			} else {
				JSONObject json = new JSONObject();
				json.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				json.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				return json.toString();
			}

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return resultData;
	}

	/**
	 * Builds exactly the same body and URL as postData; the only difference is that the request
	 * goes through HttpUtil.postDataSecure.
	 */
	public static String postData4Https(String data, String androidKey, String whitelist) throws JSONException {
		// 构建传递数据的数组
		JSONObject paramJson = new JSONObject();
		paramJson.put("uid", HWCloudManager.UID);
		paramJson.put("color", "original");
		paramJson.put("image", data);
		// 拼接请求地址
		String url = "https://api.gardanex.com/rt/ws/v1/ocr/formula/recg?key=" + androidKey + "&code="
			+ "fb177e48-fc6b-4d43-9a60-e4487db4cd20" + "&whitelist=" + HttpUtil.encodeParam(whitelist);
		// 得到识别结果
		String result = HttpUtil.postDataSecure(url, paramJson.toString());
		return result;
	}
}
