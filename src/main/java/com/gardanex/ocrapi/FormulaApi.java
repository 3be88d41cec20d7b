/*
 * Recognizes mathematical formulas in a picture from a file path or a Bitmap by posting the
 * encoded image as JSON to a remote service. File inputs are subsampled against a 1280 by 720
 * target, and every image then passes through PicConvert.scaleToArea before
 * BitmapUtil.encodeBitmapData. A null encoding becomes a local IMAGE_DATA_IS_ERROE JSON reply, and
 * no request is sent. The private senders build the body and URL with a fixed code and the
 * URL-encoded whitelist, and differ only in posting through HttpUtil.postData or
 * HttpUtil.postDataSecure.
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
 * Holds only static methods and no fields.
 */
public final class FormulaApi {

	/**
	 * 公式识别
	 * 
	 * @param filePath
	 *            图像文件路径
	 * @param key
	 *            应用认证Key
	 * @return 识别结果(json格式)
	 */
	public static String recognizeFile(String filePath, String key,
			String whitelist) {
		// Any null argument returns PackageSignature.toJson() before the file is read.
		if (filePath == null || key == null || whitelist == null) {
			return PackageSignature.toJson();
		}

		String result = null;

		Bitmap bitmap = null;
		Bitmap sBitmap = null;
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// The first decode only reads the image bounds into opts, so the sample size can be
			// picked without allocating pixels.
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filePath, opts);
			// The target here is 1280 by 720. For example, a 2560 by 1440 photo decoded with a
			// sample size of 2 comes out at 1280 by 720.
			opts.inSampleSize = BitmapUtil.calculateInSampleSize(opts, 1280,
					720);
			// Cleared so the second decode returns real pixels.
			opts.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(filePath, opts);
			// Formulas are resized with scaleToArea rather than the scaleToFit used for business
			// cards, and only the scaled copy is encoded.
			sBitmap = PicConvert.scaleToArea(bitmap);

			String picData = BitmapUtil.encodeBitmapData(sBitmap);
			// A null encoding returns a JSON object with the IMAGE_DATA_IS_ERROE code and message
			// instead of calling the service.
			if (picData != null) {
				result = sendRequest(picData, key, whitelist);				
			} else {
				JSONObject rejson = new JSONObject();
				rejson.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				rejson.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				return rejson.toString();	
			}


		} catch (Exception e) {
			// Any exception from decoding, scaling, encoding or the request is printed and leaves
			// result null.
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 公式识别
	 * 
	 * @param bitmap
	 *            图像bitmap文件
	 * @param key
	 *            应用认证Key
	 * @return 识别结果(json格式)
	 */
	public static String recognizeBitmap(Bitmap bitmap, String key,
			String whitelist) {
		// The caller's bitmap skips subsampling and goes straight to scaleToArea.
		if (bitmap == null || key == null || whitelist == null) {
			return PackageSignature.toJson();
		}

		String result = null;

		Bitmap sBitmap = null;

		try {
			sBitmap = PicConvert.scaleToArea(bitmap);

			String picData = BitmapUtil.encodeBitmapData(sBitmap);
			if (picData != null) {
				result = sendRequest(picData, key, whitelist);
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
	 * The body carries HWCloudManager.UID, color fixed to original and the image, with no lang
	 * field. The code parameter is a fixed value.
	 */
	private static String sendRequest(String encodeImage, String key,
			String whitelist) throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("uid", HWCloudManager.UID);
		obj.put("color", "original");
		obj.put("image", encodeImage);

		// Only whitelist is URL-encoded. The key is appended unchanged.
		String request = "https://api.gardanex.com/rt/ws/v1/ocr/formula/recg?key="
				+ key + "&code=fb177e48-fc6b-4d43-9a60-e4487db4cd20&whitelist="
				+ HttpUtil.encodeParam(whitelist);

		return HttpUtil.postData(request, obj.toString());
	}
	
	/**
	 * 公式识别
	 * 
	 * @param filePath
	 *            图像文件路径
	 * @param key
	 *            应用认证Key
	 * @return 识别结果(json格式)
	 */
	public static String recognizeFileHttps(String filePath, String key,
			String whitelist) {
		// Same flow as recognizeFile, but the encoded image goes to sendRequestHttps.
		if (filePath == null || key == null || whitelist == null) {
			return PackageSignature.toJson();
		}

		String result = null;

		Bitmap bitmap = null;
		Bitmap sBitmap = null;
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filePath, opts);
			opts.inSampleSize = BitmapUtil.calculateInSampleSize(opts, 1280,
					720);
			opts.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(filePath, opts);
			sBitmap = PicConvert.scaleToArea(bitmap);

			String picData = BitmapUtil.encodeBitmapData(sBitmap);
			if (picData != null) {
				result = sendRequestHttps(picData, key, whitelist);				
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
	 * 公式识别
	 * 
	 * @param bitmap
	 *            图像bitmap文件
	 * @param key
	 *            应用认证Key
	 * @return 识别结果(json格式)
	 */
	public static String recognizeBitmapHttps(Bitmap bitmap, String key,
			String whitelist) {
		// Bitmap counterpart of recognizeFileHttps: scaleToArea, encoding, then sendRequestHttps.
		if (bitmap == null || key == null || whitelist == null) {
			return PackageSignature.toJson();
		}

		String result = null;

		Bitmap sBitmap = null;

		try {
			sBitmap = PicConvert.scaleToArea(bitmap);

			String picData = BitmapUtil.encodeBitmapData(sBitmap);
			if (picData != null) {
				result = sendRequestHttps(picData, key, whitelist);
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
	private static String sendRequestHttps(String encodeImage, String key,
			String whitelist) throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("uid", HWCloudManager.UID);
		obj.put("color", "original");
		obj.put("image", encodeImage);
		
		String request = "https://api.gardanex.com/rt/ws/v1/ocr/formula/recg?key="
				+ key + "&code=fb177e48-fc6b-4d43-9a60-e4487db4cd20&whitelist="
				+ HttpUtil.encodeParam(whitelist);

		return HttpUtil.postDataSecure(request, obj.toString());
	}
}
