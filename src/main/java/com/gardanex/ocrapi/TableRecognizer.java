/*
 * Turns an image of a table, given as a file path or a Bitmap, into a recognition request and
 * returns the service's reply as a string. Each of the four public entry points rejects any null
 * argument first, encodes the image with BitmapUtil, and passes the encoded string to one of two
 * private senders. Both senders build the same JSON body and query string; one posts through
 * HttpUtil.postData and the other through HttpUtil.postDataSecure. The dataFormat argument drives
 * two separate lookups, the endpoint chosen inside each sender and the resource code from
 * resolveTableKey, and both must map the same three values so that path and code agree. Failures
 * come back either as a locally built JSON string with code and result, or as null when building
 * JSON throws.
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
 * 表格识别
 */
public final class TableRecognizer {
    /* 普通传输(https) */

    /**
     * 文件表格识别
     *
     * @param dataFormat   {@code String} 数据格式
     * @param path         {@code String} 文件路径
     * @param key          {@code String} 授权码
     * @param whiteListStr {@code String} 自定义白名单
     * @return {@code UTF-8} 识别结果
     */
    public static String recognizeFile(final String dataFormat,
                                       final String path,
                                       final String key,
                                       final String whiteListStr) {
        // Any null argument stops the call before any decoding, and the caller gets the string
        // built by PackageSignature.toJson() instead of a server reply. Only null is refused here:
        // an empty dataFormat passes this check and later falls back to the text format.
        if (dataFormat == null
                || path == null
                || key == null
                || whiteListStr == null) {
            return PackageSignature.toJson();
        }

        Bitmap bitmap = null;
        try {
            final Options bmpOptions = new Options();
            // First decode pass: with inJustDecodeBounds set, BitmapFactory reads only the header
            // and fills outWidth and outHeight without allocating pixels, so a large photo can be
            // measured cheaply.
            bmpOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bmpOptions);
            // The factor from BitmapUtil, computed against a 960 by 640 target, becomes the
            // subsampling step. For example, a 3840 by 2560 file with a factor of 4 decodes to 960
            // by 640, because BitmapFactory keeps one pixel in every 4 along each axis.
            bmpOptions.inSampleSize = BitmapUtil.calculateInSampleSize(
                    bmpOptions, 960, 640);
            // This must be cleared before the second pass, otherwise decodeFile would again return
            // no bitmap and only the dimensions.
            bmpOptions.inJustDecodeBounds = false;

            // Full decode at the reduced size. BitmapFactory returns null here when the file is
            // missing or cannot be decoded as an image.
            bitmap = BitmapFactory.decodeFile(path, bmpOptions);
            final String imageData = BitmapUtil.encodeBitmapData(bitmap);
            // A null encoding means no image data was produced. In that case nothing is sent, and
            // the method returns a local JSON object with the IMAGE_DATA_IS_ERROE code and
            // message.
            if (imageData != null) {
                return postTableRequest(dataFormat,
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
            // Only JSONException is caught. It can come from building the error object or from the
            // body built in postTableRequest, and it turns into null, which callers must tell
            // apart from both the error JSON and a server reply.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 位图表格识别
     *
     * @param dataFormat   {@code String} 数据格式
     * @param bitmap       {@code Bitmap} 位图文件
     * @param key          {@code String} 授权码
     * @param whiteListStr {@code String} 自定义白名单
     * @return {@code UTF-8} 识别结果
     */
    public static String recognizeBitmap(final String dataFormat,
                                         final Bitmap bitmap,
                                         final String key,
                                         final String whiteListStr) {
        // Same argument checks as recognizeFile, but the caller's Bitmap is encoded directly with
        // no subsampling, so it is sent at whatever size it already has.
        if (dataFormat == null
                || bitmap == null
                || key == null
                || whiteListStr == null) {
            return PackageSignature.toJson();
        }

        try {
            final String imageData = BitmapUtil.encodeBitmapData(bitmap);
            if (imageData != null) {
                return postTableRequest(dataFormat,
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
            // A JSONException from the error object or from the sender ends here as null.
            return null;
        }
    }

    /**
     * 发送表格识别请求
     *
     * @param dataFormat    {@code String} 数据格式
     * @param imageData     {@code String} 图像数据
     * @param key           {@code String} 授权码
     * @param whiteListStr  {@code String} 自定义白名单
     * @return {@code UTF-8} 表格识别响应
     */
    private static String postTableRequest(final String dataFormat,
                                           final String imageData,
                                           final String key,
                                           final String whiteListStr)
            throws JSONException {
        // The body carries the UID from HWCloudManager, empty lang and color fields, and the
        // encoded image. Table requests send no language.
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", HWCloudManager.UID);
        jsonObject.put("lang", "");
        jsonObject.put("color", "");
        jsonObject.put("image", imageData);

        /* 默认按文本格式识别 */
        String uniformResourceLocator
                = "https://api.ocr-cloud.example/rt/ws/v1/ocr/table/text/recg";
        // The endpoint is chosen by exact, case-sensitive match: text and json pick their own
        // paths and superjson picks the enhancedjson path. Any other value, such as an empty
        // string, JSON or xml, keeps the text default.
        if (dataFormat != null && !dataFormat.equals("")) {
            if (dataFormat.equals("text")) {
                uniformResourceLocator
                        = "https://api.ocr-cloud.example/rt/ws/v1/ocr/table/text/recg";
            } else if (dataFormat.equals("json")) {
                uniformResourceLocator
                        = "https://api.ocr-cloud.example/rt/ws/v1/ocr/table/json/recg";
            } else if (dataFormat.equals("superjson")) {
                uniformResourceLocator
                        = "https://api.ocr-cloud.example/rt/ws/v1/ocr/table/enhancedjson/recg";
            }
        }
        // The query joins the key as given, the resource code that resolveTableKey picks for the
        // same dataFormat, and the whitelist passed through HttpUtil.encodeParam. For dataFormat
        // json this gives the json path with code TABLE_JSON_CODE. Only the whitelist goes through
        // encodeParam, so the key is appended unchanged.
        String target = uniformResourceLocator + "?key=" + key
                + "&code=" + resolveTableKey(dataFormat)
                + "&whitelist=" + HttpUtil.encodeParam(whiteListStr);
        // Whatever HttpUtil.postData returns for this URL and body becomes the recognition result.
        return HttpUtil.postData(target, jsonObject.toString());
    }

    /* 安全传输 */

    /**
     * 文件表格识别
     *
     * @param dataFormat   {@code String} 数据格式
     * @param path         {@code String} 文件路径
     * @param key          {@code String} 授权码
     * @param whiteListStr {@code String} 自定义白名单
     * @return {@code UTF-8} 识别结果
     */
    public static String recognizeFileHttps(final String dataFormat,
                                            final String path,
                                            final String key,
                                            final String whiteListStr) {
        // Follows recognizeFile step by step, including the two-pass subsampled decode and the
        // local error on failed encoding. The only difference is that it sends through
        // postSecureTableRequest.
        if (dataFormat == null
                || path == null
                || key == null
                || whiteListStr == null) {
            return PackageSignature.toJson();
        }

        Bitmap bitmap = null;
        try {
            final Options bmpOptions = new Options();
            bmpOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bmpOptions);
            bmpOptions.inSampleSize = BitmapUtil.calculateInSampleSize(
                    bmpOptions, 960, 640);
            bmpOptions.inJustDecodeBounds = false;

            // Second pass with inJustDecodeBounds cleared, producing the subsampled bitmap that is
            // encoded next.
            bitmap = BitmapFactory.decodeFile(path, bmpOptions);
            final String imageData = BitmapUtil.encodeBitmapData(bitmap);
            if (imageData != null) {
                return postSecureTableRequest(dataFormat,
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
            // JSONException from error building or from the secure sender is turned into null.
            return null;
        }
    }

    /**
     * 位图表格识别
     *
     * @param dataFormat   {@code String} 数据格式
     * @param bitmap       {@code Bitmap} 位图文件
     * @param key          {@code String} 授权码
     * @param whiteListStr {@code String} 自定义白名单
     * @return {@code UTF-8} 识别结果
     */
    public static String recognizeBitmapHttps(final String dataFormat,
                                              final Bitmap bitmap,
                                              final String key,
                                              final String whiteListStr) {
        // Follows recognizeBitmap but sends through postSecureTableRequest. The caller's Bitmap is
        // encoded as given, without resizing.
        if (dataFormat == null
                || bitmap == null
                || key == null
                || whiteListStr == null) {
            return PackageSignature.toJson();
        }

        try {
            final String imageData = BitmapUtil.encodeBitmapData(bitmap);
            if (imageData != null) {
                return postSecureTableRequest(dataFormat,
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
     * 发送表格识别请求
     *
     * @param dataFormat    {@code String} 数据格式
     * @param imageData     {@code String} 图像数据
     * @param key           {@code String} 授权码
     * @param whiteListStr  {@code String} 自定义白名单
     * @return {@code UTF-8} 表格识别响应
     */
    private static String postSecureTableRequest(final String dataFormat,
                                                 final String imageData,
                                                 final String key,
                                                 final String whiteListStr)
            throws JSONException {
        // Unlike postTableRequest, this sender repeats the null check itself, so a null reaching
        // it returns the PackageSignature.toJson() string instead of building a request.
        if (dataFormat == null
                || imageData == null
                || key == null
                || whiteListStr == null) {
            return PackageSignature.toJson();
        }

        // Same body as the plain sender: UID, empty lang and color, and the encoded image.
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", HWCloudManager.UID);
        jsonObject.put("lang", "");
        jsonObject.put("color", "");
        jsonObject.put("image", imageData);

        /* 默认按文本格式识别 */
        String uniformResourceLocator
                = "https://api.ocr-cloud.example/rt/ws/v1/ocr/table/text/recg";
        // Same exact-match endpoint choice as in postTableRequest. Unknown or empty formats keep
        // the text path.
        if (dataFormat != null && !dataFormat.equals("")) {
            if (dataFormat.equals("text")) {
                uniformResourceLocator
                        = "https://api.ocr-cloud.example/rt/ws/v1/ocr/table/text/recg";
            } else if (dataFormat.equals("json")) {
                uniformResourceLocator
                        = "https://api.ocr-cloud.example/rt/ws/v1/ocr/table/json/recg";
            } else if (dataFormat.equals("superjson")) {
                uniformResourceLocator
                        = "https://api.ocr-cloud.example/rt/ws/v1/ocr/table/enhancedjson/recg";
            }
        }
        // Same query layout as the plain sender, with the key unchanged, the code from
        // resolveTableKey, and the encoded whitelist.
        String target = uniformResourceLocator + "?key=" + key
                + "&code=" + resolveTableKey(dataFormat)
                + "&whitelist=" + HttpUtil.encodeParam(whiteListStr);
        // URL and body match the plain sender; only the HttpUtil call differs.
        return HttpUtil.postDataSecure(target, jsonObject.toString());
    }

    /**
     * 表格识别资源标识码
     *
     * @param dataFormat  {@code String} 数据格式
     * @return 资源标识码
     */
    private static String resolveTableKey(final String dataFormat) {
        /* 默认表格识别识别码 */
        String resourceIdentification = "TABLE_TEXT_CODE";

        // This must stay in step with the endpoint choice in both senders. The values text, json
        // and superjson each map to their own code, and any other value, including null or empty,
        // keeps TABLE_TEXT_CODE. Adding a format means changing all three places.
        if (dataFormat != null && !dataFormat.equals("")) {
            if (dataFormat.equals("text")) {
                resourceIdentification
                        = "TABLE_TEXT_CODE";
            } else if (dataFormat.equals("json")) {
                resourceIdentification
                        = "TABLE_JSON_CODE";
            } else if (dataFormat.equals("superjson")) {
                resourceIdentification
                        = "TABLE_SUPERJSON_CODE";
            }
        }

        return resourceIdentification;
    }
}
