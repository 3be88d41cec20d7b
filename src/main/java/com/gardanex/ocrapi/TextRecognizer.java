/*
 * Sends an image of text, given as a file path or a Bitmap, to the text recognition service
 * together with a language tag, and returns the reply string. Each public method rejects null
 * arguments, encodes the image with BitmapUtil, and passes the encoded string to postTextRequest
 * or postSecureTextRequest. These two senders build the same body and query and differ only in
 * calling HttpUtil.postData or HttpUtil.postDataSecure. The language string is used twice: it is
 * sent unchanged in the lang field, and resolveTextKey maps it to the resource code in the query.
 * A failed encoding yields a local error JSON, and a JSONException yields null.
 */
package com.gardanex.ocrapi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;

import com.gardanex.ErrorCode;
import com.gardanex.HWCloudManager;
import com.gardanex.utils.BitmapUtil;
import com.gardanex.utils.HttpUtil;
import com.gardanex.utils.PackageSignature;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文字识别
 */
public final class TextRecognizer {
    /* 明文传输 */

    /**
     * 文本图片识别
     *
     * @param languageType {@code String} 图片语言
     * @param path         {@code String} 文件路径
     * @param key          {@code String} 接口验证码
     * @param whiteListStr {@code String} 自定义白名单
     * @return {@code String} 识别结果
     */
    public static String recognizeTextFile(final String languageType,
                                           final String path,
                                           final String key,
                                           final String whiteListStr) {
        // Only null arguments are refused, and they return the PackageSignature.toJson() string.
        // An empty languageType passes and later maps to the Chinese default code.
        if (languageType == null
                || path == null
                || key == null
                || whiteListStr == null) {
            return PackageSignature.toJson();
        }

        Bitmap bitmap = null;
        try {
            final Options bitmapOptions = new Options();
            // Bounds-only pass: BitmapFactory fills in the image dimensions without decoding
            // pixels, so the next step can pick a subsampling factor before the full decode.
            bitmapOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bitmapOptions);
            // BitmapFactory keeps one pixel in every inSampleSize along each axis. With a factor
            // of 2, a 1920 by 1280 photo decodes to 960 by 640. The factor itself comes from
            // BitmapUtil against that 960 by 640 target.
            bitmapOptions.inSampleSize = BitmapUtil.calculateInSampleSize(
                    bitmapOptions, 960, 640);
            // This must be reset, or the next decodeFile would again return only dimensions and no
            // bitmap.
            bitmapOptions.inJustDecodeBounds = false;

            // BitmapFactory returns null here if the path does not hold a decodable image.
            bitmap = BitmapFactory.decodeFile(path, bitmapOptions);
            final String imageData = BitmapUtil.encodeBitmapData(bitmap);
            // When encoding yields null, no request is sent, and the IMAGE_DATA_IS_ERROE code and
            // message are returned as JSON.
            if (imageData != null) {
                return postTextRequest(languageType,
                        imageData, key, whiteListStr);
            } else {
                final JSONObject jsonObject = new JSONObject();
                jsonObject.put("code",
                        ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
                jsonObject.put("result",
                        ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
                return jsonObject.toString();
            }
        } catch (final JSONException e) {
            e.printStackTrace();
            // JSONException from the error object or from postTextRequest becomes null for the
            // caller.
            return null;
        }
    }

    /**
     * 位图文本识别
     *
     * @param languageType {@code String} 图片语言
     * @param bitmap       {@code Bitmap} 位图文件
     * @param key          {@code String} 接口验证码
     * @param whiteListStr {@code String} 自定义白名单
     * @return {@code String} 识别结果
     */
    public static String recognizeTextBitmap(final String languageType,
                                             final Bitmap bitmap,
                                             final String key,
                                             final String whiteListStr) {
        // Same checks as recognizeTextFile, but the Bitmap is encoded exactly as the caller passed
        // it, without subsampling.
        if (languageType == null
                || bitmap == null
                || key == null
                || whiteListStr == null) {
            return PackageSignature.toJson();
        }

        try {
            final String imageData = BitmapUtil.encodeBitmapData(bitmap);
            if (imageData != null) {
                return postTextRequest(languageType,
                        imageData, key, whiteListStr);
            } else {
                final JSONObject jsonObject = new JSONObject();
                jsonObject.put("code",
                        ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
                jsonObject.put("result",
                        ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
                return jsonObject.toString();
            }
        } catch (final JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 发送文本识别请求
     *
     * @param language  {@code String} 语言
     * @param imageData {@code String} 图像数据
     * @param key       {@code String} 接口验证码
     * @param whiteListStr  {@code String} 自定义白名单
     * @return {@code String} 文本识别响应
     */
    private static String postTextRequest(final String language,
                                          final String imageData,
                                          final String key,
                                          final String whiteListStr)
            throws JSONException {
        // Unlike the table request, lang carries the caller's language string unchanged and color
        // is set to original.
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", HWCloudManager.UID);
        jsonObject.put("lang", language);
        jsonObject.put("color", "original");
        jsonObject.put("image", imageData);

        /* 服务目标 */
        String target = "https://api.ocr-cloud.example/rt/ws/v1/ocr/text/recg"
                /* 接口验证码 */
                + "?key=" + key
                /* 资源标识码 */
                + "&code=" + resolveTextKey(language)
                /* 自定义白名单 */
                + "&whitelist=" + HttpUtil.encodeParam(whiteListStr);
        // The string returned by HttpUtil.postData is handed back as the recognition result.
        return HttpUtil.postData(target, jsonObject.toString());
    }

    /* 安全传输 */

    /**
     * 文本图片识别
     *
     * @param languageType {@code String} 图片语言
     * @param path         {@code String} 文件路径
     * @param key          {@code String} 接口验证码
     * @param whiteListStr {@code String} 自定义白名单
     * @return {@code String} 识别结果
     */
    public static String recognizeTextFileHttps(final String languageType,
                                                final String path,
                                                final String key,
                                                final String whiteListStr) {
        // Follows recognizeTextFile step by step, with the same decode, encoding and error
        // handling, but sends through postSecureTextRequest.
        if (languageType == null
                || path == null
                || key == null
                || whiteListStr == null) {
            return PackageSignature.toJson();
        }

        Bitmap bitmap = null;
        try {
            final Options bitmapOptions = new Options();
            bitmapOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bitmapOptions);
            bitmapOptions.inSampleSize = BitmapUtil.calculateInSampleSize(
                    bitmapOptions, 960, 640);
            bitmapOptions.inJustDecodeBounds = false;

            // Full decode using the subsampling factor chosen from the bounds pass.
            bitmap = BitmapFactory.decodeFile(path, bitmapOptions);
            final String imageData = BitmapUtil.encodeBitmapData(bitmap);
            if (imageData != null) {
                return postSecureTextRequest(languageType,
                        imageData, key, whiteListStr);
            } else {
                final JSONObject jsonObject = new JSONObject();
                jsonObject.put("code",
                        ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
                jsonObject.put("result",
                        ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
                return jsonObject.toString();
            }
        } catch (final JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 位图文本识别
     *
     * @param languageType {@code String} 图片语言
     * @param bitmap       {@code Bitmap} 位图文件
     * @param key          {@code String} 接口验证码
     * @param whiteListStr {@code String} 自定义白名单
     * @return {@code String} 识别结果
     */
    public static String recognizeTextBitmapHttps(final String languageType,
                                                  final Bitmap bitmap,
                                                  final String key,
                                                  final String whiteListStr) {
        // Follows recognizeTextBitmap, with no resizing of the caller's Bitmap, and sends through
        // postSecureTextRequest.
        if (languageType == null
                || bitmap == null
                || key == null
                || whiteListStr == null) {
            return PackageSignature.toJson();
        }

        try {
            final String imageData = BitmapUtil.encodeBitmapData(bitmap);
            if (imageData != null) {
                return postSecureTextRequest(languageType,
                        imageData, key, whiteListStr);
            } else {
                final JSONObject jsonObject = new JSONObject();
                jsonObject.put("code",
                        ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
                jsonObject.put("result",
                        ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
                return jsonObject.toString();
            }
        } catch (final JSONException e) {
            e.printStackTrace();
            // JSONException from error building or from the secure sender becomes null.
            return null;
        }
    }

    /**
     * 发送文本识别请求
     *
     * @param language  {@code String} 语言
     * @param imageData {@code String} 图像数据
     * @param key       {@code String} 接口验证码
     * @param whiteListStr  {@code String} 自定义白名单
     * @return {@code String} 文本识别响应
     */
    private static String postSecureTextRequest(final String language,
                                          final String imageData,
                                          final String key,
                                          final String whiteListStr)
            throws JSONException {
        // This sender checks for null again on its own, returning the PackageSignature.toJson()
        // string rather than building a request.
        if (language == null
                || imageData == null
                || key == null
                || whiteListStr == null) {
            return PackageSignature.toJson();
        }

        // Same body as postTextRequest: UID, the language unchanged, color original, and the
        // encoded image.
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", HWCloudManager.UID);
        jsonObject.put("lang", language);
        jsonObject.put("color", "original");
        jsonObject.put("image", imageData);

        // Same endpoint and query layout as the plain sender. The key is appended as given and
        // only the whitelist goes through HttpUtil.encodeParam.
        String target = "https://api.ocr-cloud.example/rt/ws/v1/ocr/text/recg"
                /* 接口验证码 */
                + "?key=" + key
                /* 资源标识码 */
                + "&code=" + resolveTextKey(language)
                /* 自定义白名单 */
                + "&whitelist=" + HttpUtil.encodeParam(whiteListStr);

        // URL and body are identical to postTextRequest; only the HttpUtil method differs.
        return HttpUtil.postDataSecure(target, jsonObject.toString());
    }

    /**
     * 文本识别资源标识码
     *
     * @param languageType  {@code String} 语言类别
     * @return 资源标识码
     */
    private static String resolveTextKey(final String languageType) {
        /* 默认中文识别识别码 */
        String resourceIdentification = "TEXT_CHNS_CODE";

        // Mapping is exact and case-sensitive: chns, chnt and en each pick their own code. Any
        // other value, for example fr or EN, keeps TEXT_CHNS_CODE, while the body's lang field
        // still carries that original string.
        if (languageType != null && (!languageType.equals(""))) {
            if (languageType.equals("chns")) {
                resourceIdentification
                        = "TEXT_CHNS_CODE";
            } else if (languageType.equals("chnt")) {
                resourceIdentification
                        = "TEXT_CHNT_CODE";
            } else if (languageType.equals("en")) {
                resourceIdentification
                        = "TEXT_EN_CODE";
            }
        }
        return resourceIdentification;
    }
}
