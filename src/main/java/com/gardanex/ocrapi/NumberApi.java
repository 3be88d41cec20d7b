package com.gardanex.ocrapi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.gardanex.ErrorCode;
import com.gardanex.HWCloudManager;
import com.gardanex.utils.BitmapUtil;
import com.gardanex.utils.HttpUtil;
import com.gardanex.utils.PackageSignature;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class contains a method for cloud numbers recognition service.
 * 此类包含用于云数字识别服务的方法。
 *
 */
public final class NumberApi {
    /**
     * Recognition service plain url, followed by the key.<br>
     * 识别服务url，后接key。
     */
    private static final String NUMBER_RECOGNITION_URL = "https://api.gardanex.com/rt/ws/v1/ocr/number/recg?key=";
    /**
     * Recognition service secure url, followed by the key.
     */
    private static final String NUMBER_RECOGNITION_URL_SECURE = "https://api.gardanex.com/rt/ws/v1/ocr/number/recg?key=";
    /**
     * Number recognition url param: "&code=".<br>
     * 识别数字的url参数。
     */
    private static final String NUMBER_RECOGNITION_CODE = "3d901313-5b21-4c7c-9fc2-5dbcddcf0d42";

    /**
     * Recognize numbers only.
     * 仅识别数字。
     * key、filePath、whitelist can't be null.
     * @param filePath is the path of number image.<br>是数字图像的路径。
     * @return number string.<br>
     * 数字串。
     */
    public static String recognizeNumberFile(String filePath, String key, String whitelist) {
        // Guard against null params.
        if (null == filePath || null == key || null == whitelist) {
            // Null arguments return PackageSignature.toJson(). Only a JSONException leads to a
            // null return.
            return PackageSignature.toJson();
        }
        try {
            // Transcode the input image to bitmap.
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The bounds-only decode must come first, because calculateInSampleSize reads outWidth
            // and outHeight from these options.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            // The image is sampled toward 960x640. For example, a sample size of 4 turns 3840x2560
            // into 960x640.
            options.inSampleSize = BitmapUtil.calculateInSampleSize(options, 960, 640);
            // Reset this so the second decode produces pixels.
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
            // Transcode the bitmap to base64.
            String imageBase64 = BitmapUtil.encodeBitmapData(bitmap);
            // A null base64 result is answered with IMAGE_DATA_IS_ERROE as code and result JSON,
            // so no request is made for an image that could not be encoded.
            if (imageBase64 != null) {
                return requestNumber(imageBase64, key, whitelist);
            } else {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
                jsonObject.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
                return jsonObject.toString();
            }
        } catch (JSONException e) {
            // Only JSONException is caught, and other exceptions reach the caller.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Recognize numbers only.
     * 仅识别数字。
     * key、bitmap、whitelist can't be null.
     * @param bitmap is number image bitmap.<br>是数字图像位图。
     * @param whitelist is a string include desired numbers.<br>是包含所需数字的字符串。
     * @return number string.<br>
     * 数字串。
     */
    public static String recognizeNumberBitmap(Bitmap bitmap, String key, String whitelist) {
        // Guard against null params.
        if (null == bitmap || null == key || null == whitelist) {
            return PackageSignature.toJson();
        }
        try {
            // Transcode the bitmap to base64.
            String imageBase64 = BitmapUtil.encodeBitmapData(bitmap);
            // A null encoding gives the same error JSON as the file variant.
            if (imageBase64 != null) {
                return requestNumber(imageBase64, key, whitelist);
            } else {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
                jsonObject.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
                return jsonObject.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    // Request numberRecognition cloud service.
    private static String requestNumber(String imageBase64, String key, String whitelist) throws JSONException {
        // Specify the request parameters.
        JSONObject jsonParam = new JSONObject();
        // Number requests send color as "original", unlike the ID card requests. The key is joined
        // to the URL as given, and only the whitelist is encoded.
        jsonParam.put("uid", HWCloudManager.UID);
        jsonParam.put("color", "original");
        jsonParam.put("image", imageBase64);
        // Combine the URL.
        String url = NUMBER_RECOGNITION_URL + key + "&code=" + NUMBER_RECOGNITION_CODE + "&whitelist=" + HttpUtil.encodeParam(whitelist);
        // Access URL and get the result.
        String result = HttpUtil.postData(url, jsonParam.toString());
        return result;
    }
    /**
     * Recognize numbers only.
     * 仅识别数字。
     * key、filePath、whitelist can't be null.
     * @param filePath is the path of number image.<br>是数字图像的路径。
     * @return number string.<br>
     * 数字串。
     */
    public static String recognizeNumberFileSecure(String filePath, String key, String whitelist) {
        // Guard against null params.
        if (null == filePath || null == key || null == whitelist) {
            return PackageSignature.toJson();
        }
        try {
            // Transcode the input image to bitmap.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            options.inSampleSize = BitmapUtil.calculateInSampleSize(options, 960, 640);
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
            // Transcode the bitmap to base64.
            String imageBase64 = BitmapUtil.encodeBitmapData(bitmap);
            if (imageBase64 != null) {
                return requestNumberSecure(imageBase64, key, whitelist);
            } else {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
                jsonObject.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
                return jsonObject.toString();
            }
        } catch (JSONException e) {
            // As in the plain path, only JSONException becomes null.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Recognize numbers only.
     * 仅识别数字。
     * key、bitmap、whitelist can't be null.
     * @param bitmap is number image bitmap.<br>是数字图像位图。
     * @param whitelist is a string include desired numbers.<br>是包含所需数字的字符串。
     * @return number string.<br>
     * 数字串。
     */
    public static String recognizeNumberBitmapSecure(Bitmap bitmap, String key, String whitelist) {
        // Guard against null params.
        if (null == bitmap || null == key || null == whitelist) {
            return PackageSignature.toJson();
        }
        try {
            // Transcode the bitmap to base64.
            String imageBase64 = BitmapUtil.encodeBitmapData(bitmap);
            if (imageBase64 != null) {
                return requestNumberSecure(imageBase64, key, whitelist);
            } else {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
                jsonObject.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
                return jsonObject.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    // Request numberRecognition cloud service.
    private static String requestNumberSecure(String imageBase64, String key, String whitelist) throws JSONException {
        // This method checks its own arguments even though the public callers already have. A null
        // here yields PackageSignature.toJson() instead of a request.
        if (imageBase64 == null || key == null || whitelist == null) {
            return PackageSignature.toJson();
        }
        // Specify the request parameters.
        JSONObject jsonParam = new JSONObject();
        jsonParam.put("uid", HWCloudManager.UID);
        jsonParam.put("color", "original");
        jsonParam.put("image", imageBase64);
        // Combine the URL.
        String url = NUMBER_RECOGNITION_URL_SECURE + key + "&code=" + NUMBER_RECOGNITION_CODE + "&whitelist=" + HttpUtil.encodeParam(whitelist);
        // Access URL and get the result.
        String result = HttpUtil.postDataSecure(url, jsonParam.toString());
        return result;
    }
}
