/*
 * Sends face images to a remote recognition service and returns its reply as a JSON string. Each
 * public method takes either Bitmaps, encoded through BitmapUtil.encodeBitmapData, or file paths,
 * read through FileUtil and Base64-encoded. It wraps the encoded data in a JSON body, builds a
 * query string from the key, a fixed per-endpoint code and the URL-encoded whitelist, and posts it
 * through HttpUtil. Methods ending in Secure differ only in calling postDataSecure instead of
 * postData. Null arguments and unencodable images yield JSON error strings, while a thrown
 * exception is printed and the method returns null.
 */
package com.gardanex.face;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.gardanex.ErrorCode;
import com.gardanex.HWCloudManager;
import com.gardanex.utils.BitmapUtil;
import com.gardanex.utils.EmptyCheck;
import com.gardanex.utils.FileUtil;
import com.gardanex.utils.HttpUtil;
import com.gardanex.utils.PackageSignature;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public final class FaceCloudClient {
	
	/**
	 * Fixed values sent as the code query parameter, one per endpoint: age, kpl, faceid and the
	 * /face/121/ comparison.
	 */
	private final static String FACE_AGE_CODE = "<FACE_AGE_CODE>";
	private final static String FACE_KPL_CODE = "<FACE_KPL_CODE>";
	private final static String FACEID_CODE = "<FACEID_CODE>";
	private final static String TEMPLATE_CODE = "<TEMPLATE_CODE>";
	
	/**
	 * Byte limits checked by checkImageFile, kept as strings and parsed with Integer.valueOf on
	 * each check. 51200 is 50 × 1024 (50 KB) and 1258292 is about 1.2 × 1048576 (1.2 MB), matching
	 * the logged message.
	 */
	private final static String IMAGE_BIG_SIZE = "1258292";
	private final static String IMAGE_SMALL_SIZE = "51200";
	/**
	 * Lower and upper limits on width × height in pixels, compared as ints against the decoded
	 * bitmap's product rather than against file bytes.
	 */
	private final static String IMAGE_BIG_RESOLUTION = "3916490";
	private final static String IMAGE_SMALL_RESOLUTION = "61490";
	
	/**
	 * Sends one Bitmap to the age endpoint. The result is the raw reply text from
	 * HttpUtil.postData, or null if encoding, JSON building or the post throws.
	 */
	public static String recogAgeFromBitmap(final Bitmap bitmap, final String key, final String whitelist) {
		String result = null;
		// Nothing is encoded or sent when any argument is null. The reply then comes from
		// PackageSignature.toJson() rather than from an ErrorCode entry.
		if (bitmap == null || key == null || whitelist == null) {
			return PackageSignature.toJson();
		}
		String date = null;
		String url = null;
		
		try {
			// A null encoding means the bitmap could not be turned into a string, so an
			// IMAGE_DATA_IS_ERROE JSON is returned instead of posting.
			if ((date = BitmapUtil.encodeBitmapData(bitmap)) != null) {
				JSONObject json = new JSONObject();
				json.put("data", date);
				// Only the whitelist passes through HttpUtil.encodeParam; key is appended exactly
				// as given. The Bitmap endpoints send no uid field in the body.
				url = "https://api.facecloud.example/rt/ws/v1/face/age/recg?key=" + key + "&code=" + FACE_AGE_CODE + "&whitelist=" + HttpUtil.encodeParam(whitelist);
				result = HttpUtil.postData(url, json.toString());
			} else {
				JSONObject json = new JSONObject();
				json.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				json.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				return json.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Same flow as recogAgeFromBitmap, posting the single encoded image under data to the kpl
	 * endpoint with FACE_KPL_CODE.
	 */
	public static String recogKplFromBitmap(final Bitmap bitmap, final String key, final String whitelist) {
		String result = null;
		if (bitmap == null || key == null || whitelist == null) {
			return PackageSignature.toJson();
		}
		String date = null;
		String url = null;
		
		try {
			if ((date = BitmapUtil.encodeBitmapData(bitmap)) != null) {
				JSONObject json = new JSONObject();
				json.put("data", date);
				url = "https://api.facecloud.example/rt/ws/v1/face/kpl/recg?key=" + key + "&code=" + FACE_KPL_CODE + "&whitelist=" + HttpUtil.encodeParam(whitelist);
				result = HttpUtil.postData(url, json.toString());
			} else {
				JSONObject json = new JSONObject();
				json.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				json.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				return json.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Compares two Bitmaps on the faceid endpoint. Both are encoded before the check, so a failure
	 * on either yields one IMAGE_DATA_IS_ERROE reply and nothing is sent.
	 */
	public static String compareFaceIdFromBitmaps(final Bitmap bitmap1, final Bitmap bitmap2, final String key, final String whitelist) {
		String result = null;
		if (bitmap1 == null || bitmap2 == null || key == null || whitelist == null) {
			return PackageSignature.toJson();
		}
		String date1 = null;
		String date2 = null;
		String url = null;
		
		try {
			date1 = BitmapUtil.encodeBitmapData(bitmap1);
			date2 = BitmapUtil.encodeBitmapData(bitmap2);

			// Both encodings must succeed, and the error reply does not say which of the two
			// failed.
			if (date1 != null && date2 != null) {
				JSONObject json = new JSONObject();
				// Argument order matters: bitmap2 goes under idcardImage and bitmap1 under
				// faceImage, so swapping the call arguments swaps their roles on the service.
				json.put("idcardImage", date2);
				json.put("faceImage", date1);
				url = "https://api.facecloud.example/rt/ws/v1/face/faceid/recg?key=" + key + "&code=" + FACEID_CODE + "&whitelist=" + HttpUtil.encodeParam(whitelist);
				result = HttpUtil.postData(url, json.toString());
			} else {
				JSONObject json = new JSONObject();
				json.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				json.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				return json.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Compares two Bitmaps on the /face/121/ endpoint, with bitmap1 sent as templateImage and
	 * bitmap2 as targetImage. Failure handling matches compareFaceIdFromBitmaps.
	 */
	public static String compareTemplateFromBitmaps(final Bitmap bitmap1, final Bitmap bitmap2, final String key, final String whitelist) {
		String result = null;
		if (bitmap1 == null || bitmap2 == null || key == null || whitelist == null) {
			return PackageSignature.toJson();
		}
		String date1 = null;
		String date2 = null;
		String url = null;
		
		try {
			date1 = BitmapUtil.encodeBitmapData(bitmap1);
			date2 = BitmapUtil.encodeBitmapData(bitmap2);
			
			if (date1 != null && date2 != null) {
				JSONObject json = new JSONObject();
				json.put("templateImage", date1);
				json.put("targetImage", date2);
				url = "https://api.facecloud.example/rt/ws/v1/face/121/recg?key=" + key + "&code=" + TEMPLATE_CODE + "&whitelist=" + HttpUtil.encodeParam(whitelist);
				result = HttpUtil.postData(url, json.toString());
			} else {
				JSONObject json = new JSONObject();
				json.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				json.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				return json.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Identical to recogAgeFromBitmap in input checks, body and URL; only the transport call
	 * changes to HttpUtil.postDataSecure.
	 */
	public static String recogAgeFromBitmapSecure(final Bitmap bitmap, final String key, final String whitelist) {
		String result = null;
		if (bitmap == null || key == null || whitelist == null) {
			return PackageSignature.toJson();
		}
		String date = null;
		String url = null;
		
		try {
			if ((date = BitmapUtil.encodeBitmapData(bitmap)) != null) {
				JSONObject json = new JSONObject();
				json.put("data", date);
				url = "https://api.facecloud.example/rt/ws/v1/face/age/recg?key=" + key + "&code=" + FACE_AGE_CODE + "&whitelist=" + HttpUtil.encodeParam(whitelist);
				result = HttpUtil.postDataSecure(url, json.toString());
			} else {
				JSONObject json = new JSONObject();
				json.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				json.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				return json.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Secure counterpart of recogKplFromBitmap: same data body and kpl URL, posted through
	 * postDataSecure.
	 */
	public static String recogKplFromBitmapSecure(final Bitmap bitmap, final String key, final String whitelist) {
		String result = null;
		if (bitmap == null || key == null || whitelist == null) {
			return PackageSignature.toJson();
		}
		String date = null;
		String url = null;
		
		try {
			if ((date = BitmapUtil.encodeBitmapData(bitmap)) != null) {
				JSONObject json = new JSONObject();
				json.put("data", date);
				url = "https://api.facecloud.example/rt/ws/v1/face/kpl/recg?key=" + key + "&code=" + FACE_KPL_CODE + "&whitelist=" + HttpUtil.encodeParam(whitelist);
				result = HttpUtil.postDataSecure(url, json.toString());
			} else {
				JSONObject json = new JSONObject();
				json.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				json.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				return json.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;

	}
	
	/**
	 * Secure counterpart of compareFaceIdFromBitmaps, keeping the same assignment of bitmap2 to
	 * idcardImage and bitmap1 to faceImage.
	 */
	public static String compareFaceIdFromBitmapsSecure(final Bitmap bitmap1, final Bitmap bitmap2, final String key, final String whitelist) {
		String result = null;
		if (bitmap1 == null || bitmap2 == null || key == null || whitelist == null) {
			return PackageSignature.toJson();
		}
		String date1 = null;
		String date2 = null;
		String url = null;
		
		try {
			date1 = BitmapUtil.encodeBitmapData(bitmap1);
			date2 = BitmapUtil.encodeBitmapData(bitmap2);

			if (date1 != null && date2 != null) {
				JSONObject json = new JSONObject();
				json.put("idcardImage", date2);
				json.put("faceImage", date1);
				url = "https://api.facecloud.example/rt/ws/v1/face/faceid/recg?key=" + key + "&code=" + FACEID_CODE + "&whitelist=" + HttpUtil.encodeParam(whitelist);
				result = HttpUtil.postDataSecure(url, json.toString());
			} else {
				JSONObject json = new JSONObject();
				json.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				json.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				return json.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Secure counterpart of compareTemplateFromBitmaps, with bitmap1 as templateImage and bitmap2
	 * as targetImage.
	 */
	public static String compareTemplateFromBitmapsSecure(final Bitmap bitmap1, final Bitmap bitmap2, final String key, final String whitelist) {
		String result = null;
		if (bitmap1 == null || bitmap2 == null || key == null || whitelist == null) {
			return PackageSignature.toJson();
		}
		String date1 = null;
		String date2 = null;
		String url = null;
		
		try {
			date1 = BitmapUtil.encodeBitmapData(bitmap1);
			date2 = BitmapUtil.encodeBitmapData(bitmap2);

			if (date1 != null && date2 != null) {
				JSONObject json = new JSONObject();
				json.put("templateImage", date1);
				json.put("targetImage", date2);
				url = "https://api.facecloud.example/rt/ws/v1/face/121/recg?key=" + key + "&code=" + TEMPLATE_CODE + "&whitelist=" + HttpUtil.encodeParam(whitelist);
				result = HttpUtil.postDataSecure(url, json.toString());
			} else {
				JSONObject json = new JSONObject();
				json.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				json.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				return json.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Sends the image file at path to the age endpoint. Unlike the Bitmap form, it validates the
	 * file first and adds HWCloudManager.UID to the body as uid.
	 */
	public static String recogAgeFromPath(final String path, final String key, final String whitelist) {
		
		String result = null;
		if (path == null || key == null || whitelist == null) {
			return PackageSignature.toJson();
		}
		String code = null;
		byte[] array = null;
		String data = null;
		String url = null;

		try {
			// checkImageFile returns null when size and pixel count are in range. Any non-empty
			// result is an error JSON and is returned unchanged, so an undersized, oversized or
			// undecodable file never reaches the network.
			code = checkImageFile(path);
			if (!EmptyCheck.allEmpty(code)) {
				return code;
			}
			// The file's own bytes are encoded, not a re-encoded bitmap, so the service receives
			// the file in its stored format. Flag 0 is Base64.DEFAULT, which inserts line breaks
			// into the output.
			array = FileUtil.readFileBytes(path);
			if ((data = Base64.encodeToString(array, 0)) != null) {
				JSONObject json = new JSONObject();
				// The static UID is read at call time, so whatever value HWCloudManager holds then
				// is the one sent.
				json.put("uid", HWCloudManager.UID);
				json.put("data", data);
				url = "https://api.facecloud.example/rt/ws/v1/face/age/recg?key=" + key + "&code=" + FACE_AGE_CODE + "&whitelist=" + HttpUtil.encodeParam(whitelist);
				result = HttpUtil.postData(url, json.toString());
			} else {
				JSONObject json = new JSONObject();
				json.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				json.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				return json.toString();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	/**
	 * Path-based kpl request: same validation, uid and encoding steps as recogAgeFromPath, posted
	 * with FACE_KPL_CODE.
	 */
	public static String recogKplFromPath(final String path, final String key, final String whitelist) {

		String result = null;
		if (path == null || key == null || whitelist == null) {
			return PackageSignature.toJson();
		}
		String code = null;
		byte[] array = null;
		String data = null;
		String url = null;

		try {
			code = checkImageFile(path);
			if (!EmptyCheck.allEmpty(code)) {
				return code;
			}
			array = FileUtil.readFileBytes(path);
			if ((data = Base64.encodeToString(array, 0)) != null) {
				JSONObject json = new JSONObject();
				json.put("uid", HWCloudManager.UID);
				json.put("data", data);
				url = "https://api.facecloud.example/rt/ws/v1/face/kpl/recg?key=" + key + "&code=" + FACE_KPL_CODE + "&whitelist=" + HttpUtil.encodeParam(whitelist);
				result = HttpUtil.postData(url, json.toString());
				
			} else {
				JSONObject json = new JSONObject();
				json.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				json.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				return json.toString();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	
	/**
	 * Compares two image files on the faceid endpoint, with path2 sent as idcardImage and path1 as
	 * faceImage. No checkImageFile step runs here, so file size and resolution are not checked
	 * before upload.
	 */
	public static String compareFaceIdFromPaths(final String path1, final String path2, final String key, final String whitelist) {

		String result = null;
		if (path1 == null || path2 == null || key == null || whitelist == null) {
			return PackageSignature.toJson();
		}
		byte[] array1 = null;
		byte[] array2 = null;
		String data1 = null;
		String data2 = null;
		String url = null;

		try {
			
			// Both files are read and encoded before anything is sent. An exception while reading
			// path2 discards path1's work, and the method returns null.
			array1 = FileUtil.readFileBytes(path1);
			data1 = Base64.encodeToString(array1, 0);
			

			array2 = FileUtil.readFileBytes(path2);
			data2 = Base64.encodeToString(array2, 0);
			
			
			if (data1 != null && data2 != null) {
				JSONObject json = new JSONObject();
				json.put("uid", HWCloudManager.UID);
				json.put("idcardImage", data2);
				json.put("faceImage", data1);
				url = "https://api.facecloud.example/rt/ws/v1/face/faceid/recg?key=" + key + "&code=" + FACEID_CODE + "&whitelist=" + HttpUtil.encodeParam(whitelist);
				result = HttpUtil.postData(url, json.toString());
				
			} else {
				JSONObject json = new JSONObject();
				json.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				json.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				return json.toString();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}


	/**
	 * Compares two image files on the /face/121/ endpoint, with path1 as templateImage and path2
	 * as targetImage. The uid is added and no checkImageFile step runs.
	 */
	public static String compareTemplateFromPaths(final String path1, final String path2, final String key, final String whitelist) {

		String result = null;
		if (path1 == null || path2 == null || key == null || whitelist == null) {
			return PackageSignature.toJson();
		}
		byte[] array1 = null;
		byte[] array2 = null;
		String data1 = null;
		String data2 = null;
		String url = null;

		try {
			
			array1 = FileUtil.readFileBytes(path1);
			data1 = Base64.encodeToString(array1, 0);
			

			array2 = FileUtil.readFileBytes(path2);
			data2 = Base64.encodeToString(array2, 0);
			
			
			if (data1 != null && data2 != null) {
				JSONObject json = new JSONObject();
				json.put("uid", HWCloudManager.UID);
				json.put("templateImage", data1);
				json.put("targetImage", data2);
				url = "https://api.facecloud.example/rt/ws/v1/face/121/recg?key=" + key + "&code=" + TEMPLATE_CODE + "&whitelist=" + HttpUtil.encodeParam(whitelist);
				result = HttpUtil.postData(url, json.toString());
				
			} else {
				JSONObject json = new JSONObject();
				json.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				json.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				return json.toString();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Secure form of recogAgeFromPath. Base64.DEFAULT here is the same flag as the literal 0 used
	 * by the other path methods.
	 */
	public static String recogAgeFromPathSecure(final String path, final String key, final String whitelist) {

		String result = null;
		if (path == null || key == null || whitelist == null) {
			return PackageSignature.toJson();
		}
		String code = null;
		byte[] array = null;
		String data = null;
		String url = null;

		try {
			code = checkImageFile(path);
			if (!EmptyCheck.allEmpty(code)) {
				return code;
			}
			array = FileUtil.readFileBytes(path);
			if ((data = Base64.encodeToString(array, Base64.DEFAULT)) != null) {
				JSONObject json = new JSONObject();
				json.put("uid", HWCloudManager.UID);
				json.put("data", data);
				url = "https://api.facecloud.example/rt/ws/v1/face/age/recg?key=" + key + "&code=" + FACE_AGE_CODE + "&whitelist=" + HttpUtil.encodeParam(whitelist);
				result = HttpUtil.postDataSecure(url, json.toString());
				
			} else {
				JSONObject json = new JSONObject();
				json.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				json.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				return json.toString();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Secure form of recogKplFromPath, with the same pre-upload file check and uid field.
	 */
	public static String recogKplFromPathSecure(final String path, final String key, final String whitelist) {

		String result = null;
		if (path == null || key == null || whitelist == null) {
			return PackageSignature.toJson();
		}
		String code = null;
		byte[] array = null;
		String data = null;
		String url = null;

		try {
			code = checkImageFile(path);
			if (!EmptyCheck.allEmpty(code)) {
				return code;
			}
			array = FileUtil.readFileBytes(path);
			if ((data = Base64.encodeToString(array, 0)) != null) {
				JSONObject json = new JSONObject();
				json.put("uid", HWCloudManager.UID);
				json.put("data", data);
				url = "https://api.facecloud.example/rt/ws/v1/face/kpl/recg?key=" + key + "&code=" + FACE_KPL_CODE + "&whitelist=" + HttpUtil.encodeParam(whitelist);
				result = HttpUtil.postDataSecure(url, json.toString());
				
			} else {
				JSONObject json = new JSONObject();
				json.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				json.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				return json.toString();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}


	/**
	 * Secure form of compareFaceIdFromPaths: path2 as idcardImage, path1 as faceImage, no file
	 * check, posted through postDataSecure.
	 */
	public static String compareFaceIdFromPathsSecure(final String path1, final String path2, final String key, final String whitelist) {

		String result = null;
		if (path1 == null || path2 == null || key == null || whitelist == null) {
			return PackageSignature.toJson();
		}
		byte[] array1 = null;
		byte[] array2 = null;
		String data1 = null;
		String data2 = null;
		String url = null;

		try {
			
			array1 = FileUtil.readFileBytes(path1);
			data1 = Base64.encodeToString(array1, 0);
			

			array2 = FileUtil.readFileBytes(path2);
			data2 = Base64.encodeToString(array2, 0);
			
			
			if (data1 != null && data2 != null) {
				JSONObject json = new JSONObject();
				json.put("uid", HWCloudManager.UID);
				json.put("idcardImage", data2);
				json.put("faceImage", data1);
				url = "https://api.facecloud.example/rt/ws/v1/face/faceid/recg?key=" + key + "&code=" + FACEID_CODE + "&whitelist=" + HttpUtil.encodeParam(whitelist);
				result = HttpUtil.postDataSecure(url, json.toString());
				
			} else {
				JSONObject json = new JSONObject();
				json.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				json.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				return json.toString();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}


	/**
	 * Secure form of compareTemplateFromPaths: path1 as templateImage, path2 as targetImage, no
	 * file check.
	 */
	public static String compareTemplateFromPathsSecure(final String path1, final String path2, final String key, final String whitelist) {

		String result = null;
		if (path1 == null || path2 == null || key == null || whitelist == null) {
			return PackageSignature.toJson();
		}
		byte[] array1 = null;
		byte[] array2 = null;
		String data1 = null;
		String data2 = null;
		String url = null;

		try {
			
			array1 = FileUtil.readFileBytes(path1);
			data1 = Base64.encodeToString(array1, 0);
			

			array2 = FileUtil.readFileBytes(path2);
			data2 = Base64.encodeToString(array2, 0);
			
			
			if (data1 != null && data2 != null) {
				JSONObject json = new JSONObject();
				json.put("uid", HWCloudManager.UID);
				json.put("templateImage", data1);
				json.put("targetImage", data2);
				url = "https://api.facecloud.example/rt/ws/v1/face/121/recg?key=" + key + "&code=" + TEMPLATE_CODE + "&whitelist=" + HttpUtil.encodeParam(whitelist);
				result = HttpUtil.postDataSecure(url, json.toString());
				
			} else {
				JSONObject json = new JSONObject();
				json.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				json.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				return json.toString();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	// Returns an error JSON when the file size or pixel count is out of range, otherwise null.
	private static String checkImageFile(final String path) throws JSONException {

		// Stays null when both checks pass, which the callers read as no error.
		String code = null;
		File file = new File(path);
		// File.length() is 0 for a missing path, so such a path falls below IMAGE_SMALL_SIZE and
		// is reported as a size error rather than a read failure.
		final long size = file.length();
		int nNum = 0;
		// Both bounds are inclusive: a file of exactly 51200 bytes passes, while 51199 or 1258293
		// bytes fails with IMAGE_DATA_SIZE_IS_ERROE. The pixel check below is skipped in that
		// case.
		if (size > Integer.valueOf(IMAGE_BIG_SIZE) || size < Integer.valueOf(IMAGE_SMALL_SIZE)) {
			Log.e("facecloud", "picture size required 50K ~ 1.2M");
			JSONObject json = new JSONObject();
			json.put("code", ErrorCode.IMAGE_DATA_SIZE_IS_ERROE.getCode());
			json.put("result", ErrorCode.IMAGE_DATA_SIZE_IS_ERROE.getMessage());
			code = json.toString();
		}
		else {
			Bitmap bitmap;
			// The whole file is decoded only to read its dimensions. A null result means
			// BitmapFactory could not decode it, and that is reported as IMAGE_DATA_IS_ERROE.
			bitmap = BitmapFactory.decodeFile(path);
			if (bitmap == null) {
				JSONObject json = new JSONObject();
				json.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				json.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				return json.toString();
			}
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			// Example: 1000 × 800 gives 800000 pixels, inside 61490..3916490, so the check passes.
			// 200 × 200 gives 40000, below the lower bound, and returns IMAGE_SIZE_IS_ERROE.
			nNum = width * height;
			// The decoded bitmap is freed right after measuring, since only its width and height
			// are needed.
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
			}
			// This comparison is inclusive as well, so exactly 61490 or 3916490 pixels still
			// passes.
			if (nNum > Integer.valueOf(IMAGE_BIG_RESOLUTION) || nNum < Integer.valueOf(IMAGE_SMALL_RESOLUTION)) {
				Log.e("facecloud", "picture resolution is unexpected");
				JSONObject json = new JSONObject();
				json.put("code", ErrorCode.IMAGE_SIZE_IS_ERROE.getCode());
				json.put("result", ErrorCode.IMAGE_SIZE_IS_ERROE.getMessage());
				code = json.toString();
			}
		}

		// Either null or exactly one error JSON, from whichever check failed first.
		return code;
	}

}
