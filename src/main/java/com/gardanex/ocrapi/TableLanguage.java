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

/**
 * Helpers for table recognition. tableType chooses both the endpoint and the service code; each
 * entry point has a file-path and a bitmap overload.
 */
public class TableLanguage {

	/**
	 * 
	 * @param tableType 表格类型：text - 文本类型，json - 带坐标信息，superjson - 加强
	 * @param picUrl 本地照片路径
	 * @param androidKey 授权文件
	 * @param whitelist 是否章识别
	 * @return 图片路径识别
	 */
	public static String tableDiscern(String tableType,String picUrl,String androidKey,String whitelist) {
		// A null argument returns ResultNullError's value before any file or network work.
		if (null == tableType || null == picUrl || null == androidKey || null == whitelist) {
			return ResultNullError.getValue();
		}
		
		String paramData = null;
		String resultData = null;
		
		try{
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Bounds-only decode first, so the sample size for the 960 by 640 target is known
			// before pixels are allocated.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(picUrl, options);
			options.inSampleSize = BitmapUtil.calculateInSampleSize(options, 960, 640);
			// This must be false again, or decodeFile returns no bitmap.
			options.inJustDecodeBounds = false;
			Bitmap bitmap = null;
			bitmap = BitmapFactory.decodeFile(picUrl, options);

			paramData = BitmapUtil.encodeBitmapData(bitmap);
			
			// If encoding yields null, no request is sent. A JSON body with the
			// IMAGE_DATA_IS_ERROE code and type is returned instead.
			if (null != paramData) {
				resultData = postData(tableType, paramData, androidKey, whitelist);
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
	 * @param tableType 表格类型：text - 文本类型，json - 带坐标信息，superjson - 加强
	 * @param picBitmap 一个bitmap图像
	 * @param androidKey 授权文件
	 * @param whitelist 是否章识别
	 * @return 图片bitmap识别
	 */
	public static String tableDiscern(String tableType,Bitmap picBitmap,String androidKey,String whitelist) {
		if (null == tableType || null == picBitmap || null == androidKey|| null == whitelist ) {
			return ResultNullError.getValue();
		}
		
		String paramData = null;
		String resultData = null;
		try { 
			paramData = BitmapUtil.encodeBitmapData(picBitmap);
			
			if (null != paramData) {
				resultData = postData(tableType, paramData, androidKey, whitelist);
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
	 * 上传服务 post 请求
	 * @param tableType 表格类型：text - 文本类型，json - 带坐标信息，superjson - 加强
	 * @param pramData 照片参数转换成base64 字符串
	 * @param androidKey 授权文件
	 * @param whitelist 是否章识别
	 * @return 返回最终结果
	 * @throws JSONException
	 */
	public static String postData(String tableType,String pramData,String androidKey,String whitelist) throws JSONException {
		
		// postData has no null check of its own. The tableDiscern overloads check their arguments
		// before calling it.
		JSONObject paramJson = new JSONObject();
		paramJson.put("uid", HWCloudManager.UID);
		paramJson.put("lang", "");
		paramJson.put("color", "");
		paramJson.put("image", pramData);
		
		StringBuilder downLink = new StringBuilder();
		// The plain path takes its endpoint from getTableUrl, while postData4Https uses
		// getTableHttpsUrl. Both paths send through the same HTTPS helper.
		downLink.append(getTableUrl(tableType));
		downLink.append("?key=");
		downLink.append(androidKey);
		downLink.append("&code=");
		downLink.append(getTableCode(tableType));
		downLink.append("&whitelist=");
		downLink.append(HttpUtil.encodeParam(whitelist));
		
		String url = downLink.toString();
		String result = HttpUtil.postDataSecure(url, paramJson.toString());
		return result;
	}
	
	/**
	 * 
	 * @param tableType 表格类型：text - 文本类型，json - 带坐标信息，superjson - 加强
	 * @param picUrl 本地照片路径
	 * @param androidKey 授权文件
	 * @param whitelist 是否章识别
	 * @return 返回最终结果
	 */
	public static String tableDiscern4Https(String tableType,String picUrl,String androidKey,String whitelist) {
		if (null == tableType || null == picUrl  || null == androidKey || null == whitelist) {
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
	 * @param tableType 表格类型：text - 文本类型，json - 带坐标信息，superjson - 加强
	 * @param picBitmap 一个bitmap图像
	 * @param androidKey 授权文件
	 * @param whitelist 是否章识别
	 * @return 返回最终结果
	 */
	public static String tableDiscern4Https(String tableType,Bitmap picBitmap,String androidKey,String whitelist) {
		if (null == tableType || null == picBitmap|| null == androidKey || null == whitelist) {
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
	 * 安全传输服务 post 请求
	 * @param tableType 表格类型：text - 文本类型，json - 带坐标信息，superjson - 加强
	 * @param pramData 照片参数转换成base64 字符串
	 * @param androidKey 授权文件
	 * @param whitelist 是否章识别
	 * @return 返回最终结果
	 * @throws JSONException
	 */
	public static String postData4Https(String tableType,String pramData,String androidKey,String whitelist) throws JSONException {
		// Unlike postData, this checks all four arguments itself, so it can be called directly
		// with already-encoded image data.
		if (null == tableType || null == pramData || null == androidKey || null == whitelist) {
			return ResultNullError.getValue();
		}
		
		JSONObject paramJson = new JSONObject();
		paramJson.put("uid", HWCloudManager.UID);
		paramJson.put("lang", "");
		paramJson.put("color", "");
		paramJson.put("image", pramData);
		
		StringBuilder downLink = new StringBuilder();
		downLink.append(getTableHttpsUrl(tableType));
		downLink.append("?key=");
		downLink.append(androidKey);
		downLink.append("&code=");
		downLink.append(getTableCode(tableType));
		downLink.append("&whitelist=");
		downLink.append(HttpUtil.encodeParam(whitelist));
		
		String url = downLink.toString();
		String result = HttpUtil.postDataSecure(url, paramJson.toString());
		return result;
	}
	
	/**
	 * 上传请求地址
	 * @param tableType 表格类型：text - 文本类型，json - 带坐标信息，superjson - 加强
	 * @return
	 */
	private static String getTableUrl(String tableType) {
		// Only "text", "json" and "superjson" change the url, and the comparison is
		// case-sensitive. Any other value, including null and "", returns the text-table url,
		// matching the fallback of getTableCode.
		String url = "https://api.gardanex.com/rt/ws/v1/ocr/table/text/recg";
		if (null != tableType) {
			if (!tableType.equals("")) {
				//上传服务
				if (tableType.equals("text")) {
					url = "https://api.gardanex.com/rt/ws/v1/ocr/table/text/recg";
				} else if(tableType.equals("json")) {
					url = "https://api.gardanex.com/rt/ws/v1/ocr/table/json/recg";
				} else if(tableType.equals("superjson")) {
					url = "https://api.gardanex.com/rt/ws/v1/ocr/table/enhancedjson/recg";
				}
			}
		}
		return url;
	}	
	
	/**
	 * 安全传输请求地址
	 * @param tableType 表格类型：text - 文本类型，json - 带坐标信息，superjson - 加强
	 * @return
	 */
	private static String getTableHttpsUrl(String tableType) {
		// The same lookup as getTableUrl, text-table default included.
		String url = "https://api.gardanex.com/rt/ws/v1/ocr/table/text/recg";
		if (null != tableType) {
			if (!tableType.equals("")) {
				//安全传输服务
				if (tableType.equals("text")) {
					url = "https://api.gardanex.com/rt/ws/v1/ocr/table/text/recg";
				} else if(tableType.equals("json")) {
					url = "https://api.gardanex.com/rt/ws/v1/ocr/table/json/recg";
				} else if(tableType.equals("superjson")) {
					url = "https://api.gardanex.com/rt/ws/v1/ocr/table/enhancedjson/recg";
				}
			}
		}
		return url;
	}
	
	/**
	 * 
	 * @param tableType 表格类型
	 * @return
	 */
	private static String getTableCode(String tableType) {
		// Unknown, null or empty types fall back to the same code as "text". Matching is
		// case-sensitive, so "Text" also falls back.
		String serviceCode = "0d3b7d23-915a-4c6f-9886-6312440aba51";
		if (null != tableType) {
			if (!tableType.equals("")) {
				if (tableType.equals("text")) {
					serviceCode = "0d3b7d23-915a-4c6f-9886-6312440aba51";
				} else if (tableType.equals("json")) {
					serviceCode = "95738911-8f66-49af-813d-75e9fe4b1ec2";
				} else if (tableType.equals("superjson")) {
					serviceCode = "540ab4a3-fa83-4fe2-b188-3edbac684d3f";
				}
			}
		}
		return serviceCode;
	}
	
}
