/*
 * Sends a bank card image, taken from a file path or an in-memory Bitmap, to a card recognition
 * endpoint and returns the service's reply text unchanged. File variants first decode the image
 * downsampled toward 960 by 640. Every variant then encodes the bitmap with
 * BitmapUtil.encodeBitmapData, wraps it in a JSON body with HWCloudManager.UID, and posts it with
 * the whitelist in the URL. Plain variants use HttpUtil.postData and add empty lang and color
 * fields, while Secure variants use HttpUtil.postDataSecure and send only uid and image. Cropped
 * variants target a separate path with their own app code.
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

public final class BankCardApi {

	/**
	 * A null argument skips the request and returns the PackageSignature.toJson() result. Any
	 * exception while decoding, encoding or posting is printed and null is returned.
	 */
	public static String recognizeBankCardFile(String filename, String userKey, String whiteList) {
		String strRet = null;
		if (filename != null && userKey != null && whiteList != null) {
			Bitmap bm = null;
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true; // determine image size
				// With inJustDecodeBounds set, this pass only fills options.outWidth and outHeight
				// without allocating pixels. That lets the sample size be chosen before the full
				// image is loaded.
				BitmapFactory.decodeFile(filename, options);
				// BitmapUtil.calculateInSampleSize picks the factor from those bounds and the 960
				// by 640 target. Android decodes at 1/inSampleSize per side, so a 4000 by 3000
				// photo with a factor of 4 arrives as 1000 by 750.
				int inSampleSize = BitmapUtil.calculateInSampleSize(options, 960, 640);
				options.inSampleSize = inSampleSize;
				// The flag must be cleared, or the second decodeFile would again return no bitmap.
				options.inJustDecodeBounds = false; // read image and store data
				// If the file cannot be decoded, decodeFile returns null, and that null is what
				// gets passed to encodeBitmapData.
				bm = BitmapFactory.decodeFile(filename, options);
				
				String imageData = BitmapUtil.encodeBitmapData(bm);
				
				JSONObject reqDataJson = new JSONObject();
				reqDataJson.put("uid", HWCloudManager.UID);
				reqDataJson.put("lang", "");
				reqDataJson.put("color", "");
				reqDataJson.put("image", imageData);
				String apiUrl = "https://api.recognition-cloud.example/rt/ws/v1/ocr/bankcard/recg?key=" + userKey +
						"&code=" + "YOUR_BANKCARD_APP_CODE" +
						"&whitelist=" + HttpUtil.encodeParam(whiteList);
				strRet = HttpUtil.postData(apiUrl, reqDataJson.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			strRet = PackageSignature.toJson();
		}
		
		return strRet;
	}
	
	/**
	 * The caller's bitmap is encoded at its own size; no downsampling happens on this path.
	 */
	public static String recognizeBankCardBitmap(Bitmap bitmap, String userKey, String whiteList) {
		String strRet = null;
		if (bitmap != null && userKey != null && whiteList != null) {
			Bitmap bm = null;
			try {
				String imageData = BitmapUtil.encodeBitmapData(bitmap);
				
				JSONObject reqDataJson = new JSONObject();
				reqDataJson.put("uid", HWCloudManager.UID);
				reqDataJson.put("lang", "");
				reqDataJson.put("color", "");
				reqDataJson.put("image", imageData);
				String apiUrl = "https://api.recognition-cloud.example/rt/ws/v1/ocr/bankcard/recg?key=" + userKey +
						"&code=" + "YOUR_BANKCARD_APP_CODE" +
						"&whitelist=" + HttpUtil.encodeParam(whiteList);
				strRet = HttpUtil.postData(apiUrl, reqDataJson.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			strRet = PackageSignature.toJson();
		}
		
		return strRet;
	}
	
	/**
	 * Uses the same two-pass downsampled decode as recognizeBankCardFile, but the body carries
	 * only uid and image.
	 */
	public static String recognizeBankCardFileSecure(String filename, String userKey, String whiteList) {
		String strRet = null;
		if (filename != null && userKey != null && whiteList != null) {
			Bitmap bm = null;
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();

				options.inJustDecodeBounds = true; // determine image size
				BitmapFactory.decodeFile(filename, options);
				int inSampleSize = BitmapUtil.calculateInSampleSize(options, 960, 640);
				options.inSampleSize = inSampleSize;
				options.inJustDecodeBounds = false; // read image and store data
				bm = BitmapFactory.decodeFile(filename, options);
				
				String imageData = BitmapUtil.encodeBitmapData(bm);
				
				JSONObject reqDataJson = new JSONObject();
				reqDataJson.put("uid", HWCloudManager.UID);
				reqDataJson.put("image", imageData);
				String apiUrl = "https://api.recognition-cloud.example/rt/ws/v1/ocr/bankcard/recg?key=" + userKey +
						"&code=" + "YOUR_BANKCARD_APP_CODE" +
						"&whitelist=" + HttpUtil.encodeParam(whiteList);
				strRet = HttpUtil.postDataSecure(apiUrl, reqDataJson.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			strRet = PackageSignature.toJson();
		}
		
		return strRet;
	}
	
	/**
	 * Encodes the caller's bitmap as is and posts only uid and image through
	 * HttpUtil.postDataSecure.
	 */
	public static String recognizeBankCardBitmapSecure(Bitmap bitmap, String userKey, String whiteList) {
		String strRet = null;
		if (bitmap != null && userKey != null && whiteList != null) {
			Bitmap bm = null;
			try {
				String imageData = BitmapUtil.encodeBitmapData(bitmap);
				
				JSONObject reqDataJson = new JSONObject();
				reqDataJson.put("uid", HWCloudManager.UID);
				reqDataJson.put("image", imageData);
				String apiUrl = "https://api.recognition-cloud.example/rt/ws/v1/ocr/bankcard/recg?key=" + userKey +
						"&code=" + "YOUR_BANKCARD_APP_CODE" +
						"&whitelist=" + HttpUtil.encodeParam(whiteList);
				strRet = HttpUtil.postDataSecure(apiUrl, reqDataJson.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			strRet = PackageSignature.toJson();
		}
		
		return strRet;
	}
	
	
	/**
	 * Same downsampled decode and body as recognizeBankCardFile, but posted to the cropped path
	 * with the cropped app code.
	 */
	public static String recognizeCroppedBankCardFile(String filename, String userKey, String whiteList){
		String strRet = null;
		if (filename != null && userKey != null && whiteList != null) {
			Bitmap bm = null;
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true; // determine image size
				BitmapFactory.decodeFile(filename, options);
				int inSampleSize = BitmapUtil.calculateInSampleSize(options, 960, 640);
				options.inSampleSize = inSampleSize;
				options.inJustDecodeBounds = false; // read image and store data
				bm = BitmapFactory.decodeFile(filename, options);
				
				String imageData = BitmapUtil.encodeBitmapData(bm);
				
				JSONObject reqDataJson = new JSONObject();
				reqDataJson.put("uid", HWCloudManager.UID);
				reqDataJson.put("lang", "");
				reqDataJson.put("color", "");
				reqDataJson.put("image", imageData);
				String apiUrl = "https://api.recognition-cloud.example/rt/ws/v1/ocr/bankcard/cropped/recg?key=" + userKey +
						"&code=" + "YOUR_CROPPED_BANKCARD_APP_CODE" +
						"&whitelist=" + HttpUtil.encodeParam(whiteList);
				strRet = HttpUtil.postData(apiUrl, reqDataJson.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			strRet = PackageSignature.toJson();
		}
		
		return strRet;
	}
	
	/**
	 * Same as recognizeBankCardBitmap, but aimed at the cropped path and app code.
	 */
	public static String recognizeCroppedBankCardBitmap(Bitmap bitmap, String userKey, String whiteList){
		String strRet = null;
		if (bitmap != null && userKey != null && whiteList != null) {
			Bitmap bm = null;
			try {
				String imageData = BitmapUtil.encodeBitmapData(bitmap);
				
				JSONObject reqDataJson = new JSONObject();
				reqDataJson.put("uid", HWCloudManager.UID);
				reqDataJson.put("lang", "");
				reqDataJson.put("color", "");
				reqDataJson.put("image", imageData);
				String apiUrl = "https://api.recognition-cloud.example/rt/ws/v1/ocr/bankcard/cropped/recg?key=" + userKey +
						"&code=" + "YOUR_CROPPED_BANKCARD_APP_CODE" +
						"&whitelist=" + HttpUtil.encodeParam(whiteList);
				strRet = HttpUtil.postData(apiUrl, reqDataJson.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			strRet = PackageSignature.toJson();
		}
		
		return strRet;
	}
	
	/**
	 * Combines the cropped endpoint with the Secure body, so it sends no lang or color, and with
	 * postDataSecure.
	 */
	public static String recognizeCroppedBankCardFileSecure(String filename, String userKey, String whiteList){
		String strRet = null;
		if (filename != null && userKey != null && whiteList != null) {
			Bitmap bm = null;
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();

				options.inJustDecodeBounds = true; // determine image size
				BitmapFactory.decodeFile(filename, options);
				int inSampleSize = BitmapUtil.calculateInSampleSize(options, 960, 640);
				options.inSampleSize = inSampleSize;
				options.inJustDecodeBounds = false; // read image and store data
				bm = BitmapFactory.decodeFile(filename, options);
				
				String imageData = BitmapUtil.encodeBitmapData(bm);
				
				JSONObject reqDataJson = new JSONObject();
				reqDataJson.put("uid", HWCloudManager.UID);
				reqDataJson.put("image", imageData);
				String apiUrl = "https://api.recognition-cloud.example/rt/ws/v1/ocr/bankcard/cropped/recg?key=" + userKey +
						"&code=" + "YOUR_CROPPED_BANKCARD_APP_CODE" +
						"&whitelist=" + HttpUtil.encodeParam(whiteList);
				strRet = HttpUtil.postDataSecure(apiUrl, reqDataJson.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			strRet = PackageSignature.toJson();
		}
		
		return strRet;
	}
	
	/**
	 * Cropped endpoint with a Secure body. The bitmap is encoded without resizing, and only
	 * JSONException is handled locally.
	 */
	public static String recognizeCroppedBankCardBitmapSecure(Bitmap bitmap, String userKey, String whiteList){
		String strRet = null;
		if (bitmap != null && userKey != null && whiteList != null) {
			Bitmap bm = null;
			try {
				String imageData = BitmapUtil.encodeBitmapData(bitmap);
				
				JSONObject reqDataJson = new JSONObject();
				reqDataJson.put("uid", HWCloudManager.UID);
				reqDataJson.put("image", imageData);
				String apiUrl = "https://api.recognition-cloud.example/rt/ws/v1/ocr/bankcard/cropped/recg?key=" + userKey +
						"&code=" + "YOUR_CROPPED_BANKCARD_APP_CODE" +
						"&whitelist=" + HttpUtil.encodeParam(whiteList);
				strRet = HttpUtil.postDataSecure(apiUrl, reqDataJson.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			strRet = PackageSignature.toJson();
		}
		
		return strRet;
	}
}
