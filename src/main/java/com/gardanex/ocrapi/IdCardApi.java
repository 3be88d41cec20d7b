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
 * <p>
 * This class contains methods for using cloud id card recognition service.<br>
 * 此类包含使用ID卡云识别服务的方法。
 * </p>
 *
 */
public final class IdCardApi {
    /**
     * Recognition service plain url, followed by the key.<br>
     * 识别服务url，后接key。
     */
    private static final String ID_CARD_RECOGNITION_URL = "https://api.gardanex.com/rt/ws/v1/ocr/idcard/recg?key=";
    /**
     * Recognition service secure url, followed by the key.
     */
    private static final String ID_CARD_RECOGNITION_URL_SECURE = "https://api.gardanex.com/rt/ws/v1/ocr/idcard/recg?key=";
    /**
     * Cropped id card recognition service plain url, followed by the key.<br>
     */
    private static final String ID_CARD_CROPPED_RECOGNITION_URL = "https://api.gardanex.com/rt/ws/v1/ocr/idcard/cropped/recg?key=";
    /**
     * Cropped id card recognition service secure url, followed by the key.<br>
     */
    private static final String ID_CARD_CROPPED_RECOGNITION_URL_SECURE = "https://api.gardanex.com/rt/ws/v1/ocr/idcard/cropped/recg?key=";
    /**
     * Id card recognition url param: "&code=".<br>
     * 识别ID卡的url参数。
     */
    private static final String ID_CARD_RECOGNITION_CODE = "8d497db3-7341-4f1f-875a-2f5444884515";
    /**
     * Cropped id card recognition url param: "&code=".<br>
     * 裁剪id卡识别url参数。
     */
    private static final String ID_CARD_RECOGNITION_CODE_CROPPED = "56bc30ea-2229-4891-9c92-8a022f10889f";

