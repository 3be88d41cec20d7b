/*
 * Sends a passport image to one passport-recognition endpoint and returns the server's reply as a
 * string. Each public method follows the same steps: it rejects null arguments, turns the image
 * into a string with BitmapUtil.encodeBitmapData, and wraps that string in a JSON body with the
 * UID from HWCloudManager. It then builds a query from the key, a fixed code and the encoded
 * whitelist, and posts through HttpUtil.postDataSecure. The path overloads first decode the file
 * at reduced size, while the Bitmap overloads encode the caller's bitmap as given. The
 * passportDiscern and passportDiscern4Https pairs differ only in the JSON fields they send and in
 * which exceptions they catch.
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

public class PassportLanguage {

	/**
	 * 护照识别
	 * @param picUrl 图片路径
	 * @param androidKey 授权文件
	 * @param whitelist 章识别
	 * @return
	 */
	public static String passportDiscern(String picUrl,String androidKey,String whitelist) {
		// A null argument gets the value of ResultNullError.getValue() instead of null, so a
		// caller can tell it apart from a failure caught below, which returns null.
		if (null == picUrl || null == androidKey || null == whitelist) {
			return ResultNullError.getValue();
		}
		
		String paramData = null;
		
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// First pass: with inJustDecodeBounds set, decodeFile reads only the image's width and
			// height into options and allocates no pixels, so calculateInSampleSize can size the
			// real decode from them.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(picUrl, options);
			// The bounds must be read before this call. Android treats inSampleSize as a shrink
			// factor per side, so a value of 4 decodes a 3840x2560 photo as 960x640 and keeps
			// memory near the 960x640 target.
			options.inSampleSize = BitmapUtil.calculateInSampleSize(options, 960, 640);
			// Must be reset, or the second decodeFile would again return only bounds and no
			// bitmap.
			options.inJustDecodeBounds = false;
			Bitmap bitmap = null;
			bitmap = BitmapFactory.decodeFile(picUrl, options);
			
			paramData = BitmapUtil.encodeBitmapData(bitmap);
			
			JSONObject paramJson = new JSONObject();
			paramJson.put("uid", HWCloudManager.UID);
			// lang and color are sent as empty strings here, while the 4Https variants leave both
			// keys out.
			paramJson.put("lang", "");
			paramJson.put("color", "");
			paramJson.put("image", paramData);
			
			StringBuilder downLink = new StringBuilder();
			downLink.append("https://api.gardanex.com/rt/ws/v1/ocr/passport/recg");
			downLink.append("?key=");
			// The key is appended as given and only the whitelist goes through
			// HttpUtil.encodeParam, so a key holding characters such as & or = would change the
			// query.
			downLink.append(androidKey);
			downLink.append("&code=");
			downLink.append("48aa4d87-5e12-42a9-82cd-4abb75577039");
			downLink.append("&whitelist=");
			downLink.append(HttpUtil.encodeParam(whitelist));
			
			String url = downLink.toString();
			String result = HttpUtil.postDataSecure(url, paramJson.toString());
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 护照识别
	 * @param picBitmap 图片缓存 
	 * @param androidKey 授权文件
	 * @param whitelist 章识别
	 * @return
	 */
	public static String passportDiscern(Bitmap picBitmap,String androidKey,String whitelist) {
		if (null == picBitmap || null == androidKey || null == whitelist) {
			return ResultNullError.getValue();
		}
		
		String paramData = null;
		
		try{
			// The caller's bitmap is encoded at its own size, with no sampling on this path.
			paramData = BitmapUtil.encodeBitmapData(picBitmap);
			
			JSONObject paramJson = new JSONObject();
			paramJson.put("uid", HWCloudManager.UID);
			paramJson.put("lang", "");
			paramJson.put("color", "");
			paramJson.put("image", paramData);
			
			StringBuilder downLink = new StringBuilder();
			downLink.append("https://api.gardanex.com/rt/ws/v1/ocr/passport/recg");
			downLink.append("?key=");
			downLink.append(androidKey);
			downLink.append("&code=");
			downLink.append("48aa4d87-5e12-42a9-82cd-4abb75577039");
			downLink.append("&whitelist=");
			downLink.append(HttpUtil.encodeParam(whitelist));
			
			String url = downLink.toString();
			String result = HttpUtil.postDataSecure(url, paramJson.toString());
			return result;
		}catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 护照识别
	 * @param picUrl 图片路径
	 * @param androidKey 授权文件
	 * @param whitelist 章识别
	 * @return
	 */
	public static String passportDiscern4Https(String picUrl,String androidKey,String whitelist) {
		if (null == picUrl || null == androidKey || null == whitelist) {
			return ResultNullError.getValue();
		}
		
		String paramData = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(picUrl, options);
			options.inSampleSize = BitmapUtil.calculateInSampleSize(options, 960, 640);
			options.inJustDecodeBounds = false;
			Bitmap bitmap = BitmapFactory.decodeFile(picUrl, options);
			paramData = BitmapUtil.encodeBitmapData(bitmap);
			
			JSONObject paramJson = new JSONObject();
			paramJson.put("uid", HWCloudManager.UID);
			// Only uid and image are sent in this variant.
			paramJson.put("image", paramData);
			
			StringBuilder downLink = new StringBuilder();
			downLink.append("https://api.gardanex.com/rt/ws/v1/ocr/passport/recg");
			downLink.append("?key=");
			downLink.append(androidKey);
			downLink.append("&code=");
			downLink.append("48aa4d87-5e12-42a9-82cd-4abb75577039");
			downLink.append("&whitelist=");
			downLink.append(HttpUtil.encodeParam(whitelist));
			
			String url = downLink.toString();
			String result = HttpUtil.postDataSecure(url, paramJson.toString());
			return result;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 护照识别
	 * @param picBitmap 图片缓存 
	 * @param androidKey 授权文件
	 * @param whitelist 章识别
	 * @return
	 */
	public static String passportDiscern4Https(Bitmap picBitmap,String androidKey,String whitelist) {
		if (null == picBitmap || null == androidKey || null == whitelist) {
			return ResultNullError.getValue();
		}
		
		String paramData = null;
		try{
			paramData = BitmapUtil.encodeBitmapData(picBitmap);
			
			JSONObject paramJson = new JSONObject();
			paramJson.put("uid", HWCloudManager.UID);
			paramJson.put("image", paramData);
			
			StringBuilder downLink = new StringBuilder();
			downLink.append("https://api.gardanex.com/rt/ws/v1/ocr/passport/recg");
			downLink.append("?key=");
			downLink.append(androidKey);
			downLink.append("&code=");
			downLink.append("48aa4d87-5e12-42a9-82cd-4abb75577039");
			downLink.append("&whitelist=");
			downLink.append(HttpUtil.encodeParam(whitelist));
			
			String url = downLink.toString();
			String result = HttpUtil.postDataSecure(url, paramJson.toString());
			return result;
		}catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
