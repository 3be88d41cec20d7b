/*
 * Sends bank card images to the remote recognition service and returns the server reply as
 * received, without Base64 decoding. Each image, given as a file path or a Bitmap, is turned into
 * text by BitmapUtil.encodeBitmapData and posted in a JSON body with HWCloudManager.UID. The URL
 * carries the caller's key, a fixed service code and the URL-encoded whitelist. bankCardDiscern
 * targets the full-card path, bankCardCropDiscern targets the cropped path with a different code,
 * and each has a 4Https twin that uses postDataSecure. Images from a file path are first decoded
 * at reduced size toward 960 by 640.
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

public class BankCardLanguage {

	/**
	 * 银行卡识别
	 * 
	 * @param picPath
	 *            银行卡图片的路径
	 * @param androidKey
	 *            应用的key
	 * @param whitelist
	 *            银行卡识别的白名单
	 * @return 银行卡识别的结果
	 */
	public static String bankCardDiscern(String picPath, String androidKey,String whitelist) {
		// Any null argument returns ResultNullError.getValue() before the file is read.
		if(null == picPath || null == androidKey || null == whitelist){
			return ResultNullError.getValue();
		}
		String paramData = null;
		try {
			BitmapFactory.Options op = new BitmapFactory.Options();
			// The first pass reads only the image dimensions into op without allocating pixels, so
			// calculateInSampleSize can size the real decode. With this flag set, decodeFile
			// returns null, and that btm is discarded.
			op.inJustDecodeBounds = true;
			Bitmap btm = BitmapFactory.decodeFile(picPath, op);
			// inSampleSize divides each dimension. For example, a 3840×2560 photo decoded with a
			// sample size of 4 comes out 960×640: a quarter of the width and height, and a
			// sixteenth of the pixels.
			op.inSampleSize = BitmapUtil.calculateInSampleSize(op, 960, 640);
			// The flag must be cleared before the second decode, otherwise decodeFile would again
			// return only bounds and no bitmap.
			op.inJustDecodeBounds = false;
			btm = BitmapFactory.decodeFile(picPath, op);

			paramData = BitmapUtil.encodeBitmapData(btm);
			
		} catch (Exception e) {
			// Any failure while reading or encoding the image returns null before a request is
			// made.
			e.printStackTrace();
			return null;
		}
		
		String result = null;
		try {
			JSONObject paramJson = new JSONObject();
			paramJson.put("uid", HWCloudManager.UID);
			// The encoded picture goes under the key image, unlike the data key used by the hand
			// recognisers.
			paramJson.put("image", paramData);

			String url = "https://api.ocr-cloud.example/rt/ws/v1/ocr/bankcard/recg?key="
					+ androidKey + "&code=" + "d72b071d-f407-42c9-b50c-8122bc4d5fc8" + "&whitelist="
					+ HttpUtil.encodeParam(whitelist);
			result = HttpUtil.postData(url, paramJson.toString());
			
		} catch (Exception e) {
			// Network or JSON failures are only printed, so result stays null and is returned.
			e.printStackTrace();
		}

		return result;
	}
	
	/**		
	 * 银行卡识别	
	 * 
	 * @param btm
	 *            银行卡的bitmap类型
	 * @param androidKey
	 *            应用的key
	 * @param whitelist
	 *            银行卡识别的白名单
	 * @return 银行卡识别的结果
	 */
	public static String bankCardDiscern(Bitmap btm, String androidKey,String whitelist) {
		// The Bitmap overloads skip file decoding and scaling, so the bitmap is encoded at
		// whatever size the caller passes.
		if(null == btm || null == androidKey || null == whitelist){
			return ResultNullError.getValue();
		}
		String paramData = null;
		try {
			paramData = BitmapUtil.encodeBitmapData(btm);
			
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		String result = null;
		try {
			JSONObject paramJson = new JSONObject();
			paramJson.put("uid", HWCloudManager.UID);
			paramJson.put("image", paramData);

			String url = "https://api.ocr-cloud.example/rt/ws/v1/ocr/bankcard/recg?key="
					+ androidKey + "&code=" + "d72b071d-f407-42c9-b50c-8122bc4d5fc8" + "&whitelist="
					+ HttpUtil.encodeParam(whitelist);
			result = HttpUtil.postData(url, paramJson.toString());
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
	
	/**
	 * https的银行卡识别
	 * 
	 * @param picPath
	 *            银行卡图片的路径
	 * @param androidKey
	 *            应用的key
	 * @param whitelist
	 *            银行卡识别的白名单
	 * @return 银行卡识别的结果
	 */
	public static String bankCardDiscern4Https(String picPath, String androidKey,String whitelist) {
		if(null == picPath || null == androidKey || null == whitelist){
			return ResultNullError.getValue();
		}
		String paramData = null;
		String result = null;
		// The https variants decode, encode and post inside a single try block.
		try {
			BitmapFactory.Options op = new BitmapFactory.Options();
			op.inJustDecodeBounds = true;
			Bitmap btm = BitmapFactory.decodeFile(picPath, op);
			op.inSampleSize = BitmapUtil.calculateInSampleSize(op, 960, 640);
			op.inJustDecodeBounds = false;
			btm = BitmapFactory.decodeFile(picPath, op);

			paramData = BitmapUtil.encodeBitmapData(btm);

			JSONObject paramJson = new JSONObject();
			paramJson.put("uid", HWCloudManager.UID);
			paramJson.put("image", paramData);

			String url = "https://api.ocr-cloud.example/rt/ws/v1/ocr/bankcard/recg?key="
					+ androidKey + "&code=" + "d72b071d-f407-42c9-b50c-8122bc4d5fc8" + "&whitelist="
					+ HttpUtil.encodeParam(whitelist);
			result = HttpUtil.postDataSecure(url, paramJson.toString());
			
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		return result;
	}
	
	/**		
	 * https的银行卡识别		
	 * 
	 * @param btm
	 *            银行卡的bitmap类型
	 * @param androidKey
	 *            应用的key
	 * @param whitelist
	 *            银行卡识别的白名单
	 * @return 银行卡识别的结果
	 */
	public static String bankCardDiscern4Https(Bitmap btm, String androidKey,String whitelist) {
		if(null == btm || null == androidKey || null == whitelist){
			return ResultNullError.getValue();
		}
		String paramData = null;
		String result = null;
		try {
			paramData = BitmapUtil.encodeBitmapData(btm);

			JSONObject paramJson = new JSONObject();
			paramJson.put("uid", HWCloudManager.UID);
			paramJson.put("image", paramData);

			String url = "https://api.ocr-cloud.example/rt/ws/v1/ocr/bankcard/recg?key="
					+ androidKey + "&code=" + "d72b071d-f407-42c9-b50c-8122bc4d5fc8" + "&whitelist="
					+ HttpUtil.encodeParam(whitelist);
			result = HttpUtil.postDataSecure(url, paramJson.toString());
			
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		return result;
	}	
	
	/**
	 * 银行卡截图识别
	 * 
	 * @param picPath
	 *            银行卡图片的路径
	 * @param androidKey
	 *            应用的key
	 * @param whitelist
	 *            银行卡识别的白名单
	 * @return 银行卡识别的结果
	 */
	public static String bankCardCropDiscern(String picPath, String androidKey,String whitelist) {
		if(null == picPath || null == androidKey || null == whitelist){
			return ResultNullError.getValue();
		}
		String paramData = null;
		try {
			BitmapFactory.Options op = new BitmapFactory.Options();
			op.inJustDecodeBounds = true;
			Bitmap btm = BitmapFactory.decodeFile(picPath, op);
			op.inSampleSize = BitmapUtil.calculateInSampleSize(op, 960, 640);
			op.inJustDecodeBounds = false;
			btm = BitmapFactory.decodeFile(picPath, op);

			paramData = BitmapUtil.encodeBitmapData(btm);
			
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
		String result = null;
		try {
			JSONObject paramJson = new JSONObject();
			paramJson.put("uid", HWCloudManager.UID);
			paramJson.put("image", paramData);

			// The cropped variants post to the bankcard/cropped path with their own service code.
			// Body and image handling match bankCardDiscern.
			String url = "https://api.ocr-cloud.example/rt/ws/v1/ocr/bankcard/cropped/recg?key="
					+ androidKey + "&code=" + "e954b425-6380-4946-83ae-9cc44f7d8331" + "&whitelist="
					+ HttpUtil.encodeParam(whitelist);
			result = HttpUtil.postData(url, paramJson.toString());
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
	
	/**		
	 * 银行卡截图识别	
	 * 
	 * @param btm
	 *            银行卡的bitmap类型
	 * @param androidKey
	 *            应用的key
	 * @param whitelist
	 *            银行卡识别的白名单
	 * @return 银行卡识别的结果
	 */
	public static String bankCardCropDiscern(Bitmap btm, String androidKey,String whitelist) {
		// The caller's bitmap is encoded unscaled, as in bankCardDiscern(Bitmap, ...).
		if(null == btm || null == androidKey || null == whitelist){
			return ResultNullError.getValue();
		}
		String paramData = null;
		try {
			paramData = BitmapUtil.encodeBitmapData(btm);
			
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		String result = null;
		try {
			JSONObject paramJson = new JSONObject();
			paramJson.put("uid", HWCloudManager.UID);
			paramJson.put("image", paramData);

			String url = "https://api.ocr-cloud.example/rt/ws/v1/ocr/bankcard/cropped/recg?key="
					+ androidKey + "&code=" + "e954b425-6380-4946-83ae-9cc44f7d8331" + "&whitelist="
					+ HttpUtil.encodeParam(whitelist);
			result = HttpUtil.postData(url, paramJson.toString());
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
	
	/**
	 * https的银行卡截图识别
	 * 
	 * @param picPath
	 *            银行卡图片的路径
	 * @param androidKey
	 *            应用的key
	 * @param whitelist
	 *            银行卡识别的白名单
	 * @return 银行卡识别的结果
	 */
	public static String bankCardCropDiscern4Https(String picPath, String androidKey,String whitelist) {
		if(null == picPath || null == androidKey || null == whitelist){
			return ResultNullError.getValue();
		}
		String paramData = null;
		String result = null;
		try {
			BitmapFactory.Options op = new BitmapFactory.Options();
			op.inJustDecodeBounds = true;
			Bitmap btm = BitmapFactory.decodeFile(picPath, op);
			op.inSampleSize = BitmapUtil.calculateInSampleSize(op, 960, 640);
			op.inJustDecodeBounds = false;
			btm = BitmapFactory.decodeFile(picPath, op);

			paramData = BitmapUtil.encodeBitmapData(btm);

			JSONObject paramJson = new JSONObject();
			paramJson.put("uid", HWCloudManager.UID);
			paramJson.put("image", paramData);

			String url = "https://api.ocr-cloud.example/rt/ws/v1/ocr/bankcard/cropped/recg?key="
					+ androidKey + "&code=" + "e954b425-6380-4946-83ae-9cc44f7d8331" + "&whitelist="
					+ HttpUtil.encodeParam(whitelist);
			result = HttpUtil.postDataSecure(url, paramJson.toString());
			
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		return result;
	}
	
	/**		
	 * https的银行卡截图识别		
	 * 
	 * @param btm
	 *            银行卡的bitmap类型
	 * @param androidKey
	 *            应用的key
	 * @param whitelist
	 *            银行卡识别的白名单
	 * @return 银行卡识别的结果
	 */
	public static String bankCardCropDiscern4Https(Bitmap btm, String androidKey,String whitelist) {
		if(null == btm || null == androidKey || null == whitelist){
			return ResultNullError.getValue();
		}
		String paramData = null;
		String result = null;
		try {
			paramData = BitmapUtil.encodeBitmapData(btm);

			JSONObject paramJson = new JSONObject();
			paramJson.put("uid", HWCloudManager.UID);
			paramJson.put("image", paramData);

			String url = "https://api.ocr-cloud.example/rt/ws/v1/ocr/bankcard/cropped/recg?key="
					+ androidKey + "&code=" + "e954b425-6380-4946-83ae-9cc44f7d8331" + "&whitelist="
					+ HttpUtil.encodeParam(whitelist);
			// Sends exactly what bankCardCropDiscern(Bitmap, ...) sends, but through
			// postDataSecure.
			result = HttpUtil.postDataSecure(url, paramJson.toString());
			
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		return result;
	}
	
}
