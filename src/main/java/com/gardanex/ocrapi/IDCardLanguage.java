/*
 * Sends an identity-card picture to a remote recognition service and returns the raw reply string.
 * Methods form four groups: full card or cropped card, each sent through HttpUtil.postData or
 * HttpUtil.postDataSecure, and each group has a file-path and a Bitmap overload. Path overloads
 * decode the file with a sample size computed from 960 by 640, while Bitmap overloads encode the
 * caller's bitmap as it is. Each method builds its JSON body and URL inline, with no shared post
 * helper and no null check on the encoded image.
 */
package com.gardanex.ocrapi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.gardanex.HWCloudManager;
import com.gardanex.ResultNullError;
import com.gardanex.utils.BitmapUtil;
import com.gardanex.utils.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 证件识别类
 * 
 */
public class IDCardLanguage {

	/**
	 * 身份证 识别方法
	 * 
	 * @param picPath
	 *            识别图片的存放路径
	 * @param androidKey
	 *            该应用的密钥
	 * @param whitelist
	 *            需要识别的可能字符,若有多个，字符之间以“|”隔开
	 * @return 识别的结果
	 */
	public static String idCardDiscern(String picPath, String androidKey, String whitelist) {
		// Any null argument returns ResultNullError.getValue() before the file is touched.
		if (null == picPath || null == androidKey || null == whitelist) {
			return ResultNullError.getValue();
		}
		String paramData = null;
		String resultData = null;
		try {
			// 设置图片参数
			BitmapFactory.Options options = new BitmapFactory.Options();
			// First decode reads only the image bounds into options, without allocating pixels, so
			// the sample size can be chosen before the full decode.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(picPath, options);
			// The 960 by 640 target is smaller than the formula recognizer's; a sample size of 2
			// would make BitmapFactory decode a 3264x2448 photo as 1632x1224.
			options.inSampleSize = BitmapUtil.calculateInSampleSize(options, 960, 640);
			// Cleared so the second decodeFile returns a bitmap instead of bounds only.
			options.inJustDecodeBounds = false;
			// 将图片按照指定大小及宽高进行缩放
			Bitmap bitmap = BitmapFactory.decodeFile(picPath, options);
			// 转换为bitmap字节数组
			paramData = BitmapUtil.encodeBitmapData(bitmap);
			// 构建传递数据的数组
			JSONObject paramJson = new JSONObject();
			paramJson.put("uid", HWCloudManager.UID);
			// lang and color are sent as empty strings by the postData overloads; the
			// postDataSecure overloads leave both keys out.
			paramJson.put("lang", "");
			paramJson.put("color", "");
			// The encoding is used without a null check; org.json's put with a null value removes
			// the key, so the body would then hold only uid, lang and color.
			paramJson.put("image", paramData);
			// 拼接请求地址
			String url = "https://api.gardanex.com/rt/ws/v1/ocr/idcard/recg?key=" + androidKey + "&code="
				+ "8d497db3-7341-4f1f-875a-2f5444884515" + "&whitelist=" + HttpUtil.encodeParam(whitelist);
			// 得到识别结果
			resultData = HttpUtil.postData(url, paramJson.toString());
		} catch (Exception e) {
			// Any exception, from decoding, encoding or the request, is printed and turned into a
			// null return.
			e.printStackTrace();
			return null;
		}
		return resultData;
	}

