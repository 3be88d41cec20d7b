/*
 * Turns a vehicle-card picture, given as a file path or a Bitmap, into encoded image data and
 * posts it to a remote recognition endpoint, returning the reply string. All eight static methods
 * follow one path: reject null arguments, encode the image through BitmapUtil, and put it with
 * HWCloudManager.UID into a JSON body. They then build the URL from a base, the caller's key, a
 * fixed code fragment and the encoded whitelist, and post it through HttpUtil. Path overloads
 * downsample the file first; Bitmap overloads do not. HWCloudManager.UID is read at each call, so
 * it must hold the intended value beforehand.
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
 * <strong>行驶证业务说明</strong><br>
 * 
 * <strong>设计目的</strong>：主要对传入的行驶证的图片进行识别处理<br>
 * 
 * <strong>用法说明</strong>：<br>
 * 1、HWCloudManager配置android客户的UID；<br>
 * 2、VehicleCardLanguage.vehicleCardDiscern()方法返回值为服务端返回的字符串，若有异常则返回null；<br>
 * 
 * 接口说明：<br>
 * 提供两组接口，均使用https<br>
 */
public class VehicleCardLanguage {

	/**
	 * Base for the full-card endpoint; it ends in "?key=" so the caller's androidKey is appended
	 * directly as that parameter's value.
	 */
	private static final String vehicleCardSingleUrl = "https://api.gardanex.com/rt/ws/v1/ocr/vehiclecard/recg?key=";
	/**
	 * Appended right after the key: the leading "&" opens the code parameter and the trailing
	 * "whitelist=" leaves room for the encoded whitelist to finish the query. The 4Https full-card
	 * methods reuse it as well.
	 */
	private static final String vehicleCardSingleCode = "&code=6e8d31e0-f55b-4c22-8bcb-1211fd42596d&whitelist=";

	/**
	 * Base for the cropped-card endpoint, with the same "?key=" layout as vehicleCardSingleUrl and
	 * a different path.
	 */
	private static final String vehicleCardCropSingleUrl = "https://api.gardanex.com/rt/ws/v1/ocr/vehiclecard/cropped/recg?key=";
	/**
	 * Code fragment used only with the cropped bases, by both the plain and the 4Https crop
	 * methods.
	 */
	private static final String vehicleCardCropSingleCode = "&code=2bdab410-71b7-4f6d-9b91-8db27c9197e4&whitelist=";

	/**
	 * Holds the same text as vehicleCardSingleUrl, so the 4Https full-card methods reach the same
	 * address. They differ only in calling HttpUtil.postDataSecure and in catching only
	 * JSONException.
	 */
	private static final String vehicleCardSingleUrlHttps = "https://api.gardanex.com/rt/ws/v1/ocr/vehiclecard/recg?key=";
	/**
	 * Same text as vehicleCardCropSingleUrl; only the vehicleCardCropDiscern4Https overloads read
	 * it.
	 */
	private static final String vehicleCardCropSingleUrlHttps = "https://api.gardanex.com/rt/ws/v1/ocr/vehiclecard/cropped/recg?key=";

