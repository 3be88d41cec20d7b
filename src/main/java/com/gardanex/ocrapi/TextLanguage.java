/*
 * Sends an image to a text-recognition endpoint for a chosen language and returns the server's
 * reply as a string. The discern methods check their arguments and turn a file path or Bitmap into
 * an encoded string. If encoding gives null, they return a JSON error built from
 * ErrorCode.IMAGE_DATA_IS_ERROE and post nothing. Otherwise they hand the string to postData or
 * postData4Https, which put uid, lang, color and image in a JSON body, pick a service code with
 * getTextCode and post to one fixed URL through HttpUtil.postDataSecure. The two post helpers
 * build the same request, and only postData4Https rechecks its arguments for null.
 */
package com.gardanex.ocrapi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.gardanex.HWCloudManager;
import com.gardanex.ResultNullError;
import com.gardanex.ErrorCode;
import com.gardanex.utils.BitmapUtil;
import com.gardanex.utils.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class TextLanguage {

	/**
	 * 
	 * @param lang 语言，包括：chns、chnt、en
	 * @param picUrl 本地路径
	 * @param androidKey 授权文件
	 * @param whitelist 是否章识别
	 * @return 图片路径识别
	 */
	public static String textDiscern(String lang, String picUrl,String androidKey,String whitelist) {
		// Null checks run before any decoding. The result is ResultNullError.getValue() rather
		// than null, so null stays reserved for a caught JSONException.
		if (null == lang || null == picUrl || null == androidKey || null == whitelist) {
			return ResultNullError.getValue();
		}
		String paramData = null;
		String resultData = null;
		try { 

			BitmapFactory.Options options = new BitmapFactory.Options();
			// Bounds-only decode: it reads width and height into options without allocating
			// pixels, which calculateInSampleSize needs in order to compare them with the 960x640
			// target.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(picUrl, options);
			options.inSampleSize = BitmapUtil.calculateInSampleSize(options, 960, 640);
			// Cleared so the second decode returns pixels, sampled down by inSampleSize per side;
			// a factor of 2 turns a 1920x1280 image into 960x640.
			options.inJustDecodeBounds = false;
			Bitmap bitmap = null;
			bitmap = BitmapFactory.decodeFile(picUrl, options);

			paramData = BitmapUtil.encodeBitmapData(bitmap);
			
			// A null encoding is reported as a JSON object holding the code and message of
			// ErrorCode.IMAGE_DATA_IS_ERROE, so no request is sent.
			if (null != paramData) {
				resultData = postData(lang, paramData, androidKey, whitelist);
			} else {
				JSONObject json = new JSONObject();
				json.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				json.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				return json.toString();
			}
		}catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return resultData;
	}
	
	/**
	 * 
	 * @param lang 语言，包括：chns、chnt、en
	 * @param picBitmap 一个bitmap图像
	 * @param androidKey 授权文件
	 * @param whitelist 是否章识别
	 * @return 返回json
	 */
	public static String textDiscern(String lang,Bitmap picBitmap,String androidKey,String whitelist) {
		if (null == lang || null == picBitmap || null == androidKey || null == whitelist) {
			return ResultNullError.getValue();
		}
		String paramData = null;
		String resultData = null;
		try { 
			// The bitmap is encoded at its own size, with no sampling.
			paramData = BitmapUtil.encodeBitmapData(picBitmap);
			
			if (null != paramData) {
				resultData = postData(lang, paramData, androidKey, whitelist);
			} else {
				JSONObject json = new JSONObject();
				json.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				json.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				return json.toString();
			}
		}catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return resultData;
	}
	
	/**
	 * 
	 * @param tableType 语言，包括：chns、chnt、en
	 * @param pramData 请求图像
	 * @param androidKey 授权文件
	 * @param whitelist 是否章识别
	 * @return 返回最终结果
	 * @throws JSONException
	 */
	public static String postData(String tableType,String pramData,String androidKey,String whitelist) throws JSONException {
		
		JSONObject paramJson = new JSONObject();
		paramJson.put("uid", HWCloudManager.UID);
		// The same language string is sent as lang and is also used by getTextCode below to pick
		// the service code; color is always sent as original.
		paramJson.put("lang", tableType);
		paramJson.put("color", "original");
		paramJson.put("image", pramData);
		
		StringBuilder downLink = new StringBuilder();
		downLink.append("https://api.gardanex.com/rt/ws/v1/ocr/text/recg");
		downLink.append("?key=");
		// The key is appended unencoded, and only the whitelist passes through
		// HttpUtil.encodeParam.
		downLink.append(androidKey);
		downLink.append("&code=");
		downLink.append(getTextCode(tableType));
		downLink.append("&whitelist=");
		downLink.append(HttpUtil.encodeParam(whitelist));
		
		String url = downLink.toString();
		String result = HttpUtil.postDataSecure(url, paramJson.toString());
		return result;
	}
	
	/**
	 * 
	 * @param tableType 语言，包括：chns、chnt、en
	 * @param picUrl 本地路径
	 * @param androidKey 授权文件
	 * @param whitelist 是否章识别
	 * @return 返回最终结果
	 */
	public static String textDiscern4Https(String tableType,String picUrl,String androidKey,String whitelist) {
		if (null == tableType || null == picUrl || null == androidKey || null == whitelist) {
			return ResultNullError.getValue();
		}
		
		String paramData = null;
		String resultData = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(picUrl, options);
			options.inSampleSize = BitmapUtil.calculateInSampleSize(options, 960, 640);
			options.inJustDecodeBounds = false;
			Bitmap bitmap = BitmapFactory.decodeFile(picUrl, options);
			paramData = BitmapUtil.encodeBitmapData(bitmap);
			
			if (null != paramData) {
				// Same flow as the path overload of textDiscern, except that the request goes
				// through postData4Https.
				resultData = postData4Https(tableType, paramData, androidKey, whitelist);
			} else {
				JSONObject json = new JSONObject();
				json.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				json.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				return json.toString();
			}
		}catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return resultData;
	}
	
	/**
	 * 
	 * @param tableType 语言，包括：chns、chnt、en
	 * @param picBitmap 一个bitmap图像
	 * @param androidKey 授权文件
	 * @param whitelist 是否章识别
	 * @return 返回最终结果
	 */
	public static String textDiscern4Https(String tableType,Bitmap picBitmap,String androidKey,String whitelist) {
		if (null == tableType || null == picBitmap|| null == androidKey|| null == whitelist ) {
			return ResultNullError.getValue();
		}
		
		String paramData = null;
		String resultData = null;
		try { 
			paramData = BitmapUtil.encodeBitmapData(picBitmap);
			
			if (null != paramData) {
				resultData = postData4Https(tableType, paramData, androidKey, whitelist);
			} else {
				JSONObject json = new JSONObject();
				json.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				json.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				return json.toString();
			}
		}catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return resultData;
	}
	
	/**
	 * 
	 * @param tableType 语言，包括：chns、chnt、en
	 * @param pramData  请求图像
	 * @param androidKey 授权文件
	 * @param whitelist  是否章识别
	 * @return 返回最终结果
	 * @throws JSONException
	 */
	public static String postData4Https(String tableType,String pramData,String androidKey,String whitelist) throws JSONException {
		// Unlike postData, this method rechecks its arguments, so a direct caller passing null
		// gets ResultNullError.getValue() and no request is made.
		if (null == tableType || null == pramData || null == androidKey|| null == whitelist ) {
			return ResultNullError.getValue();
		}
		
		JSONObject paramJson = new JSONObject();
		paramJson.put("uid", HWCloudManager.UID);
		paramJson.put("lang", tableType);
		paramJson.put("color", "original");
		paramJson.put("image", pramData);
		
		StringBuilder downLink = new StringBuilder();
		downLink.append("https://api.gardanex.com/rt/ws/v1/ocr/text/recg");
		downLink.append("?key=");
		downLink.append(androidKey);
		downLink.append("&code=");
		downLink.append(getTextCode(tableType));
		downLink.append("&whitelist=");
		downLink.append(HttpUtil.encodeParam(whitelist));
		
		String url = downLink.toString();
		String result = HttpUtil.postDataSecure(url, paramJson.toString());
		return result;
	}
	

	/**
	 * 
	 * @param tableType 语言，包括：chns、chnt、en
	 * @return 加载码
	 */
	private static String getTextCode(String tableType) {
		// The chns code is also the default. A null or empty value, or any value other than chnt
		// and en, keeps it, and because the comparison is case-sensitive, EN also gets the chns
		// code.
		String serviceCode = "74e51a88-41ec-413e-b162-bd031fe0407e";
		if (null != tableType) {
			if (!tableType.equals("")) {
				if (tableType.equals("chns")) {
					serviceCode = "74e51a88-41ec-413e-b162-bd031fe0407e";
				} else if(tableType.equals("chnt")) {
					serviceCode = "4060d49a-acf8-4897-9f61-5540bda01ed9";
				} else if(tableType.equals("en")) {
					serviceCode = "fe8b94d8-f34a-4804-abf0-4d1d072797cf";
				}
			}
		}
		return serviceCode;
	}
	
}
