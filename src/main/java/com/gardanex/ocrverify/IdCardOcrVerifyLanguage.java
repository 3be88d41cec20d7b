/*
 * Sends an ID card image to a remote recognition-and-verification endpoint and returns the raw
 * response text. Each overload checks its three arguments for null and turns the image into a
 * string with BitmapUtil.encodeBitmapData. It wraps that string with HWCloudManager.UID in a JSON
 * body and posts it through HttpUtil.postDataSecure. The URL carries the key, a fixed code and the
 * whitelist passed through HttpUtil.encodeParam. File-path overloads first decode the file
 * subsampled toward 960x640. The 4Https overloads build the identical request and differ only in
 * catching JSONException alone.
 */
package com.gardanex.ocrverify;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.gardanex.HWCloudManager;
import com.gardanex.ResultNullError;
import com.gardanex.utils.BitmapUtil;
import com.gardanex.utils.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class IdCardOcrVerifyLanguage
{
    public static String idCardOcrVerifyDiscern(String idCardPicPath, String androidKey, String whitelist)
    {
        // A null argument yields ResultNullError.getValue() rather than null, so callers can tell
        // bad input apart from a caught exception, which returns null.
        if (null == idCardPicPath || null == androidKey || null == whitelist)
        {
            return ResultNullError.getValue();
        }

        String idcardParamData = null;
        try
        {

            // The first pass with inJustDecodeBounds only fills options.outWidth and outHeight
            // without allocating pixels, so the sampling factor can be chosen before the real
            // decode.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(idCardPicPath, options);
            // The sampling factor must be set and inJustDecodeBounds cleared before the second
            // decode, otherwise decodeFile again returns no bitmap.
            options.inSampleSize = BitmapUtil.calculateInSampleSize(options, 960, 640);
            options.inJustDecodeBounds = false;
            Bitmap BitmapOrg = BitmapFactory.decodeFile(idCardPicPath, options);

            idcardParamData = BitmapUtil.encodeBitmapData(BitmapOrg);

            JSONObject paramJson = new JSONObject();
            paramJson.put("uid", HWCloudManager.UID);
            paramJson.put("image", idcardParamData);

            // Key and whitelist both go into the query string, but only the whitelist is passed
            // through encodeParam, so the key is appended exactly as given.
            String url =
                    "https://api.gardanex.com/rt/ws/v1/ocrverify/idcard/recgverify?key=" + androidKey + "&code="
                            + "YOUR_OCRVERIFY_APPCODE" + "&whitelist=" + HttpUtil.encodeParam(whitelist);

            // The response body is returned unparsed, and interpreting it is left to the caller.
            String result = HttpUtil.postDataSecure(url, paramJson.toString());

            return result;
        }
        catch (Exception e)
        {
            // Any exception, whether from decoding, encoding or the request, ends in a logged
            // stack trace and a null result.
            e.printStackTrace();
            return null;
        }

    }

    public static String idCardOcrVerifyDiscern(Bitmap idCardPicBitmap, String androidKey, String whitelist)
    {
        if (null == idCardPicBitmap || null == androidKey || null == whitelist)
        {
            return ResultNullError.getValue();
        }

        String idcardParamData = null;
        try
        {
            // The caller's bitmap is encoded at its own size, with no subsampling on this path.
            idcardParamData = BitmapUtil.encodeBitmapData(idCardPicBitmap);

            JSONObject paramJson = new JSONObject();
            paramJson.put("uid", HWCloudManager.UID);
            paramJson.put("image", idcardParamData);

            String url =
                    "https://api.gardanex.com/rt/ws/v1/ocrverify/idcard/recgverify?key=" + androidKey + "&code="
                            + "YOUR_OCRVERIFY_APPCODE" + "&whitelist=" + HttpUtil.encodeParam(whitelist);

            String result = HttpUtil.postDataSecure(url, paramJson.toString());

            return result;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }

    }

    public static String idCardOcrVerifyDiscern4Https(String idCardPicPath, String androidKey, String whitelist)
    {
        if (null == idCardPicPath || null == androidKey || null == whitelist)
        {
            return ResultNullError.getValue();
        }

        String idcardParamData = null;
        try
        {

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(idCardPicPath, options);
            options.inSampleSize = BitmapUtil.calculateInSampleSize(options, 960, 640);
            options.inJustDecodeBounds = false;
            Bitmap BitmapOrg = BitmapFactory.decodeFile(idCardPicPath, options);

            idcardParamData = BitmapUtil.encodeBitmapData(BitmapOrg);

            JSONObject paramJson = new JSONObject();
            paramJson.put("uid", HWCloudManager.UID);
            paramJson.put("image", idcardParamData);

            String url =
                    "https://api.gardanex.com/rt/ws/v1/ocrverify/idcard/recgverify?key=" + androidKey + "&code="
                            + "YOUR_OCRVERIFY_APPCODE" + "&whitelist=" + HttpUtil.encodeParam(whitelist);

            String result = HttpUtil.postDataSecure(url, paramJson.toString());

            return result;
        }
        catch (JSONException e)
        {
            // Only JSONException is caught here, so unchecked exceptions from decoding, encoding
            // or the request reach the caller instead of becoming null.
            e.printStackTrace();
            return null;
        }

    }

    public static String idCardOcrVerifyDiscern4Https(Bitmap idCardPicBitmap, String androidKey, String whitelist)
    {
        if (null == idCardPicBitmap || null == androidKey || null == whitelist)
        {
            return ResultNullError.getValue();
        }

        String idcardParamData = null;
        try
        {

            idcardParamData = BitmapUtil.encodeBitmapData(idCardPicBitmap);

            JSONObject paramJson = new JSONObject();
            paramJson.put("uid", HWCloudManager.UID);
            paramJson.put("image", idcardParamData);

            String url =
                    "https://api.gardanex.com/rt/ws/v1/ocrverify/idcard/recgverify?key=" + androidKey + "&code="
                            + "YOUR_OCRVERIFY_APPCODE" + "&whitelist=" + HttpUtil.encodeParam(whitelist);

            String result = HttpUtil.postDataSecure(url, paramJson.toString());

            return result;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            return null;
        }

    }

}