	/**
	 * 行驶证识别功能（https）
	 * <p>
	 * 识别行驶证上的基本信息
	 * <p>
	 * 
	 * @param picPath :String:图片的绝对路径
	 * @param androidKey :String:android的key
	 * @param whitelist :String:识别结果白名单
	 * @return String 返回识别后的结果
	 */
	public static String vehicleCardDiscern(String picPath, String androidKey, String whitelist) {

		// Any null argument stops the call before file or network work and returns
		// ResultNullError.getValue(). The null at the end of the method is reached only through
		// the catch block.
		if (null == picPath || null == androidKey || null == whitelist) {
			return ResultNullError.getValue();
		}
		String Data = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// With inJustDecodeBounds true, decodeFile allocates no pixels and only fills the size
			// fields of options, which calculateInSampleSize then receives.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(picPath, options);
			// On the real decode each side shrinks by this factor: a 4000x3000 photo decoded with
			// a factor of 4 becomes 1000x750, which cuts both memory use and the size of the
			// encoded upload.
			options.inSampleSize = BitmapUtil.calculateInSampleSize(options, 960, 640);
			// Must be cleared before decoding again, otherwise the second decodeFile would again
			// return no Bitmap.
			options.inJustDecodeBounds = false;

			// decodeFile returns null for a missing or undecodable file, and that null is passed
			// on to encodeBitmapData unchanged.
			Bitmap vehicleCardBitmap = BitmapFactory.decodeFile(picPath, options);
			Data = BitmapUtil.encodeBitmapData(vehicleCardBitmap);

			JSONObject json = new JSONObject();
			json.put("uid", HWCloudManager.UID);
			json.put("image", Data);
			// Query order is key, fixed code, then whitelist. Only the whitelist goes through
			// HttpUtil.encodeParam; androidKey is appended as given.
			String url = vehicleCardSingleUrl + androidKey + vehicleCardSingleCode + HttpUtil.encodeParam(whitelist);
			// The reply from postData is returned as the method's result without being parsed or
			// checked here.
			String vehicleCard = HttpUtil.postData(url, json.toString());

			return vehicleCard;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 行驶证识别功能（https）
	 * <p>
	 * 识别行驶证上的基本信息
	 * <p>
	 * 
	 * @param picBitmap :Bitmap:图片的bitmap
	 * @param androidKey :String:android的key
	 * @param whitelist :String:识别结果白名单
	 * @return String 返回识别后的结果
	 */
	public static String vehicleCardDiscern(Bitmap picBitmap, String androidKey, String whitelist) {

		// Same null guard as the path overload; a null Bitmap is rejected here rather than inside
		// BitmapUtil.
		if (null == picBitmap || null == androidKey || null == whitelist) {
			return ResultNullError.getValue();
		}
		String Data = null;
		try {

			// There is no inSampleSize step here, so the image is encoded at whatever size the
			// caller decoded or scaled it to.
			Data = BitmapUtil.encodeBitmapData(picBitmap);

			JSONObject json = new JSONObject();
			json.put("uid", HWCloudManager.UID);
			json.put("image", Data);
			// Same full-card base and code as the path overload; only the source of the image
			// differs.
			String url = vehicleCardSingleUrl + androidKey + vehicleCardSingleCode + HttpUtil.encodeParam(whitelist);
			String vehicleCard = HttpUtil.postData(url, json.toString());

			return vehicleCard;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 行驶证识别功能（https）
	 * <p>
	 * 识别行驶证上的基本信息
	 * <p>
	 * 
	 * @param picPath :String:图片的绝对路径
	 * @param androidKey :String:android的key
	 * @param whitelist :String:识别结果白名单
	 * @return String 返回识别后的结果
	 */
	public static String vehicleCardDiscern4Https(String picPath, String androidKey, String whitelist) {

		if (null == picPath || null == androidKey || null == whitelist) {
			return ResultNullError.getValue();
		}
		String Data = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(picPath, options);
			options.inSampleSize = BitmapUtil.calculateInSampleSize(options, 960, 640);
			options.inJustDecodeBounds = false;

			Bitmap vehicleCardBitmap = BitmapFactory.decodeFile(picPath, options);
			Data = BitmapUtil.encodeBitmapData(vehicleCardBitmap);

			JSONObject json = new JSONObject();
			json.put("uid", HWCloudManager.UID);
			json.put("image", Data);

			// The Https base matches vehicleCardSingleUrl and is combined with the same full-card
			// code fragment.
			String url = vehicleCardSingleUrlHttps + androidKey + vehicleCardSingleCode + HttpUtil.encodeParam(whitelist);
			// Sent through postDataSecure rather than postData; the reply string is returned as
			// is.
			String vehicleCard4Https = HttpUtil.postDataSecure(url, json.toString());
			return vehicleCard4Https;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 行驶证识别功能（https）
	 * <p>
	 * 识别行驶证上的基本信息
	 * <p>
	 * 
	 * @param picBitmap :Bitmap:图片的bitmap
	 * @param androidKey :String:android的key
	 * @param whitelist :String:识别结果白名单
	 * @return String 返回识别后的结果
	 */
	public static String vehicleCardDiscern4Https(Bitmap picBitmap, String androidKey, String whitelist) {

		if (null == picBitmap || null == androidKey || null == whitelist) {
			return ResultNullError.getValue();
		}
		String faceData = null;
		try {

			// faceData holds the encoded card Bitmap and is sent under the same "image" key as in
			// the other methods.
			faceData = BitmapUtil.encodeBitmapData(picBitmap);

			JSONObject json = new JSONObject();
			json.put("uid", HWCloudManager.UID);
			json.put("image", faceData);

			String url = vehicleCardSingleUrlHttps + androidKey + vehicleCardSingleCode + HttpUtil.encodeParam(whitelist);
			String vehicleCard4Https = HttpUtil.postDataSecure(url, json.toString());
			return vehicleCard4Https;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 行驶证识别功能（https）
	 * <p>
	 * 识别行驶证上的基本信息
	 * <p>
	 * 
	 * @param picPath :String:图片的绝对路径
	 * @param androidKey :String:android的key
	 * @param whitelist :String:识别结果白名单
	 * @return String 返回识别后的结果
	 */
	public static String vehicleCardCropDiscern(String picPath, String androidKey, String whitelist) {

		if (null == picPath || null == androidKey || null == whitelist) {
			return ResultNullError.getValue();
		}
		String Data = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(picPath, options);
			// Uses the same 960 and 640 targets as the full-card methods, so cropped inputs are
			// downsampled in the same way.
			options.inSampleSize = BitmapUtil.calculateInSampleSize(options, 960, 640);
			options.inJustDecodeBounds = false;

			Bitmap vehicleCardBitmap = BitmapFactory.decodeFile(picPath, options);
			Data = BitmapUtil.encodeBitmapData(vehicleCardBitmap);
			JSONObject json = new JSONObject();
			json.put("uid", HWCloudManager.UID);
			json.put("image", Data);
			// Cropped base with its own code fragment; the JSON body keys are the same as in the
			// full-card calls.
			String url = vehicleCardCropSingleUrl + androidKey + vehicleCardCropSingleCode + HttpUtil.encodeParam(whitelist);
			String vehicleCard = HttpUtil.postData(url, json.toString());
			return vehicleCard;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 行驶证识别功能（https）
	 * <p>
	 * 识别行驶证上的基本信息
	 * <p>
	 * 
	 * @param picBitmap :Bitmap:图片的bitmap
	 * @param androidKey :String:android的key
	 * @param whitelist :String:识别结果白名单
	 * @return String 返回识别后的结果
	 */
	public static String vehicleCardCropDiscern(Bitmap picBitmap, String androidKey, String whitelist) {

		if (null == picBitmap || null == androidKey || null == whitelist) {
			return ResultNullError.getValue();
		}

		String Data = null;
		try {

			Data = BitmapUtil.encodeBitmapData(picBitmap);
			JSONObject json = new JSONObject();
			json.put("uid", HWCloudManager.UID);
			json.put("image", Data);
			// Bitmap variant of the cropped call: it skips downsampling and uses the same URL
			// pieces as the path variant.
			String url = vehicleCardCropSingleUrl + androidKey + vehicleCardCropSingleCode + HttpUtil.encodeParam(whitelist);
			String vehicleCard = HttpUtil.postData(url, json.toString());
			return vehicleCard;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 行驶证识别功能（https）
	 * <p>
	 * 识别行驶证上的基本信息
	 * <p>
	 * 
	 * @param picPath :String:图片的绝对路径
	 * @param androidKey :String:android的key
	 * @param whitelist :String:识别结果白名单
	 * @return String 返回识别后的结果
	 */
	public static String vehicleCardCropDiscern4Https(String picPath, String androidKey, String whitelist) {

		if (null == picPath || null == androidKey || null == whitelist) {
			return ResultNullError.getValue();
		}
		String Data = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(picPath, options);
			options.inSampleSize = BitmapUtil.calculateInSampleSize(options, 960, 640);
			options.inJustDecodeBounds = false;

			Bitmap vehicleCardBitmap = BitmapFactory.decodeFile(picPath, options);
			Data = BitmapUtil.encodeBitmapData(vehicleCardBitmap);

			JSONObject json = new JSONObject();
			json.put("uid", HWCloudManager.UID);
			json.put("image", Data);

			// Https cropped base joined with the cropped code fragment; this base has the same
			// text as its plain counterpart.
			String url = vehicleCardCropSingleUrlHttps + androidKey + vehicleCardCropSingleCode + HttpUtil.encodeParam(whitelist);
			// The only difference from vehicleCardCropDiscern at this step is the choice of
			// postDataSecure.
			String vehicleCard4Https = HttpUtil.postDataSecure(url, json.toString());
			return vehicleCard4Https;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 行驶证识别功能（https）
	 * <p>
	 * 识别行驶证上的基本信息
	 * <p>
	 * 
	 * @param picBitmap :Bitmap:图片的bitmap
	 * @param androidKey :String:android的key
	 * @param whitelist :String:识别结果白名单
	 * @return String 返回识别后的结果
	 */
	public static String vehicleCardCropDiscern4Https(Bitmap picBitmap, String androidKey, String whitelist) {

		if (null == picBitmap || null == androidKey || null == whitelist) {
			return ResultNullError.getValue();
		}
		String faceData = null;
		try {

			faceData = BitmapUtil.encodeBitmapData(picBitmap);

			JSONObject json = new JSONObject();
			json.put("uid", HWCloudManager.UID);
			json.put("image", faceData);

			// Same URL assembly as the path overload above, built from the caller's Bitmap.
			String url = vehicleCardCropSingleUrlHttps + androidKey + vehicleCardCropSingleCode + HttpUtil.encodeParam(whitelist);
			String vehicleCard4Https = HttpUtil.postDataSecure(url, json.toString());
			return vehicleCard4Https;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

}
