/*
 * Posts an ID-card image and a face image together in one request to a remote recognize-and-verify
 * endpoint and returns the reply string. The four static methods share one flow: null-check all
 * four arguments, and encode both images through BitmapUtil. They then send the images with
 * HWCloudManager.UID as idcardImage and faceImage in one JSON body, appending the key, a fixed
 * code and the encoded whitelist to the URL. Path overloads downsample each file separately with
 * one reused Options object. The 4Https methods call HttpUtil.postDataSecure and catch only
 * JSONException.
 */
package com.gardanex.ocrverify;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.gardanex.HWCloudManager;
import com.gardanex.ResultNullError;
import com.gardanex.utils.BitmapUtil;
import com.gardanex.utils.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <strong>身份证识别比对功能说明</strong><br>
 * 
 * <strong>设计目的</strong>：识别比对身份证<br>
 * 
 * <strong>用法说明</strong>：<br>
 * 1、HWCloudManager配置android客户的UID；<br>
 * 2、FaceIdCardOcrVerifyLanguage.faceIdCardOcrVerifyDiscern()方法返回值为服务端返回的字符串，若有异常则返回null；<br>
 * 
 * 接口说明：<br>
 * 提供两组接口，均使用https<br>
 */
public class FaceIdCardOcrVerifyLanguage {

	/**
	 * Ends in "?key=" so androidKey becomes the first query value; both plain overloads build on
	 * it.
	 */
	private static final String faceIdCardOcrVerifyUrl = "https://api.gardanex.com/rt/ws/v1/ocrverify/faceidcard/recgverify?key=";

	/**
	 * Shared by all four methods: the "&" opens the code parameter and the trailing "whitelist="
	 * is completed by the encoded whitelist.
	 */
	private static final String facecardOcrVerifyCode = "&code=438304c1-3ed4-4d14-afa9-ff773d8f9808&whitelist=";

	/**
	 * Same text as faceIdCardOcrVerifyUrl; only the 4Https overloads read it.
	 */
	private static final String faceIdCardOcrVerifyUrlHttps = "https://api.gardanex.com/rt/ws/v1/ocrverify/faceidcard/recgverify?key=";

