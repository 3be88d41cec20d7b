package com.gardanex.ocrapi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.gardanex.HWCloudManager;
import com.gardanex.utils.BitmapUtil;
import com.gardanex.utils.HttpUtil;
import com.gardanex.utils.PackageSignature;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class contains methods for using cloud passport recognition service.
 * 此类包含使用云护照识别服务的方法。
 *
 */
public final class PassportApi {
    /**
     * Recognition service plain url, followed by the key.
     */
    private static final String PASSPORT_RECOGNITION_URL = "https://api.gardanex.com/rt/ws/v1/ocr/passport/recg?key=";
    /**
     * Recognition service secure url, followed by the key.<br>
     */
    private static final String PASSPORT_RECOGNITION_URL_SECURE = "https://api.gardanex.com/rt/ws/v1/ocr/passport/recg?key=";
    /**
     * Passport recognition url param: "&code=".<br>
     * 护照识别url参数。
     */
    private static final String PASSPORT_RECOGNITION_CODE = "48aa4d87-5e12-42a9-82cd-4abb75577039";

    /**
     * Recognize passport printing characters only.
     * 仅识别护照印刷字符。
     * key、filePath、whitelist can't be null.
     * @param filePath is the path of passport image.<br>是护照图像的路径。
     * @return passport string.<br>
     * 护照串。
     */
    public static String recognizePassportFile(String filePath, String key, String whitelist) {
        // Guard against null params
        if (null == filePath || null == key || null == whitelist) {
            // A null path, key or whitelist returns PackageSignature.toJson() rather than null,
            // before any file read or request. Empty strings pass this check.
            return PackageSignature.toJson();
        }
        try {
            // Transcode the input image to bitmap.
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first decode only fills in the image bounds in options, so the sample size can
            // be chosen without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            // BitmapFactory rounds inSampleSize down to a power of two. A value of 4 decodes a
            // 4000 by 3000 image at 1000 by 750.
            options.inSampleSize = BitmapUtil.calculateInSampleSize(options, 960, 640);
            // This must be false again before the second decode, or decodeFile returns no bitmap.
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
            String imageBase64 = BitmapUtil.encodeBitmapData(bitmap);
            // Specify the request parameters.
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("uid", HWCloudManager.UID);
            // The plain-transport methods send empty lang and color fields. The Secure variants
            // leave both keys out of the body.
            jsonParam.put("lang", "");
            jsonParam.put("color", "");
            jsonParam.put("image", imageBase64);
            // Combine the URL.
            String url = PASSPORT_RECOGNITION_URL + key + "&code=" + PASSPORT_RECOGNITION_CODE + "&whitelist=" + HttpUtil.encodeParam(whitelist);
            // Access URL and get the result.
            String result = HttpUtil.postData(url, jsonParam.toString());
            // The response text is returned unparsed.
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception above, including a runtime one from decoding or the request, is
            // printed and turns into null.
            return null;
        }
    }

    /**
     * Recognize passport printing characters only.
     * 仅识别护照印刷字符。
     * key、bitmap、whitelist can't be null.
     * @param bitmap is passport image bitmap.<br>护照图像位图。
     * @return passport string.<br>护照串。
     */
    public static String recognizePassportBitmap(Bitmap bitmap, String key, String whitelist) {
        // Guard against null params.
        if (null == bitmap || null == key || null == whitelist) {
            return PackageSignature.toJson();
        }
        try {
            // The bitmap is encoded at its own size. This path does no downsampling.
            String imageBase64 = BitmapUtil.encodeBitmapData(bitmap);
            // Specify the request parameters.
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("uid", HWCloudManager.UID);
            jsonParam.put("lang", "");
            jsonParam.put("color", "");
            jsonParam.put("image", imageBase64);
            // Combine the URL.
            String url = PASSPORT_RECOGNITION_URL + key + "&code=" + PASSPORT_RECOGNITION_CODE + "&whitelist=" + HttpUtil.encodeParam(whitelist);
            // Access URL and get the result.
            String result = HttpUtil.postData(url, jsonParam.toString());
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Recognize passport printing characters only.
     * 仅识别护照印刷字符。
     * key、filePath、whitelist can't be null.
     * @param filePath is the path of passport image.<br>是护照图像的路径。
     * @return passport string.<br>
     * 护照串。
     */
    public static String recognizePassportFileSecure(String filePath, String key, String whitelist) {
        // Guard against null params
        if (null == filePath || null == key || null == whitelist) {
            return PackageSignature.toJson();
        }
        try {
            // Transcode the input image to bitmap.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            // This is the same bounds-then-sample decode as recognizePassportFile, with the flag
            // cleared again before the real decode.
            options.inSampleSize = BitmapUtil.calculateInSampleSize(options, 960, 640);
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
            String imageBase64 = BitmapUtil.encodeBitmapData(bitmap);
            // Specify the request parameters.
            JSONObject jsonParam = new JSONObject();
            // Only uid and image go into the body here.
            jsonParam.put("uid", HWCloudManager.UID);
            jsonParam.put("image", imageBase64);
            // Combine the URL.
            String url = PASSPORT_RECOGNITION_URL_SECURE + key + "&code=" + PASSPORT_RECOGNITION_CODE + "&whitelist=" + HttpUtil.encodeParam(whitelist);
            // Access URL and get the result.
            String result = HttpUtil.postDataSecure(url, jsonParam.toString());
            // The request is sent by HttpUtil.postDataSecure. PASSPORT_RECOGNITION_URL_SECURE
            // holds the same text as PASSPORT_RECOGNITION_URL.
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            // Only JSONException is caught here. A runtime exception from decoding, encoding or
            // HttpUtil.postDataSecure reaches the caller instead of yielding null.
            return null;
        }
    }

    /**
     * Recognize passport printing characters only.
     * 仅识别护照印刷字符。
     * key、bitmap、whitelist can't be null.
     * @param bitmap is passport image bitmap.<br>护照图像位图。
     * @return passport string.<br>护照串。
     */
    public static String recognizePassportBitmapSecure(Bitmap bitmap, String key, String whitelist) {
        // Guard against null params.
        if (null == bitmap || null == key || null == whitelist) {
            return PackageSignature.toJson();
        }
        try {
            String imageBase64 = BitmapUtil.encodeBitmapData(bitmap);
            // Specify the request parameters.
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("uid", HWCloudManager.UID);
            jsonParam.put("image", imageBase64);
            // Combine the URL.
            String url = PASSPORT_RECOGNITION_URL_SECURE + key + "&code=" + PASSPORT_RECOGNITION_CODE + "&whitelist=" + HttpUtil.encodeParam(whitelist);
            // Access URL and get the result.
            String result = HttpUtil.postDataSecure(url, jsonParam.toString());
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            // As in recognizePassportFileSecure, only JSONException becomes null. Other exceptions
            // propagate.
            return null;
        }
    }
}