    /**
     * Recognize idcard number.
     * 识别身份证号。
     * key、filePath、whitelist can't be null.
     * @param filePath is the path of card image.<br>是卡图像的路径。
     * @return id card string.<br>id卡串。
     */
    public static String recognizeIdCardFile(String filePath, String key, String whitelist) {
        // Guard against null params.
        if (null == filePath || null == key || null == whitelist){
            // Null arguments return PackageSignature.toJson() rather than null, while a caught
            // exception returns null.
            return PackageSignature.toJson();
        }
        try {
            // Transcode the input image to bitmap.
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This is the first pass. Only outWidth and outHeight are filled, and no pixels are
            // allocated, so the sample size can be chosen before decoding.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            // An inSampleSize of 2 halves each side. For example, 1920x1280 becomes 960x640.
            options.inSampleSize = BitmapUtil.calculateInSampleSize(options, 960, 640);
            // This must be false again, or the second decodeFile returns no bitmap.
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
            // recognizeIdCard catches its own exceptions and returns null, so this catch only sees
            // failures from the decoding steps.
            return recognizeIdCard(bitmap, key, whitelist);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Recognize idcard number.
     * 识别身份证号。
     * key、bitmap、whitelist can't be null.
     * @param bitmap is idcard image bitmap.<br>是ID卡图像位图。
     * @return id card string.<br>
     * id卡串。
     */
    public static String recognizeIdCardBitmap(Bitmap bitmap, String key, String whitelist) {
        // Guard against null params
        if (null == bitmap || null == key || null == whitelist) {
            // There is no sampling here. The bitmap is sent at the size the caller supplies.
            return PackageSignature.toJson();
        }
        try {
            return recognizeIdCard(bitmap, key, whitelist);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Recognize idcard number.
     * 识别身份证号。
     * key、filePath、whitelist can't be null.
     * @param filePath is the path of card image.<br>是卡图像的路径。
     * @return id card string.<br>id卡串。
     */
    public static String recognizeIdCardFileSecure(String filePath, String key, String whitelist) {
        // Guard against null params.
        if (null == filePath || null == key || null == whitelist){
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
            // recognizeIdCardSecure declares JSONException, and that is the only type caught, so
            // other exceptions reach the caller.
            return recognizeIdCardSecure(bitmap, key, whitelist);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Recognize idcard number.
     * 识别身份证号。
     * key、bitmap、whitelist can't be null.
     * @param bitmap is idcard image bitmap.<br>是ID卡图像位图。
     * @return id card string.<br>
     * id卡串。
     */
    public static String recognizeIdCardBitmapSecure(Bitmap bitmap, String key, String whitelist) {
        // Guard against null params
        if (null == bitmap || null == key || null == whitelist) {
            return PackageSignature.toJson();
        }
        try {
            return recognizeIdCardSecure(bitmap, key, whitelist);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Recognize cropped idcard number.
     * 识别裁剪的身份证号。
     * key、filePath、whitelist can't be null.
     * @param filePath is the path of card image.<br>是卡图像的路径。
     * @return cropped id card string.<br>
     * 裁剪id卡串。
     */
    public static String recognizeCroppedIdCardFile(String filePath, String key, String whitelist) {
        // Guard against null params.
        if (null == filePath || null == key || null == whitelist){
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
            // This differs from recognizeIdCardFile only in calling the cropped request, which has
            // its own URL and code.
            return recognizeCroppedIdCard(bitmap, key, whitelist);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Recognize cropped idcard number.
     * 识别裁剪的身份证号。
     * key、bitmap、whitelist can't be null.<br>
     * @param bitmap is cropped idcard image bitmap.<br>是裁剪的ID卡图像位图。
     * @return cropped id card string.<br>裁剪id卡串。
     */
    public static String recognizeCroppedIdCardBitmap(Bitmap bitmap, String key, String whitelist) {
        // Guard against null params.
        if (null == bitmap || null == key || null == whitelist) {
            return PackageSignature.toJson();
        }
        try {
            return recognizeCroppedIdCard(bitmap, key, whitelist);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Recognize cropped idcard number.
     * 识别裁剪的身份证号。
     * key、filePath、whitelist can't be null.
     * @param filePath is the path of card image.<br>是卡图像的路径。
     * @return cropped id card string.<br>
     * 裁剪id卡串。
     */
    public static String recognizeCroppedIdCardFileSecure(String filePath, String key, String whitelist) {
        // Guard against null params.
        if (null == filePath || null == key || null == whitelist){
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
            return recognizeCroppedIdCardSecure(bitmap, key, whitelist);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Recognize cropped idcard number.
     * 识别裁剪的身份证号。
     * key、bitmap、whitelist can't be null.<br>
     * @param bitmap is cropped idcard image bitmap.<br>是裁剪的ID卡图像位图。
     * @return cropped id card string.<br>裁剪id卡串。
     */
    public static String recognizeCroppedIdCardBitmapSecure(Bitmap bitmap, String key, String whitelist) {
        // Guard against null params.
        if (null == bitmap || null == key || null == whitelist) {
            return PackageSignature.toJson();
        }
        try {
            return recognizeCroppedIdCardSecure(bitmap, key, whitelist);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Recognize idcard number.
     * 识别身份证号。
     */
    private static String recognizeIdCard(Bitmap bitmap, String key, String whitelist) {
        // Errors in encoding, building the JSON or posting are swallowed here and reported as
        // null.
        try {
            String imageBase64 = BitmapUtil.encodeBitmapData(bitmap);
            // Specify the request parameters.
            JSONObject jsonParam = new JSONObject();
            // Plain requests carry empty lang and color, while the secure form sends only uid and
            // image.
            jsonParam.put("uid", HWCloudManager.UID);
            jsonParam.put("lang", "");
            jsonParam.put("color", "");
            jsonParam.put("image", imageBase64);
            // Combine the URL.
            String url = ID_CARD_RECOGNITION_URL + key + "&code=" + ID_CARD_RECOGNITION_CODE + "&whitelist=" + HttpUtil.encodeParam(whitelist);
            // Access URL and get the result.
            String result = HttpUtil.postData(url, jsonParam.toString());
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Recognize idcard number.
     * 识别身份证号。
     */
    private static String recognizeIdCardSecure(Bitmap bitmap, String key, String whitelist) throws JSONException {
        // Encode the bitmap to base64.
        String imageBase64 = BitmapUtil.encodeBitmapData(bitmap);
        // Specify the request parameters.
        JSONObject jsonParam = new JSONObject();
        // The secure URL constants hold the same text as the plain ones. What differs is that the
        // request goes through HttpUtil.postDataSecure.
        jsonParam.put("uid", HWCloudManager.UID);
        jsonParam.put("image", imageBase64);
        // Combine the URL.
        String url = ID_CARD_RECOGNITION_URL_SECURE + key + "&code=" + ID_CARD_RECOGNITION_CODE + "&whitelist=" + HttpUtil.encodeParam(whitelist);
        // Access URL and get the result.
        String result = HttpUtil.postDataSecure(url, jsonParam.toString());
        return result;
    }

    /**
     * Recognize cropped idcard number.
     * 识别裁切ID卡。
     */
    private static String recognizeCroppedIdCard(Bitmap bitmap, String key, String whitelist) {
        // This pairs ID_CARD_CROPPED_RECOGNITION_URL with ID_CARD_RECOGNITION_CODE_CROPPED. The
        // cropped code must not be combined with the full-card URL.
        try {
            String imageBase64 = BitmapUtil.encodeBitmapData(bitmap);
            // Specify the request parameters.
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("uid", HWCloudManager.UID);
            jsonParam.put("lang", "");
            jsonParam.put("color", "");
            jsonParam.put("image", imageBase64);
            // Combine the URL.
            String url = ID_CARD_CROPPED_RECOGNITION_URL + key + "&code=" + ID_CARD_RECOGNITION_CODE_CROPPED + "&whitelist=" + HttpUtil.encodeParam(whitelist);
            // Access URL and get the result.
            String result = HttpUtil.postData(url, jsonParam.toString());
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Recognize cropped idcard number.
     * 识别裁切ID卡。
     */
    private static String recognizeCroppedIdCardSecure(Bitmap bitmap, String key, String whitelist) throws JSONException {
        // There is no try block, so a JSONException from put propagates to the public secure
        // methods, which turn it into null.
        String imageBase64 = BitmapUtil.encodeBitmapData(bitmap);
        // Specify the request parameters.
        JSONObject jsonParam = new JSONObject();
        jsonParam.put("uid", HWCloudManager.UID);
        jsonParam.put("image", imageBase64);
        // Combine the URL.
        String url = ID_CARD_CROPPED_RECOGNITION_URL_SECURE + key + "&code=" + ID_CARD_RECOGNITION_CODE_CROPPED + "&whitelist=" + HttpUtil.encodeParam(whitelist);
        // Access URL and get the result.
        String result = HttpUtil.postDataSecure(url, jsonParam.toString());
        return result;
    }
}
