/*
 * Recognizes business cards from a file path or an in-memory Bitmap by encoding the picture as
 * text and posting it as JSON to a remote recognition service. Each public method rejects null
 * arguments, scales the image with PicConvert.scaleToFit, and encodes it with
 * BitmapUtil.encodeBitmapData. It then hands the text to a private sender that builds the JSON
 * body and the request URL. The plain and Https variants differ only in the sender they call:
 * sendRequest posts through HttpUtil.postData and sendRequestHttps through
 * HttpUtil.postDataSecure. getLanguageCode turns the lang argument into the code query parameter,
 * and any caught exception makes a method return null.
 */
package com.gardanex.ocrapi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.gardanex.ErrorCode;
import com.gardanex.HWCloudManager;
import com.gardanex.utils.BitmapUtil;
import com.gardanex.utils.HttpUtil;
import com.gardanex.utils.PackageSignature;
import com.gardanex.utils.PicConvert;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has only static methods and no fields, so every call works on its own arguments and the shared
 * HWCloudManager.UID value.
 */
public final class BusinessCardApi {

	/**
	 * 名片识别
	 * 
	 * @param lang
	 *            语言
	 * @param filePath
	 *            图片路径
	 * @param key
	 *            应用认证Key
	 * @return 识别结果(json格式)
	 */
	public static String recognizeFile(String lang, String filePath,
			String key, String whitelist) {

		// Any null argument returns PackageSignature.toJson() at once, before any decoding or
		// network work.
		if (lang == null || filePath == null || key == null
				|| whitelist == null) {
			return PackageSignature.toJson();
		}

		Bitmap bitmap = null;

		Bitmap sBitmap = null;

		String result = null;

		try {

			BitmapFactory.Options opts = new BitmapFactory.Options();

			// With inJustDecodeBounds set, the next decode only fills opts.outWidth and
			// opts.outHeight and returns no pixels, so the file's size is learned without
			// allocating the image.
			opts.inJustDecodeBounds = true;

			BitmapFactory.decodeFile(filePath, opts);

			// The sample size comes from those bounds and a 960 by 640 target, and Android keeps
			// one pixel in N per side. For example, a 3840 by 2560 photo decoded with a sample
			// size of 4 comes out at 960 by 640.
			opts.inSampleSize = BitmapUtil.calculateInSampleSize(opts, 960,
					640);

			// Must be cleared before the second decode, or that decode would again return no
			// bitmap.
			opts.inJustDecodeBounds = false;

			bitmap = BitmapFactory.decodeFile(filePath, opts);

			// The subsampled bitmap is resized by PicConvert.scaleToFit, and only that scaled copy
			// is encoded.
			sBitmap = PicConvert.scaleToFit(bitmap);

			String picData = BitmapUtil.encodeBitmapData(sBitmap);
			// A null encoding is answered locally with a JSON object holding the
			// IMAGE_DATA_IS_ERROE code and message, and nothing is sent.
			if (picData != null) {
				result = sendRequest(lang, picData, key, whitelist);
			} else {
				JSONObject rejson = new JSONObject();
				rejson.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				rejson.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				return rejson.toString();
			}
		} catch (Exception e) {
			// An exception from decoding, scaling, encoding or the request ends up here and leaves
			// result null, so callers must handle a null return.
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 名片识别
	 * 
	 * @param lang
	 *            语言
	 * @param bitmap
	 *            图片Bitmap
	 * @param key
	 *            应用认证Key
	 * @return 识别结果(json格式)
	 */
	public static String recognizeBitmap(String lang, Bitmap bitmap,
			String key, String whitelist) {

		// The caller's bitmap is not subsampled. It only goes through scaleToFit before encoding.
		if (lang == null || bitmap == null || key == null || whitelist == null) {
			return PackageSignature.toJson();
		}

		Bitmap sBitmap = null;

		String result = null;
		try {

			sBitmap = PicConvert.scaleToFit(bitmap);

			String picData = BitmapUtil.encodeBitmapData(sBitmap);
			if (picData != null) {
				result = sendRequest(lang, picData, key, whitelist);
			} else {
				JSONObject rejson = new JSONObject();
				rejson.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				rejson.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				return rejson.toString();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * The body carries HWCloudManager.UID, the raw lang string, color fixed to original and the
	 * encoded image. The same lang is also mapped by getLanguageCode into the URL's code
	 * parameter.
	 */
	private static String sendRequest(String lang, String encodeImage,
			String key, String whitelist) throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("uid", HWCloudManager.UID);
		obj.put("lang", lang);
		obj.put("color", "original");
		obj.put("image", encodeImage);

		// Only whitelist passes through HttpUtil.encodeParam. The key and the language code are
		// appended unchanged.
		String request = "https://api.gardanex.com/rt/ws/v1/ocr/bcard/recg?key="
				+ key + "&code=" + getLanguageCode(lang) + "&whitelist="
				+ HttpUtil.encodeParam(whitelist);

		return HttpUtil.postData(request, obj.toString());
	}
	
	/**
	 * 名片识别
	 * 
	 * @param lang
	 *            语言
	 * @param filePath
	 *            图片路径
	 * @param key
	 *            应用认证Key
	 * @return 识别结果(json格式)
	 */
	public static String recognizeFileHttps(String lang, String filePath,
			String key, String whitelist) {

		// Same decode, scale and encode steps as recognizeFile, but the encoded image goes to
		// sendRequestHttps.
		if (lang == null || filePath == null || key == null
				|| whitelist == null) {
			return PackageSignature.toJson();
		}

		Bitmap bitmap = null;

		Bitmap sBitmap = null;

		String result = null;

		try {

			BitmapFactory.Options opts = new BitmapFactory.Options();

			opts.inJustDecodeBounds = true;

			BitmapFactory.decodeFile(filePath, opts);

			opts.inSampleSize = BitmapUtil.calculateInSampleSize(opts, 960,
					640);

			opts.inJustDecodeBounds = false;

			bitmap = BitmapFactory.decodeFile(filePath, opts);

			sBitmap = PicConvert.scaleToFit(bitmap);

			String picData = BitmapUtil.encodeBitmapData(sBitmap);
			if (picData != null) {
				result = sendRequestHttps(lang, picData, key, whitelist);
			} else {
				JSONObject rejson = new JSONObject();
				rejson.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				rejson.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				return rejson.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 名片识别
	 * 
	 * @param lang
	 *            语言
	 * @param bitmap
	 *            图片Bitmap
	 * @param key
	 *            应用认证Key
	 * @return 识别结果(json格式)
	 */
	public static String recognizeBitmapHttps(String lang, Bitmap bitmap,
			String key, String whitelist) {

		// Bitmap counterpart of recognizeFileHttps: no subsampling, just scaleToFit, encoding and
		// sendRequestHttps.
		if (lang == null || bitmap == null || key == null || whitelist == null) {
			return PackageSignature.toJson();
		}

		Bitmap sBitmap = null;

		String result = null;
		try {

			sBitmap = PicConvert.scaleToFit(bitmap);

			String picData = BitmapUtil.encodeBitmapData(sBitmap);
			if (picData != null) {
				result = sendRequestHttps(lang, picData, key, whitelist);
			} else {
				JSONObject rejson = new JSONObject();
				rejson.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				rejson.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				return rejson.toString();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Builds the same body and URL as sendRequest, but posts through HttpUtil.postDataSecure.
	 */
	private static String sendRequestHttps(String lang, String encodeImage,
			String key, String whitelist) throws JSONException {
		
		// The public callers in this class already pass only non-null values here. This check
		// returns PackageSignature.toJson() for any other caller that passes a null.
		if (lang == null || encodeImage == null || key == null
				|| whitelist == null) {
			return PackageSignature.toJson();
		}
		
		JSONObject obj = new JSONObject();
		obj.put("uid", HWCloudManager.UID);
		obj.put("lang", lang);
		obj.put("color", "original");
		obj.put("image", encodeImage);

		String request = "https://api.gardanex.com/rt/ws/v1/ocr/bcard/recg?key="
				+ key + "&code=" + getLanguageCode(lang) + "&whitelist="
				+ HttpUtil.encodeParam(whitelist);

		return HttpUtil.postDataSecure(request, obj.toString());
	}

	/**
	 * chns, chnt, en and auto each select their own code. Null, empty or any other value falls
	 * back to the same code as chns. Matching is exact and case-sensitive, so CHNS also gets the
	 * default.
	 */
	private static String getLanguageCode(String lang) {
		String language = "91f6a58d-e418-4e58-8ec2-61b583c55ba2";
		if (lang != null && !lang.equals("")) {
			if (lang.equals("chns")) {
				language = "91f6a58d-e418-4e58-8ec2-61b583c55ba2";
			} else if (lang.equals("chnt")) {
				language = "e6a41101-e7aa-4f7a-a8c7-719bad73a564";
			} else if (lang.equals("en")) {
				language = "a8ce6925-d91b-461b-bf18-99ae3663b23b";
			} else if (lang.equals("auto")) {
				language = "cf22e3bb-d41c-47e0-aa44-a92984f5829d";
			}
		}
		return language;
	}
}
