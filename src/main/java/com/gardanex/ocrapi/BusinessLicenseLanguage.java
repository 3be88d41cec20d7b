/*
 * Sends a business-licence picture to a remote recognition service and returns its answer as a
 * string. Each public method returns ResultNullError's value when any argument is null. A file
 * path is first decoded at reduced size through decodeFile, and every route then calls postData
 * with a flag that picks HttpUtil.postDataSecure over HttpUtil.postData. postData puts the static
 * HWCloudManager.UID and the encoded picture in a JSON body, and the key, the service code and the
 * encoded whitelist in the query string.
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
 * 营业执照识别类
 * 
 */
public class BusinessLicenseLanguage {

	private static final String URL_PATH = "https://api.gardanex.com/rt/ws/v1/ocr/businesslicense/recg";

	private static final String SERVICE_CODE = "YOUR_BUSINESSLICENSE_APP_CODE";

	/**
	 * 营业执照 识别方法
	 * 
	 * @param picPath
	 *            识别图片的存放路径
	 * @param androidKey
	 *            该应用的密钥
	 * @param whitelist
	 *            白名单
	 * @return 识别的结果
	 */
	public static String businessLicenseDiscern(String picPath, String androidKey, String whitelist) {
		if (null == picPath || null == androidKey || null == whitelist) {
			return ResultNullError.getValue();
		}
		return postData(false, decodeFile(picPath), androidKey, whitelist);
	}

	/**
	 * 营业执照 识别方法
	 * 
	 * @param picBitmap
	 *            识别图片的bitmap
	 * @param androidKey
	 *            该应用的密钥
	 * @param whitelist
	 *            白名单
	 * @return 识别的结果
	 */
	public static String businessLicenseDiscern(Bitmap picBitmap, String androidKey, String whitelist) {
		if (null == picBitmap || null == androidKey || null == whitelist) {
			return ResultNullError.getValue();
		}
		return postData(false, picBitmap, androidKey, whitelist);
	}

	/**
	 * Https 营业执照 识别方法
	 */
	public static String businessLicenseDiscern4Https(String picPath, String androidKey, String whitelist) {
		if (null == picPath || null == androidKey || null == whitelist) {
			return ResultNullError.getValue();
		}
		return postData(true, decodeFile(picPath), androidKey, whitelist);
	}

	/**
	 * Https 营业执照 识别方法
	 */
	public static String businessLicenseDiscern4Https(Bitmap picBitmap, String androidKey, String whitelist) {
		if (null == picBitmap || null == androidKey || null == whitelist) {
			return ResultNullError.getValue();
		}
		return postData(true, picBitmap, androidKey, whitelist);
	}

	// 将图片按照指定大小及宽高进行缩放
	private static Bitmap decodeFile(String picPath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds set, this first pass only reads the width and height into
		// options and returns null.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(picPath, options);
		// BitmapFactory rounds inSampleSize down to a power of two and shrinks each side by that
		// factor.
		options.inSampleSize = BitmapUtil.calculateInSampleSize(options, 960, 640);
		// This must be cleared, or the second decode would again return no Bitmap.
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(picPath, options);
	}

	// 构建传递数据并得到识别结果
	private static String postData(boolean secure, Bitmap bitmap, String androidKey, String whitelist) {
		try {
			JSONObject paramJson = new JSONObject();
			paramJson.put("uid", HWCloudManager.UID);
			paramJson.put("image", BitmapUtil.encodeBitmapData(bitmap));
			// Only the whitelist is URL-encoded, so an & or a space in it cannot split the query.
			String url = URL_PATH + "?key=" + androidKey + "&code=" + SERVICE_CODE
					+ "&whitelist=" + HttpUtil.encodeParam(whitelist);
			if (secure) {
				return HttpUtil.postDataSecure(url, paramJson.toString());
			}
			return HttpUtil.postData(url, paramJson.toString());
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
