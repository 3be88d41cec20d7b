/*
 * Sends an image of a vehicle card, either whole or already cropped, to one of two recognition
 * endpoints and returns the reply string. Each of the eight public methods checks for null
 * arguments and gets the image either from a file, through a two-pass subsampled decode, or from a
 * caller's Bitmap. Each then encodes the image with BitmapUtil and builds the JSON body and query
 * inline instead of through a shared sender. The cropped variants differ only in the endpoint path
 * and the CROPPED_VEHICLE_CARD_CODE resource code. The Https variants post through
 * HttpUtil.postDataSecure and put only uid and image in the body, while the plain ones also add
 * empty lang and color.
 */
package com.gardanex.ocrapi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;

import com.gardanex.HWCloudManager;
import com.gardanex.utils.BitmapUtil;
import com.gardanex.utils.HttpUtil;
import com.gardanex.utils.PackageSignature;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车证识别
 */
public final class VehicleCardRecognizer {
    /* 明文传输 */

    /**
     * 文件车证识别
     *
     * @param path             {@code String} 证件全路径
     * @param key           {@code String} 接口验证码
     * @param whiteListStr     {@code String} 自定义白名单
     * @return {@code UTF-8} 证件识别结果
     */
    public static String recognizeVehicleCardFile(final String path,
           final String key,
            final String whiteListStr) {
        // There is no format or language argument, because the card type is fixed. Any null
        // argument returns the PackageSignature.toJson() string without decoding.
        if (path == null
                || key == null
                || whiteListStr == null) {
            return PackageSignature.toJson();
        }

        Bitmap bitmap = null;
        try {
            final Options bitmapOptions = new Options();
            // Bounds-only pass: BitmapFactory fills in the dimensions without pixels so a
            // subsampling factor can be chosen first.
            bitmapOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bitmapOptions);
            // The factor from BitmapUtil against 960 by 640 drives the decode. For example, a 3840
            // by 2560 file with a factor of 4 comes out at 960 by 640.
            bitmapOptions.inSampleSize = BitmapUtil.calculateInSampleSize(
                    bitmapOptions, 960, 640);
            // This must be cleared before the second decode, or decodeFile would return only
            // dimensions again.
            bitmapOptions.inJustDecodeBounds = false;

            // Full decode at reduced size. BitmapFactory returns null if the path cannot be
            // decoded.
            bitmap = BitmapFactory.decodeFile(path, bitmapOptions);
            final String imageData = BitmapUtil.encodeBitmapData(bitmap);

            // Plain-path body: UID from HWCloudManager, empty lang and color, and the encoded
            // image.
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", HWCloudManager.UID);
            jsonObject.put("lang", "");
            jsonObject.put("color", "");
            jsonObject.put("image", imageData);

            // The resource code is the fixed literal VEHICLE_CARD_CODE. Only the whitelist passes
            // through HttpUtil.encodeParam, while the key is appended as given.
            return HttpUtil.postData("https://api.ocr-cloud.example/rt/ws/v1/ocr/vehiclecard/recg"
                    + "?key="
                    + key
                    + "&code="
                    + "VEHICLE_CARD_CODE"
                    + "&whitelist="
                    + HttpUtil.encodeParam(whiteListStr),
                    jsonObject.toString());
        } catch (final Exception e) {
            // This plain path catches every Exception, so any failure while decoding, encoding,
            // building JSON or posting is printed and returned as null.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 位图车证识别
     *
     * @param bitmap           {@code Bitmap} 位图文件
     * @param key           {@code String} 接口验证码
     * @param whiteListStr     {@code String} 自定义白名单
     * @return {@code UTF-8} 证件识别结果
     */
    public static String recognizeVehicleCardBitmap(final Bitmap bitmap,
           final String key,
            final String whiteListStr) {
        // The Bitmap is encoded as the caller passed it, with no subsampling. Any null argument
        // returns the PackageSignature.toJson() string.
        if (bitmap == null || key == null || whiteListStr == null) {
            return PackageSignature.toJson();
        }

        try {
            final String imageData = BitmapUtil.encodeBitmapData(bitmap);

            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", HWCloudManager.UID);
            jsonObject.put("lang", "");
            jsonObject.put("color", "");
            jsonObject.put("image", imageData);

            // Same endpoint and VEHICLE_CARD_CODE query as the file variant.
            return HttpUtil.postData("https://api.ocr-cloud.example/rt/ws/v1/ocr/vehiclecard/recg"
                    + "?key="
                    + key
                    + "&code="
                    + "VEHICLE_CARD_CODE"
                    + "&whitelist="
                    + HttpUtil.encodeParam(whiteListStr),
                    jsonObject.toString());
        } catch (final Exception e) {
            // Every Exception ends here and the caller receives null.
            e.printStackTrace();
            return null;
        }
    }

    /* 安全传输 */

    /**
     * 文件车证识别
     *
     * @param path             {@code String} 证件全路径
     * @param key           {@code String} 接口验证码
     * @param whiteListStr     {@code String} 自定义白名单
     * @return {@code UTF-8} 证件识别结果
     */
    public static String recognizeVehicleCardFileHttps(final String path,
           final String key,
            final String whiteListStr) {
        // Same checks and two-pass decode as recognizeVehicleCardFile, but this variant posts
        // through HttpUtil.postDataSecure.
        if (path == null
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

            // Second pass with inJustDecodeBounds cleared, giving the subsampled bitmap to encode.
            bitmap = BitmapFactory.decodeFile(path, bitmapOptions);
            final String imageData = BitmapUtil.encodeBitmapData(bitmap);

            // In the Https variants the body holds only uid and image, without the lang and color
            // fields the plain variants add.
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", HWCloudManager.UID);
            jsonObject.put("image", imageData);

            // Same URL and query as the plain file variant, sent through postDataSecure.
            return HttpUtil.postDataSecure("https://api.ocr-cloud.example/rt/ws/v1/ocr/vehiclecard/recg"
                    + "?key="
                    + key
                    + "&code="
                    + "VEHICLE_CARD_CODE"
                    + "&whitelist="
                    + HttpUtil.encodeParam(whiteListStr),
                    jsonObject.toString());
        } catch (final JSONException e) {
            // Only JSONException is caught here, unlike the plain variants, so other exceptions
            // from decoding, encoding or posting reach the caller.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 位图车证识别
     *
     * @param bitmap           {@code Bitmap} 位图文件
     * @param key           {@code String} 接口验证码
     * @param whiteListStr     {@code String} 自定义白名单
     * @return {@code UTF-8} 证件识别结果
     */
    public static String recognizeVehicleCardBitmapHttps(final Bitmap bitmap,
        final String key,
            final String whiteListStr) {
        // Encodes the caller's Bitmap without resizing and sends it through postDataSecure. Any
        // null argument returns the PackageSignature.toJson() string.
        if (bitmap == null
                || key == null
                || whiteListStr == null) {
            return PackageSignature.toJson();
        }

        try {
            final String imageData = BitmapUtil.encodeBitmapData(bitmap);

            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", HWCloudManager.UID);
            jsonObject.put("image", imageData);

            // Same endpoint and VEHICLE_CARD_CODE query, with a body of only uid and image.
            return HttpUtil.postDataSecure("https://api.ocr-cloud.example/rt/ws/v1/ocr/vehiclecard/recg"
                    + "?key="
                    + key
                    + "&code="
                    + "VEHICLE_CARD_CODE"
                    + "&whitelist="
                    + HttpUtil.encodeParam(whiteListStr),
                    jsonObject.toString());
        } catch (final JSONException e) {
            e.printStackTrace();
            // Only JSONException is turned into null; other exceptions propagate.
            return null;
        }
    }

    /**
     * 文件车证识别(已裁剪)
     *
     * @param path         {@code String} 证件全路径
     * @param key          {@code String} 接口验证码
     * @param whiteListStr {@code String} 自定义白名单
     * @return {@code UTF-8} 车证识别结果
     */
    public static String recognizeCroppedVehicleCardFile(final String path,
            final String key,
            final String whiteListStr) {
        // For an image already cropped to the card: the decode and body match
        // recognizeVehicleCardFile, and only the endpoint path and resource code differ.
        if (path == null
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

            // Full decode at the subsampling factor chosen from the bounds pass.
            bitmap = BitmapFactory.decodeFile(path, bitmapOptions);
            final String imageData = BitmapUtil.encodeBitmapData(bitmap);

            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", HWCloudManager.UID);
            jsonObject.put("lang", "");
            jsonObject.put("color", "");
            jsonObject.put("image", imageData);

            // Cropped endpoint path with the fixed code CROPPED_VEHICLE_CARD_CODE. The key is
            // appended as given and the whitelist goes through HttpUtil.encodeParam.
            return HttpUtil.postData("https://api.ocr-cloud.example/rt/ws/v1/ocr/vehiclecard/cropped/recg"
                            + "?key="
                            + key
                            + "&code="
                            + "CROPPED_VEHICLE_CARD_CODE"
                            + "&whitelist="
                            + HttpUtil.encodeParam(whiteListStr),
                    jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
            // Every Exception becomes null on this plain path.
            return null;
        }
    }

    /**
     * 位图车证识别(已裁剪)
     *
     * @param bitmap       {@code Bitmap} 位图文件
     * @param key          {@code String} 接口验证码
     * @param whiteListStr {@code String} 自定义白名单
     * @return {@code UTF-8} 车证识别结果
     */
    public static String recognizeCroppedVehicleCardBitmap(final Bitmap bitmap,
            final String key,
            final String whiteListStr) {
        // Cropped counterpart of recognizeVehicleCardBitmap. The Bitmap is sent at its own size.
        if (bitmap == null || key == null || whiteListStr == null) {
            return PackageSignature.toJson();
        }

        try {
            final String imageData = BitmapUtil.encodeBitmapData(bitmap);

            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", HWCloudManager.UID);
            jsonObject.put("lang", "");
            jsonObject.put("color", "");
            jsonObject.put("image", imageData);

            // Cropped endpoint and CROPPED_VEHICLE_CARD_CODE, posted through HttpUtil.postData.
            return HttpUtil.postData("https://api.ocr-cloud.example/rt/ws/v1/ocr/vehiclecard/cropped/recg"
                            + "?key="
                            + key
                            + "&code="
                            + "CROPPED_VEHICLE_CARD_CODE"
                            + "&whitelist="
                            + HttpUtil.encodeParam(whiteListStr),
                    jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 文件车证识别(已裁剪)
     *
     * @param path         {@code String} 证件全路径
     * @param key          {@code String} 接口验证码
     * @param whiteListStr {@code String} 自定义白名单
     * @return {@code UTF-8} 车证识别结果
     */
    public static String recognizeCroppedVehicleCardFileHttps(final String path,
            final String key,
            final String whiteListStr) {
        // Cropped counterpart of recognizeVehicleCardFileHttps, with the same two-pass decode and
        // postDataSecure.
        if (path == null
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

            bitmap = BitmapFactory.decodeFile(path, bitmapOptions);
            final String imageData = BitmapUtil.encodeBitmapData(bitmap);

            // The body holds only uid and image, as in the other Https variants.
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", HWCloudManager.UID);
            jsonObject.put("image", imageData);

            // Cropped endpoint path and code, sent through postDataSecure.
            return HttpUtil.postDataSecure("https://api.ocr-cloud.example/rt/ws/v1/ocr/vehiclecard/cropped/recg"
                            + "?key="
                            + key
                            + "&code="
                            + "CROPPED_VEHICLE_CARD_CODE"
                            + "&whitelist="
                            + HttpUtil.encodeParam(whiteListStr),
                    jsonObject.toString());
        } catch (final JSONException e) {
            e.printStackTrace();
            // Only JSONException becomes null; other exceptions reach the caller.
            return null;
        }
    }

    /**
     * 位图车证识别(已裁剪)
     *
     * @param bitmap       {@code Bitmap} 位图文件
     * @param key          {@code String} 接口验证码
     * @param whiteListStr {@code String} 自定义白名单
     * @return {@code UTF-8} 车证识别结果
     */
    public static String recognizeCroppedVehicleCardBitmapHttps(
            final Bitmap bitmap,
            final String key,
            final String whiteListStr) {
        // Cropped counterpart of recognizeVehicleCardBitmapHttps. The caller's Bitmap is encoded
        // without resizing.
        if (bitmap == null || key == null || whiteListStr == null) {
            return PackageSignature.toJson();
        }

        try {
            final String imageData = BitmapUtil.encodeBitmapData(bitmap);

            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", HWCloudManager.UID);
            jsonObject.put("image", imageData);

            // Cropped endpoint with CROPPED_VEHICLE_CARD_CODE, and a body of only uid and image.
            return HttpUtil.postDataSecure("https://api.ocr-cloud.example/rt/ws/v1/ocr/vehiclecard/cropped/recg"
                            + "?key="
                            + key
                            + "&code="
                            + "CROPPED_VEHICLE_CARD_CODE"
                            + "&whitelist="
                            + HttpUtil.encodeParam(whiteListStr),
                    jsonObject.toString());
        } catch (final JSONException e) {
            e.printStackTrace();
            // JSONException is printed and turned into null; anything else propagates.
            return null;
        }
    }
}
