/*
 * Sends driver's licence pictures to a remote recognition service, either to a full-card endpoint
 * or to a cropped endpoint, from a file path or from a Bitmap. Each method rejects null arguments,
 * encodes the image with BitmapUtil.encodeBitmapData, wraps it in a JSON body with
 * HWCloudManager.UID, and posts it with a fixed code and the URL-encoded whitelist. File inputs
 * are only subsampled on decode, and no PicConvert scaling is applied. The Https variants post
 * through HttpUtil.postDataSecure instead of postData, leave the empty lang and color fields out,
 * and catch only JSONException.
 */
package com.gardanex.ocrapi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.gardanex.HWCloudManager;
import com.gardanex.utils.BitmapUtil;
import com.gardanex.utils.HttpUtil;
import com.gardanex.utils.PackageSignature;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has only static methods. Each one builds its own body and URL inline rather than sharing a
 * private sender.
 */
public final class DriverCardApi {

	/**
	 * 驾驶证识别
	 * 
	 * @param filePath
	 *            驾驶证照片路径
	 * @param key
	 *            应用认证Key
	 * @return 识别结果(json格式)
	 */
	public static String recognizeFile(String filePath, String key,
			String whitelist) {

		// Any null argument returns PackageSignature.toJson() before the file is touched.
		if (filePath == null || key == null || whitelist == null) {
			return PackageSignature.toJson();
		}

		Bitmap bitmap = null;

		String result = null;
		try {

			BitmapFactory.Options opts = new BitmapFactory.Options();

			// Bounds-only decode: it fills opts.outWidth and opts.outHeight without allocating
			// pixels, so the sample size can be chosen first.
			opts.inJustDecodeBounds = true;

			BitmapFactory.decodeFile(filePath, opts);

			// Derived from the bounds and a 960 by 640 target. For example, a 1920 by 1280 photo
			// decoded with a sample size of 2 comes out at 960 by 640.
			opts.inSampleSize = BitmapUtil.calculateInSampleSize(opts, 960,
					640);

			// Must be cleared before the real decode, or no bitmap would be returned.
			opts.inJustDecodeBounds = false;

			bitmap = BitmapFactory.decodeFile(filePath, opts);

			// The subsampled bitmap is encoded as it is, with no further scaling.
			String picData = BitmapUtil.encodeBitmapData(bitmap);

			JSONObject obj = new JSONObject();
			obj.put("uid", HWCloudManager.UID);
			// In the plain variants, lang and color are sent as empty strings.
			obj.put("lang", "");
			obj.put("color", "");
			obj.put("image", picData);

			// The code value is fixed for the full-card endpoint. Only whitelist is URL-encoded,
			// and key is appended unchanged.
			String request = "https://api.gardanex.com/rt/ws/v1/ocr/drivercard/recg?key="
					+ key + "&code=8d45c31f-59d2-4004-907e-7eff134017df&whitelist=" + HttpUtil.encodeParam(whitelist);

			result = HttpUtil.postData(request, obj.toString());

		} catch (Exception e) {
			// Any exception is printed and leaves result null, so a null return means the decode,
			// the encoding or the request failed.
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 驾驶证识别接口
	 * 
	 * @param bitmap
	 *            驾驶证照片数据Bitmap
	 * @param key
	 *            应用认证Key
	 * @return 识别结果(json格式)
	 */
	public static String recognizeBitmap(Bitmap bitmap, String key,
			String whitelist) {

		if (bitmap == null || key == null || whitelist == null) {
			return PackageSignature.toJson();
		}

		String result = null;

		try {

			// The caller's bitmap is encoded at its own size, with no subsampling or scaling.
			String picData = BitmapUtil.encodeBitmapData(bitmap);
			JSONObject obj = new JSONObject();
			obj.put("uid", HWCloudManager.UID);
			obj.put("lang", "");
			obj.put("color", "");
			obj.put("image", picData);

			String request = "https://api.gardanex.com/rt/ws/v1/ocr/drivercard/recg?key="
					+ key + "&code=8d45c31f-59d2-4004-907e-7eff134017df&whitelist=" + HttpUtil.encodeParam(whitelist);

			result = HttpUtil.postData(request, obj.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
	
	/**
	 * 驾驶证识别
	 * 
	 * @param filePath
	 *            驾驶证照片路径
	 * @param key
	 *            应用认证Key
	 * @return 识别结果(json格式)
	 */
	public static String recognizeFileHttps(String filePath, String key,
			String whitelist) {

		if (filePath == null || key == null || whitelist == null) {
			return PackageSignature.toJson();
		}

		Bitmap bitmap = null;

		String result = null;
		try {

			BitmapFactory.Options opts = new BitmapFactory.Options();

			opts.inJustDecodeBounds = true;

			BitmapFactory.decodeFile(filePath, opts);

			opts.inSampleSize = BitmapUtil.calculateInSampleSize(opts, 960,
					640);

			opts.inJustDecodeBounds = false;

			bitmap = BitmapFactory.decodeFile(filePath, opts);

			String picData = BitmapUtil.encodeBitmapData(bitmap);

			JSONObject obj = new JSONObject();
			obj.put("uid", HWCloudManager.UID);
			// The Https variants send only uid and image, and no lang or color fields.
			obj.put("image", picData);

			String request = "https://api.gardanex.com/rt/ws/v1/ocr/drivercard/recg?key="
					+ key + "&code=8d45c31f-59d2-4004-907e-7eff134017df&whitelist=" + HttpUtil.encodeParam(whitelist);

			result = HttpUtil.postDataSecure(request, obj.toString());

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 驾驶证识别接口
	 * 
	 * @param bitmap
	 *            驾驶证照片数据Bitmap
	 * @param key
	 *            应用认证Key
	 * @return 识别结果(json格式)
	 */
	public static String recognizeBitmapHttps(Bitmap bitmap, String key, String whitelist) {

		if (bitmap == null || key == null || whitelist == null) {
			return PackageSignature.toJson();
		}

		String result = null;

		try {

			String picData = BitmapUtil.encodeBitmapData(bitmap);
			JSONObject obj = new JSONObject();
			obj.put("uid", HWCloudManager.UID);
			obj.put("image", picData);

			String request = "https://api.gardanex.com/rt/ws/v1/ocr/drivercard/recg?key="
					+ key + "&code=8d45c31f-59d2-4004-907e-7eff134017df&whitelist=" + HttpUtil.encodeParam(whitelist);

			result = HttpUtil.postDataSecure(request, obj.toString());

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 驾驶证剪裁识别
	 * 
	 * @param filePath
	 *            驾驶证照片路径
	 * @param key
	 *            应用认证Key
	 * @return 识别结果(json格式)
	 */
	public static String recognizeCroppedFile(String filePath, String key, String whitelist) {
		// Cropped variant: same null guard, decode and body as recognizeFile, but a different
		// endpoint path and code.
		if (filePath == null || key == null || whitelist == null) {
			return PackageSignature.toJson();
		}

		Bitmap bitmap = null;

		String result = null;
		try {

			BitmapFactory.Options opts = new BitmapFactory.Options();

			opts.inJustDecodeBounds = true;

			BitmapFactory.decodeFile(filePath, opts);

			opts.inSampleSize = BitmapUtil.calculateInSampleSize(opts, 960,
					640);

			opts.inJustDecodeBounds = false;

			bitmap = BitmapFactory.decodeFile(filePath, opts);

			String picData = BitmapUtil.encodeBitmapData(bitmap);

			JSONObject obj = new JSONObject();
			obj.put("uid", HWCloudManager.UID);
			obj.put("lang", "");
			obj.put("color", "");
			obj.put("image", picData);

			// Targets the cropped endpoint with its own fixed code. The whitelist is encoded as in
			// the full-card methods.
			String request = "https://api.gardanex.com/rt/ws/v1/ocr/drivercard/cropped/recg?key="
					+ key + "&code=ea22962a-47c9-4cb6-9566-286a926736bc&whitelist=" + HttpUtil.encodeParam(whitelist);

			result = HttpUtil.postData(request, obj.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 驾驶证剪裁识别接口
	 * 
	 * @param bitmap
	 *            驾驶证照片数据Bitmap
	 * @param key
	 *            应用认证Key
	 * @return 识别结果(json格式)
	 */
	public static String recognizeCroppedBitmap(Bitmap bitmap, String key, String whitelist) {
		if (bitmap == null || key == null || whitelist == null) {
			return PackageSignature.toJson();
		}

		String result = null;

		try {

			// The caller's bitmap is encoded as given and sent to the cropped endpoint with empty
			// lang and color.
			String picData = BitmapUtil.encodeBitmapData(bitmap);
			JSONObject obj = new JSONObject();
			obj.put("uid", HWCloudManager.UID);
			obj.put("lang", "");
			obj.put("color", "");
			obj.put("image", picData);

			String request = "https://api.gardanex.com/rt/ws/v1/ocr/drivercard/cropped/recg?key="
					+ key + "&code=ea22962a-47c9-4cb6-9566-286a926736bc&whitelist=" + HttpUtil.encodeParam(whitelist);

			result = HttpUtil.postData(request, obj.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
	
	/**
	 * 驾驶证剪裁识别
	 * 
	 * @param filePath
	 *            驾驶证照片路径
	 * @param key
	 *            应用认证Key
	 * @return 识别结果(json格式)
	 */
	public static String recognizeCroppedFileHttps(String filePath, String key,
			String whitelist) {

		// Https cropped variant: it decodes like recognizeCroppedFile, but sends only uid and
		// image.
		if (filePath == null || key == null || whitelist == null) {
			return PackageSignature.toJson();
		}

		Bitmap bitmap = null;

		String result = null;
		try {

			BitmapFactory.Options opts = new BitmapFactory.Options();

			opts.inJustDecodeBounds = true;

			BitmapFactory.decodeFile(filePath, opts);

			opts.inSampleSize = BitmapUtil.calculateInSampleSize(opts, 960,
					640);

			opts.inJustDecodeBounds = false;

			bitmap = BitmapFactory.decodeFile(filePath, opts);

			String picData = BitmapUtil.encodeBitmapData(bitmap);

			JSONObject obj = new JSONObject();
			obj.put("uid", HWCloudManager.UID);
			obj.put("image", picData);

			String request = "https://api.gardanex.com/rt/ws/v1/ocr/drivercard/cropped/recg?key="
					+ key + "&code=ea22962a-47c9-4cb6-9566-286a926736bc&whitelist=" + HttpUtil.encodeParam(whitelist);

			// Uses postDataSecure, and only a JSONException is turned into a null result.
			result = HttpUtil.postDataSecure(request, obj.toString());

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 驾驶证剪裁识别接口
	 * 
	 * @param bitmap
	 *            驾驶证照片数据Bitmap
	 * @param key
	 *            应用认证Key
	 * @return 识别结果(json格式)
	 */
	public static String recognizeCroppedBitmapHttps(Bitmap bitmap, String key,
			String whitelist) {

		// Bitmap counterpart of recognizeCroppedFileHttps, with the same two-field body and the
		// same narrower exception handling.
		if (bitmap == null || key == null || whitelist == null) {
			return PackageSignature.toJson();
		}

		String result = null;

		try {

			String picData = BitmapUtil.encodeBitmapData(bitmap);
			JSONObject obj = new JSONObject();
			obj.put("uid", HWCloudManager.UID);
			obj.put("image", picData);

			String request = "https://api.gardanex.com/rt/ws/v1/ocr/drivercard/cropped/recg?key="
					+ key + "&code=ea22962a-47c9-4cb6-9566-286a926736bc&whitelist=" + HttpUtil.encodeParam(whitelist);

			result = HttpUtil.postDataSecure(request, obj.toString());

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}
}