	/**
	 * 身份证识别比对功能(https)
	 * <p>
	 * 身份证识别比对功能：读取传入进来的2幅图片的信息，主要识别身份证信息及比对。
	 * <p>
	 * 
	 * @param idCardPicPath :String:身份证图片的绝对路径
	 * @param facePicPath :String:头像图片的绝对路径
	 * @param androidKey :String:android的key
	 * @param whitelist :String:识别结果白名单
	 * @return String 返回识别后的结果
	 */
	public static String faceIdCardOcrVerifyDiscern(String idCardPicPath, String facePicPath, String androidKey, String whitelist) {

		// All four inputs are required. Any null returns ResultNullError.getValue() without
		// reading files or sending anything.
		if (null == idCardPicPath || null == facePicPath || null == androidKey || null == whitelist) {

			return ResultNullError.getValue();
		}
		String idcardData = null;
		String faceData = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(idCardPicPath, options);
			// The ID card's sample factor comes from its own bounds and stays in options until it
			// is reset for the face file.
			options.inSampleSize = BitmapUtil.calculateInSampleSize(options, 960, 640);
			options.inJustDecodeBounds = false;
			// A null result for an unreadable ID-card file is passed to encodeBitmapData as is.
			Bitmap idCardBitmap = BitmapFactory.decodeFile(idCardPicPath, options);
			idcardData = BitmapUtil.encodeBitmapData(idCardBitmap);

			// read the face image's real size before choosing its sample size
			options.inJustDecodeBounds = true;
			// Each image gets its own factor: the ID card's value is cleared here and then
			// replaced by one computed from the face file's bounds.
			options.inSampleSize = 1;
			BitmapFactory.decodeFile(facePicPath, options);
			// Face sample factor from the face file's bounds, using the same 960 and 640 targets
			// as the ID card.
			options.inSampleSize = BitmapUtil.calculateInSampleSize(options, 960, 640);
			options.inJustDecodeBounds = false;
			Bitmap faceBitmap = BitmapFactory.decodeFile(facePicPath, options);
			faceData = BitmapUtil.encodeBitmapData(faceBitmap);

			JSONObject json = new JSONObject();
			json.put("uid", HWCloudManager.UID);
			// The two encodings travel in a single body under separate keys, with uid alongside,
			// so the server receives both images in one request.
			json.put("idcardImage", idcardData);
			json.put("faceImage", faceData);

			String url = faceIdCardOcrVerifyUrl + androidKey + facecardOcrVerifyCode + HttpUtil.encodeParam(whitelist);
			// The reply is returned without being parsed.
			String idCard = HttpUtil.postData(url, json.toString());
			return idCard;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 身份证识别比对功能(https)
	 * <p>
	 * 身份证识别比对功能：读取传入进来的2幅图片的信息，主要识别身份证信息及比对。
	 * <p>
	 * 
	 * @param idCardPicBitmap :Bitmap:身份证图片的bitmap
	 * @param facePicBitmap :Bitmap:头像图片的bitmap
	 * @param androidKey :String:android的key
	 * @param whitelist :String:识别结果白名单
	 * @return String 返回识别后的结果
	 */
	public static String faceIdCardOcrVerifyDiscern(Bitmap idCardPicBitmap, Bitmap facePicBitmap, String androidKey, String whitelist) {

		if (null == idCardPicBitmap || null == facePicBitmap || null == androidKey || null == whitelist) {

			return ResultNullError.getValue();
		}
		String idcardData = null;
		String faceData = null;
		try {

			// Both bitmaps are encoded at the size the caller supplies; there is no sampling step.
			idcardData = BitmapUtil.encodeBitmapData(idCardPicBitmap);

			faceData = BitmapUtil.encodeBitmapData(facePicBitmap);

			JSONObject json = new JSONObject();
			json.put("uid", HWCloudManager.UID);
			json.put("idcardImage", idcardData);
			json.put("faceImage", faceData);

			// Same base and code as the path overload, so both plain overloads hit one endpoint.
			String url = faceIdCardOcrVerifyUrl + androidKey + facecardOcrVerifyCode + HttpUtil.encodeParam(whitelist);
			String idCard = HttpUtil.postData(url, json.toString());
			return idCard;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 身份证识别比对功能(https)
	 * <p>
	 * 身份证识别比对功能：读取传入进来的2幅图片的信息，主要识别身份证信息及比对。
	 * <p>
	 * 
	 * @param idCardPicPath :String:身份证图片的绝对路径
	 * @param facePicPath :String:头像图片的绝对路径
	 * @param androidKey :String:android的key
	 * @param whitelist :String:识别结果白名单
	 * @return String 返回识别后的结果
	 */
	public static String faceIdCardOcrVerifyDiscern4Https(String idCardPicPath, String facePicPath, String androidKey, String whitelist) {

		if (null == idCardPicPath || null == facePicPath || null == androidKey || null == whitelist) {

			return ResultNullError.getValue();
		}
		String idcardData = null;
		String faceData = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(idCardPicPath, options);
			options.inSampleSize = BitmapUtil.calculateInSampleSize(options, 960, 640);
			options.inJustDecodeBounds = false;
			Bitmap idCardBitmap = BitmapFactory.decodeFile(idCardPicPath, options);
			idcardData = BitmapUtil.encodeBitmapData(idCardBitmap);

			// read the face image's real size before choosing its sample size
			options.inJustDecodeBounds = true;
			options.inSampleSize = 1;
			BitmapFactory.decodeFile(facePicPath, options);
			options.inSampleSize = BitmapUtil.calculateInSampleSize(options, 960, 640);
			options.inJustDecodeBounds = false;
			Bitmap faceBitmap = BitmapFactory.decodeFile(facePicPath, options);
			faceData = BitmapUtil.encodeBitmapData(faceBitmap);

			JSONObject json = new JSONObject();
			json.put("uid", HWCloudManager.UID);
			json.put("idcardImage", idcardData);
			json.put("faceImage", faceData);
			// The Https base joined with the same code fragment as the plain overloads.
			String url = faceIdCardOcrVerifyUrlHttps + androidKey + facecardOcrVerifyCode + HttpUtil.encodeParam(whitelist);
			// postDataSecure carries this request; its reply string is returned as is.
			String idcard4Https = HttpUtil.postDataSecure(url, json.toString());
			return idcard4Https;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 身份证识别比对功能(https)
	 * <p>
	 * 身份证识别比对功能：读取传入进来的2幅图片的信息，主要识别身份证信息及比对。
	 * <p>
	 * 
	 * @param idCardPicBitmap :Bitmap:身份证图片的bitmap
	 * @param facePicBitmap :Bitmap:头像图片的bitmap
	 * @param androidKey :String:android的key
	 * @param whitelist :String:识别结果白名单
	 * @return String 返回识别后的结果
	 */
	public static String faceIdCardOcrVerifyDiscern4Https(Bitmap idCardPicBitmap, Bitmap facePicBitmap, String androidKey, String whitelist) {

		if (null == idCardPicBitmap || null == facePicBitmap || null == androidKey || null == whitelist) {

			return ResultNullError.getValue();
		}
		String idcardData = null;
		String faceData = null;
		try {
			// Encoded without any downsampling, like the plain Bitmap overload.
			idcardData = BitmapUtil.encodeBitmapData(idCardPicBitmap);

			faceData = BitmapUtil.encodeBitmapData(facePicBitmap);

			JSONObject json = new JSONObject();
			json.put("uid", HWCloudManager.UID);
			json.put("idcardImage", idcardData);
			json.put("faceImage", faceData);
			String url = faceIdCardOcrVerifyUrlHttps + androidKey + facecardOcrVerifyCode + HttpUtil.encodeParam(whitelist);
			// Same URL and body as the path variant above, built from the caller's bitmaps.
			String idcard4Https = HttpUtil.postDataSecure(url, json.toString());
			return idcard4Https;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

}