	/**
	 * 身份证识别 的方法
	 * 
	 * @param picBitmap
	 *            识别图片的存放bitmap
	 * @param androidKey
	 *            该应用的密钥
	 * @param whitelist
	 *            需要识别的可能字符,若有多个，字符之间以“|”隔开
	 * @return 识别的结果
	 */
	public static String idCardDiscern(Bitmap picBitmap, String androidKey, String whitelist) {
		// No downsampling on this path: the bitmap is encoded at whatever size the caller
		// supplies.
		if (null == picBitmap || null == androidKey || null == whitelist) {
			return ResultNullError.getValue();
		}
		String paramData = null;
		String resultData = null;
		try {
			// 转换为bitmap字节数组
			paramData = BitmapUtil.encodeBitmapData(picBitmap);
			// 构建传递数据的数组
			JSONObject paramJson = new JSONObject();
			paramJson.put("uid", HWCloudManager.UID);
			paramJson.put("lang", "");
			paramJson.put("color", "");
			paramJson.put("image", paramData);
			// 拼接请求地址
			String url = "https://api.gardanex.com/rt/ws/v1/ocr/idcard/recg?key=" + androidKey + "&code="
				+ "8d497db3-7341-4f1f-875a-2f5444884515" + "&whitelist=" + HttpUtil.encodeParam(whitelist);
			// 得到识别结果
			resultData = HttpUtil.postData(url, paramJson.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return resultData;

	}

	/**
	 * Https身份证 识别方法
	 * 
	 * @param picPath
	 *            识别图片的存放路径
	 * @param androidKey
	 *            该应用的密钥
	 * @param whitelist
	 *            需要识别的可能字符,若有多个，字符之间以“|”隔开
	 * @return 识别的结果
	 */
	public static String idCardDiscern4Https(String picPath, String androidKey, String whitelist) {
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
			// 构建传递数据的数组
			JSONObject paramJson = new JSONObject();
			paramJson.put("uid", HWCloudManager.UID);
			paramJson.put("image", paramData);
			// 拼接请求地址
			String url = "https://api.gardanex.com/rt/ws/v1/ocr/idcard/recg?key=" + androidKey + "&code="
				+ "8d497db3-7341-4f1f-875a-2f5444884515" + "&whitelist=" + HttpUtil.encodeParam(whitelist);
			// 得到识别结果
			resultData = HttpUtil.postDataSecure(url, paramJson.toString());
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return resultData;
	}

	/**
	 * Https 身份证识别 的方法
	 * 
	 * @param picBitmap
	 *            识别图片的存放bitmap
	 * @param androidKey
	 *            该应用的密钥
	 * @param whitelist
	 *            需要识别的可能字符,若有多个，字符之间以“|”隔开
	 * @return 识别的结果
	 */
	public static String idCardDiscern4Https(Bitmap picBitmap, String androidKey, String whitelist) {
		// Same steps as the path overload minus decoding: the bitmap is encoded at its current
		// size and the uid-and-image body goes through postDataSecure.
		if (null == picBitmap || null == androidKey || null == whitelist) {
			return ResultNullError.getValue();
		}
		String paramData = null;
		String resultData = null;
		try {
			// 转换为bitmap字节数组
			paramData = BitmapUtil.encodeBitmapData(picBitmap);
			// 构建传递数据的数组
			JSONObject paramJson = new JSONObject();
			paramJson.put("uid", HWCloudManager.UID);
			paramJson.put("image", paramData);
			// 拼接请求地址
			String url = "https://api.gardanex.com/rt/ws/v1/ocr/idcard/recg?key=" + androidKey + "&code="
				+ "8d497db3-7341-4f1f-875a-2f5444884515" + "&whitelist=" + HttpUtil.encodeParam(whitelist);
			// 得到识别结果
			resultData = HttpUtil.postDataSecure(url, paramJson.toString());
		} catch (JSONException e) {
			// As in the path overload, only JSONException is turned into null here.
			e.printStackTrace();
			return null;
		}
		return resultData;

	}

	/**
	 * 身份证 裁减识别方法
	 * 
	 * @param picPath
	 *            识别图片的存放路径
	 * @param androidKey
	 *            该应用的密钥
	 * @param whitelist
	 *            需要识别的可能字符,若有多个，字符之间以“|”隔开
	 * @return 识别的结果
	 */
	public static String idCardCropDiscern(String picPath, String androidKey, String whitelist) {
		// Same steps as idCardDiscern, but posts to the cropped recognition path with its own
		// fixed service code; the body keeps the empty lang and color fields.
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
			// 构建传递数据的数组
			JSONObject paramJson = new JSONObject();
			paramJson.put("uid", HWCloudManager.UID);
			paramJson.put("lang", "");
			paramJson.put("color", "");
			paramJson.put("image", paramData);
			// 拼接请求地址
			String url = "https://api.gardanex.com/rt/ws/v1/ocr/idcard/cropped/recg?key=" + androidKey + "&code="
				+ "56bc30ea-2229-4891-9c92-8a022f10889f" + "&whitelist=" + HttpUtil.encodeParam(whitelist);
			// 得到识别结果
			resultData = HttpUtil.postData(url, paramJson.toString());
		} catch (Exception e) {
			// Broad catch: any exception yields null, as in the other methods that send through
			// postData.
			e.printStackTrace();
			return null;
		}
		return resultData;
	}

	/**
	 * 身份证 裁减识别方法
	 * 
	 * @param picBitmap
	 *            识别图片的bitmap
	 * @param androidKey
	 *            该应用的密钥
	 * @param whitelist
	 *            需要识别的可能字符,若有多个，字符之间以“|”隔开
	 * @return 识别的结果
	 */
	public static String idCardCropDiscern(Bitmap picBitmap, String androidKey, String whitelist) {
		// Bitmap variant of the cropped call: no resizing, same body and URL as the path overload.
		if (null == picBitmap || null == androidKey || null == whitelist) {
			return ResultNullError.getValue();
		}
		String paramData = null;
		String resultData = null;
		try {

			// 转换为bitmap字节数组
			paramData = BitmapUtil.encodeBitmapData(picBitmap);
			// 构建传递数据的数组
			JSONObject paramJson = new JSONObject();
			paramJson.put("uid", HWCloudManager.UID);
			paramJson.put("lang", "");
			paramJson.put("color", "");
			paramJson.put("image", paramData);
			// 拼接请求地址
			String url = "https://api.gardanex.com/rt/ws/v1/ocr/idcard/cropped/recg?key=" + androidKey + "&code="
				+ "56bc30ea-2229-4891-9c92-8a022f10889f" + "&whitelist=" + HttpUtil.encodeParam(whitelist);
			// 得到识别结果
			resultData = HttpUtil.postData(url, paramJson.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return resultData;
	}

	/**
	 * Https 身份证 裁减识别方法
	 * 
	 * @param picPath
	 *            识别图片的存放路径
	 * @param androidKey
	 *            该应用的密钥
	 * @param whitelist
	 *            需要识别的可能字符,若有多个，字符之间以“|”隔开
	 * @return 识别的结果
	 */
	public static String idCardCropDiscern4Https(String picPath, String androidKey, String whitelist) {
		// Cropped recognition sent through postDataSecure. It decodes like the other path
		// overloads, and its body has only uid and image.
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
			// 构建传递数据的数组
			JSONObject paramJson = new JSONObject();
			paramJson.put("uid", HWCloudManager.UID);
			paramJson.put("image", paramData);
			// 拼接请求地址
			String url = "https://api.gardanex.com/rt/ws/v1/ocr/idcard/cropped/recg?key=" + androidKey + "&code="
				+ "56bc30ea-2229-4891-9c92-8a022f10889f" + "&whitelist=" + HttpUtil.encodeParam(whitelist);
			// 得到识别结果
			resultData = HttpUtil.postDataSecure(url, paramJson.toString());
		} catch (JSONException e) {
			// Other exception types propagate out of this method, since only JSONException is
			// handled.
			e.printStackTrace();
			return null;
		}
		return resultData;
	}

	/**
	 * Https 身份证 裁减识别方法
	 * 
	 * @param picBitmap
	 *            识别图片的bitmap
	 * @param androidKey
	 *            该应用的密钥
	 * @param whitelist
	 *            需要识别的可能字符,若有多个，字符之间以“|”隔开
	 * @return 识别的结果
	 */
	public static String idCardCropDiscern4Https(Bitmap picBitmap, String androidKey, String whitelist) {
		// Bitmap variant: encodes the bitmap as given and posts the uid-and-image body to the
		// cropped path through postDataSecure.
		if (null == picBitmap || null == androidKey || null == whitelist) {
			return ResultNullError.getValue();
		}
		String paramData = null;
		String resultData = null;
		try {
			// 转换为bitmap字节数组
			paramData = BitmapUtil.encodeBitmapData(picBitmap);
			// 构建传递数据的数组
			JSONObject paramJson = new JSONObject();
			paramJson.put("uid", HWCloudManager.UID);
			paramJson.put("image", paramData);
			// 拼接请求地址
			String url = "https://api.gardanex.com/rt/ws/v1/ocr/idcard/cropped/recg?key=" + androidKey + "&code="
				+ "56bc30ea-2229-4891-9c92-8a022f10889f" + "&whitelist=" + HttpUtil.encodeParam(whitelist);
			// 得到识别结果
			resultData = HttpUtil.postDataSecure(url, paramJson.toString());
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return resultData;
	}

}
