package com.gardanex;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.gardanex.face.FaceCloudClient;
import com.gardanex.handapi.HandFormulaApi;
import com.gardanex.handapi.LineApi;
import com.gardanex.handapi.LineTypeTwoApi;
import com.gardanex.handapi.SingleCharApi;
import com.gardanex.ocrapi.BankCardApi;
import com.gardanex.ocrapi.BusinessCardApi;
import com.gardanex.ocrapi.DriverCardApi;
import com.gardanex.ocrapi.FormulaApi;
import com.gardanex.ocrapi.IdCardApi;
import com.gardanex.ocrapi.NumberApi;
import com.gardanex.ocrapi.PassportApi;
import com.gardanex.ocrapi.TableRecognizer;
import com.gardanex.ocrapi.TextRecognizer;
import com.gardanex.ocrapi.VehicleCardRecognizer;
import com.gardanex.utils.PackageSignature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * This class is a facade over the recognition APIs. Every call passes the same appKey and
 * deviceSignature captured at construction, so those values cannot change afterwards without
 * building a new manager.
 */
public class HWCloudManager {


    private Context context;
    private String appKey;
    private String deviceSignature;
    /**
     * This static field is shared by all instances. Every constructor call overwrites it, so it
     * holds the ID computed by the most recently built manager.
     */
    public static String UID;


    /**
     * The context must be non-null, because its package name and signature are read immediately.
     * Construction also runs generateID, so the permissions that method reads under are needed
     * before any recognizer is used.
     */
    public HWCloudManager(Context con, String androidKey) {
        this.context = con;
        this.appKey = androidKey;
        String packageName = this.context.getPackageName();
        PackageSignature ps = new PackageSignature(con);
        String signature = ps.getSignature(packageName);
        // The signature and package name are sent together, separated by ";". For example, a
        // package "com.example.app" gives "<signature>;com.example.app".
        deviceSignature = signature + ";" + packageName;
        Log.i("HWCloudManager", deviceSignature);
        // UID is reassigned on each construction, not only the first.
        UID = generateID();
    }

    /**
     * This constructor performs the same setup as the two-argument one.
     */
    public HWCloudManager(Context con, String androidKey, String secKey) {
        this.context = con;
        this.appKey = androidKey;
        String packageName = this.context.getPackageName();
        PackageSignature ps = new PackageSignature(con);
        String signature = ps.getSignature(packageName);
        deviceSignature = signature + ";" + packageName;
        Log.i("HWCloudManager", deviceSignature);
        UID = generateID();
    }


    /**
     * 手写单字识别
     */
    public String handSingleLanguage(String image_coder, String cand_coder, String serializedChar) {
        return SingleCharApi.recognizeSingle(image_coder,cand_coder,
				serializedChar, appKey, deviceSignature);
    }

    /**
     * Https算法 手写单字识别
     */
    public String handSingleLanguage4Https(String image_coder, String cand_coder, String serializedChar) {
        return SingleCharApi.recognizeSingleSecure(image_coder,cand_coder,
				serializedChar, appKey, deviceSignature);
    }

    /**
     * 手写串识别
     */
    public String handLineLanguage(String cand_coder, String strokeBuffer) {
        return LineApi.recognizeLine(cand_coder,
				strokeBuffer, appKey, deviceSignature);
    }

    /**
     * Https算法 手写串识别
     */
    public String handLineLanguage4Https(String cand_coder, String strokeBuffer) {
        return LineApi.recognizeLineSecure(cand_coder,
				strokeBuffer, appKey, deviceSignature);
    }

    /**
     * 手写连写识别
     */
    public String handRepeatLanguage(String cand_coder, String strokeBuffer) {
        return LineTypeTwoApi.recognizeLineTypeTwo(cand_coder,
				strokeBuffer, appKey, deviceSignature);
    }

    /**
     * Https算法 手写连写识别
     */
    public String handRepeatLanguage4Https(String cand_coder, String strokeBuffer) {
        return LineTypeTwoApi.recognizeLineTypeTwoSecure(cand_coder,
				strokeBuffer, appKey, deviceSignature);
    }

    /**
     * 手写公式识别
     */
    public String formulaLanguage(String strokeBuffer) {
        return HandFormulaApi.recognizeFormula(strokeBuffer, appKey, deviceSignature);
    }

    /**
     * Https算法 手写公式识别
     */
    public String formulaLanguage4Https(String strokeBuffer) {
        return HandFormulaApi.recognizeFormulaSecure(strokeBuffer, appKey, deviceSignature);
    }

    /**
     * 手写串识别
     */
    public String handLineLanguagePrivate(String cand_coder, String strokeBuffer, String version, String leveltype) {
        // The extra version and leveltype arguments are passed through unchanged, before the
        // credentials, in the order the detailed LineApi call takes them.
        return LineApi.recognizeLineDetailed(cand_coder,
				strokeBuffer,version, leveltype, appKey, deviceSignature);
    }

    /**
     * Https算法 手写串识别
     */
    public String handLineLanguage4HttpsPrivate(String cand_coder, String strokeBuffer, String version, String leveltype) {
        return LineApi.recognizeLineDetailedSecure(cand_coder,
				strokeBuffer,version, leveltype, appKey, deviceSignature);
    }

    /**
     * The file path and Bitmap overloads go to separate recognizer methods. Each variant named
     * 4Https calls the matching Secure or Https method of the same API.
     */
    public String textLanguage(String language, String filePath) {
        return TextRecognizer.recognizeTextFile(language, filePath, appKey,
                deviceSignature);
    }

    public String textLanguage(String language, Bitmap bitmap) {
        return TextRecognizer.recognizeTextBitmap(language, bitmap, appKey, deviceSignature);
    }

    public String textLanguage4Https(String language, String filePath) {
        return TextRecognizer.recognizeTextFileHttps(language, filePath, appKey,
                deviceSignature);
    }

    public String textLanguage4Https(String language, Bitmap bitmap) {
        return TextRecognizer.recognizeTextBitmapHttps(language, bitmap, appKey, deviceSignature);
    }

    public String idCardLanguage(String filePath) {
        return IdCardApi.recognizeIdCardFile(filePath, appKey,
                deviceSignature);
    }

    public String idCardLanguage(Bitmap bitmap) {
        return IdCardApi.recognizeIdCardBitmap(bitmap, appKey,
                deviceSignature);
    }

    public String idCardLanguage4Https(String filePath) {
        return IdCardApi.recognizeIdCardFileSecure(filePath, appKey,
                deviceSignature);
    }

    public String idCardLanguage4Https(Bitmap bitmap) {
        return IdCardApi.recognizeIdCardBitmapSecure(bitmap, appKey,
                deviceSignature);
    }

    /**
     * Crop variants call the cropped-image recognizers. They keep the same argument order as the
     * full-image calls.
     */
    public String idCardCropLanguage(String filePath) {
        return IdCardApi.recognizeCroppedIdCardFile(filePath, appKey,
                deviceSignature);
    }

    public String idCardCropLanguage(Bitmap bitmap) {
        return IdCardApi.recognizeCroppedIdCardBitmap(bitmap, appKey,
                deviceSignature);
    }

    public String idCardCropLanguage4Https(String filePath) {
        return IdCardApi.recognizeCroppedIdCardFileSecure(filePath, appKey,
                deviceSignature);
    }

    public String idCardCropLanguage4Https(Bitmap bitmap) {
        return IdCardApi.recognizeCroppedIdCardBitmapSecure(bitmap, appKey,
                deviceSignature);
    }

    public String cardLanguage(String language, String filePath) {
        return BusinessCardApi.recognizeFile(language, filePath, appKey,
                deviceSignature);
    }

    public String cardLanguage(String language, Bitmap bitmap) {
        return BusinessCardApi.recognizeBitmap(language, bitmap, appKey, deviceSignature);
    }

    public String cardLanguage4Https(String language, String filePath) {
        return BusinessCardApi.recognizeFileHttps(language, filePath, appKey,
                deviceSignature);
    }

    public String cardLanguage4Https(String language, Bitmap bitmap) {
        return BusinessCardApi.recognizeBitmapHttps(language, bitmap, appKey, deviceSignature);
    }

    public String numberRecg(String filePath) {
        return NumberApi.recognizeNumberFile(filePath, appKey,
                deviceSignature);
    }

    public String numberRecg4Https(String filePath) {
        return NumberApi.recognizeNumberFileSecure(filePath, appKey,
                deviceSignature);
    }

    public String numberRecg(Bitmap bitmap) {
        return NumberApi.recognizeNumberBitmap(bitmap, appKey,
                deviceSignature);
    }

    public String numberRecg4Https(Bitmap bitmap) {
        return NumberApi.recognizeNumberBitmapSecure(bitmap, appKey,
                deviceSignature);
    }

    public String passportLanguage(String filePath) {
        return PassportApi.recognizePassportFile(filePath, appKey,
                deviceSignature);
    }

    public String passportLanguage(Bitmap bitmap) {
        return PassportApi.recognizePassportBitmap(bitmap, appKey,
                deviceSignature);
    }

    public String passportLanguage4Https(String filePath) {
        return PassportApi.recognizePassportFileSecure(filePath, appKey,
                deviceSignature);
    }

    public String passportLanguage4Https(Bitmap bitmap) {
        return PassportApi.recognizePassportBitmapSecure(bitmap, appKey,
                deviceSignature);
    }

    public String bankCardLanguage(String filePath) {
        return BankCardApi.recognizeBankCardFile(filePath, appKey,
                deviceSignature);
    }

    public String bankCardLanguage(Bitmap bitmap) {
        return BankCardApi.recognizeBankCardBitmap(bitmap, appKey,
                deviceSignature);
    }

    public String bankCardLanguage4Https(String filePath) {
        return BankCardApi.recognizeBankCardFileSecure(filePath, appKey,
                deviceSignature);
    }

    public String bankCardLanguage4Https(Bitmap bitmap) {
        return BankCardApi.recognizeBankCardBitmapSecure(bitmap, appKey,
                deviceSignature);
    }

    public String bankCardCropLanguage(String filePath) {
        return BankCardApi.recognizeCroppedBankCardFile(filePath, appKey,
                deviceSignature);
    }

    public String bankCardCropLanguage(Bitmap bitmap) {
        return BankCardApi.recognizeCroppedBankCardBitmap(bitmap, appKey,
                deviceSignature);
    }

    public String bankCardCropLanguage4Https(String filePath) {
        return BankCardApi.recognizeCroppedBankCardFileSecure(filePath, appKey,
                deviceSignature);
    }

    public String bankCardCropLanguage4Https(Bitmap bitmap) {
        return BankCardApi.recognizeCroppedBankCardBitmapSecure(bitmap, appKey,
                deviceSignature);
    }

    public String driverCardLanguage(String filePath) {
        return DriverCardApi.recognizeFile(filePath, appKey,
                deviceSignature);
    }

    public String driverCardLanguage4Https(String filePath) {
        return DriverCardApi.recognizeFileHttps(filePath, appKey,
                deviceSignature);
    }

    public String driverCardLanguage4Https(Bitmap bitmap) {
        return DriverCardApi.recognizeBitmapHttps(bitmap, appKey,
                deviceSignature);
    }

    public String driverCardLanguage(Bitmap bitmap) {
        return DriverCardApi.recognizeBitmap(bitmap, appKey,
                deviceSignature);
    }

    public String driverCardCropLanguage(String filePath) {
        return DriverCardApi.recognizeCroppedFile(filePath, appKey,
                deviceSignature);
    }
    public String driverCardCropLanguage(Bitmap bitmap) {
        return DriverCardApi.recognizeCroppedBitmap(bitmap, appKey,
                deviceSignature);
    }
    public String driverCardCropLanguage4Https(String filePath) {
        return DriverCardApi.recognizeCroppedFileHttps(filePath, appKey,
                deviceSignature);
    }
    public String driverCardCropLanguage4Https(Bitmap bitmap) {
        return DriverCardApi.recognizeCroppedBitmapHttps(bitmap, appKey,
                deviceSignature);
    }

    public String vehicleCardLanguage(String filePath) {
        return VehicleCardRecognizer.recognizeVehicleCardFile(filePath, appKey, deviceSignature);
    }

    public String vehicleCardLanguage(Bitmap bitmap) {
        return VehicleCardRecognizer.recognizeVehicleCardBitmap(bitmap, appKey, deviceSignature);
    }

    public String vehicleCardLanguage4Https(String filePath) {
        return VehicleCardRecognizer.recognizeVehicleCardFileHttps(filePath, appKey, deviceSignature);
    }

    public String vehicleCardLanguage4Https(Bitmap bitmap) {
        return VehicleCardRecognizer.recognizeVehicleCardBitmapHttps(bitmap, appKey, deviceSignature);
    }

    public String vehicleCardCropLanguage(String filePath) {
        return VehicleCardRecognizer.recognizeCroppedVehicleCardFile(filePath, appKey, deviceSignature);
    }

    public String vehicleCardCropLanguage(Bitmap bitmap) {
        return VehicleCardRecognizer.recognizeCroppedVehicleCardBitmap(bitmap, appKey, deviceSignature);
    }

    public String vehicleCardCropLanguage4Https(String filePath) {
        return VehicleCardRecognizer.recognizeCroppedVehicleCardFileHttps(filePath, appKey, deviceSignature);
    }

    public String vehicleCardCropLanguage4Https(Bitmap bitmap) {
        return VehicleCardRecognizer.recognizeCroppedVehicleCardBitmapHttps(bitmap, appKey, deviceSignature);
    }

    public String tableLanguage(String language, String filePath) {
        return TableRecognizer.recognizeFile(language, filePath, appKey,
                deviceSignature);
    }

    public String tableLanguage(String language, Bitmap bitmap) {
        return TableRecognizer.recognizeBitmap(language, bitmap, appKey, deviceSignature);
    }

    public String tableLanguage4Https(String language, String filePath) {
        return TableRecognizer.recognizeFileHttps(language, filePath, appKey,
                deviceSignature);
    }

    public String tableLanguage4Https(String language, Bitmap bitmap) {
        return TableRecognizer.recognizeBitmapHttps(language, bitmap, appKey, deviceSignature);
    }

    public String formulaOCRLanguage(String filePath) {
        return FormulaApi.recognizeFile(filePath, appKey,
                deviceSignature);
    }

    public String formulaOCRLanguage(Bitmap bitmap) {
        return FormulaApi.recognizeBitmap(bitmap, appKey,
                deviceSignature);
    }

    public String formulaOCRLanguage4Https(String filePath) {
        return FormulaApi.recognizeFileHttps(filePath, appKey,
                deviceSignature);
    }

    public String formulaOCRLanguage4Https(Bitmap bitmap) {
        return FormulaApi.recognizeBitmapHttps(bitmap, appKey,
                deviceSignature);
    }

    public String faceAgeLanguage(String filePath) {
        return FaceCloudClient.recogAgeFromPath(filePath, appKey,
                deviceSignature);
    }

    public String faceAgeLanguage4Https(String filePath) {
        return FaceCloudClient.recogAgeFromPathSecure(filePath, appKey,
                deviceSignature);
    }

    public String faceAgeLanguage(Bitmap bitmap) {
        return FaceCloudClient.recogAgeFromBitmap(bitmap, appKey,
                deviceSignature);
    }

    public String faceAgeLanguage4Https(Bitmap bitmap) {
        return FaceCloudClient.recogAgeFromBitmapSecure(bitmap, appKey,
                deviceSignature);
    }

    public String faceKplLanguage(String filePath) {
        return FaceCloudClient.recogKplFromPath(filePath, appKey,
                deviceSignature);
    }

    public String faceKplLanguage4Https(String filePath) {
        return FaceCloudClient.recogKplFromPathSecure(filePath, appKey,
                deviceSignature);
    }

    public String faceKplLanguage(Bitmap bitmap) {
        return FaceCloudClient.recogKplFromBitmap(bitmap, appKey,
                deviceSignature);
    }

    public String faceKplLanguage4Https(Bitmap bitmap) {
        return FaceCloudClient.recogKplFromBitmapSecure(bitmap, appKey,
                deviceSignature);
    }

    /**
     * The face image comes first and the ID card image second. The order matches the parameter
     * order of compareFaceIdFromPaths.
     */
    public String face2IdCardLanguage(String faceFilePath, String idCardFilePath) {
        return FaceCloudClient.compareFaceIdFromPaths(faceFilePath, idCardFilePath, appKey,
                deviceSignature);
    }

    public String face2IdCardLanguage4Https(String faceFilePath, String idCardFilePath) {
        return FaceCloudClient.compareFaceIdFromPathsSecure(faceFilePath,idCardFilePath,appKey,deviceSignature);
    }

    public String face2IdCardLanguage(Bitmap faceBitmap, Bitmap idCardBitmap) {
        return FaceCloudClient.compareFaceIdFromBitmaps(faceBitmap, idCardBitmap, appKey,
                deviceSignature);
    }

    public String face2IdCardLanguage4Https(Bitmap faceBitmap, Bitmap idCardBitmap) {
        return FaceCloudClient.compareFaceIdFromBitmapsSecure(faceBitmap, idCardBitmap, appKey,
                deviceSignature);
    }

    /**
     * The two face paths are passed in the order they were given.
     */
    public String face2FaceLanguage(String face1FilePath, String face2FilePath) {
        return FaceCloudClient.compareTemplateFromPaths(face1FilePath, face2FilePath, appKey,
                deviceSignature);
    }

    public String face2FaceLanguage4Https(String face1FilePath, String face2FilePath) {
        return FaceCloudClient.compareTemplateFromPathsSecure(face1FilePath, face2FilePath, appKey, deviceSignature);
    }

    public String face2FaceLanguage(Bitmap face1Bitmap, Bitmap face2Bitmap) {
        return FaceCloudClient.compareTemplateFromBitmaps(face1Bitmap, face2Bitmap, appKey,
                deviceSignature);
    }

    public String face2FaceLanguage4Https(Bitmap face1Bitmap, Bitmap face2Bitmap) {
        return FaceCloudClient.compareTemplateFromBitmapsSecure(face1Bitmap, face2Bitmap, appKey,
                deviceSignature);
    }

    /**
     * Builds a device identifier from the IMEI, build properties, ANDROID_ID, the Wi-Fi MAC and
     * the Bluetooth MAC, then returns their MD5 digest as 32 uppercase hex characters. The same
     * inputs always give the same ID.
     */
    public String generateID() {
        TelephonyManager tm = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
        // Reading the device ID through TelephonyManager requires the phone-state permission on
        // Android.
        String imei = tm.getDeviceId();
        // 获取手机的主板版本
        String board = Build.BOARD;
        String brand = Build.BRAND;
        String cpu = Build.CPU_ABI;
        String device = Build.DEVICE;
        String display = Build.DISPLAY;
        String host = Build.HOST;
        String id = Build.ID;

        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String product = Build.PRODUCT;
        String tags = Build.TAGS;
        String type = Build.TYPE;
        String user = Build.USER;


        // Each build string adds one digit, its length mod 10, after a fixed "35" prefix, so b_s
        // is always 15 characters. For example, a BOARD of length 7 gives "7" and a BRAND of
        // length 12 gives "2". Only the lengths count, so two devices whose fields have equal
        // lengths get the same b_s.
        String b_s = "35" + board.length() % 10 + "" + brand.length() % 10
                + "" + cpu.length() % 10 + "" + device.length() % 10
                + "" + display.length() % 10 + "" + host.length() % 10
                + "" + id.length() % 10 + "" + manufacturer.length() % 10
                + "" + model.length() % 10 + "" + product.length() % 10
                + "" + tags.length() % 10 + "" + type.length() % 10
                + "" + user.length() % 10;

        String AndroidId = Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.ANDROID_ID);


        WifiManager wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);

        // getConnectionInfo() reports the MAC of the current Wi-Fi connection. Reading it requires
        // Wi-Fi state access.
        String mac = wifiManager.getConnectionInfo().getMacAddress();


        BluetoothAdapter blue = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter() returns null on devices without Bluetooth, and getAddress() requires
        // Bluetooth permission.
        String bluemac = blue.getAddress();


        // The device values are joined with no separator, so the hash depends on their exact
        // order: imei, b_s, AndroidId, mac, bluemac. Reordering them or adding a separator changes
        // every generated ID.
        String code = imei + b_s + AndroidId + mac + bluemac;

        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }


        // The length passed here is the character count of code, and it is applied to the byte
        // array that getBytes() returns.
        messageDigest.update(code.getBytes(), 0, code.length());

        byte[] md5 = messageDigest.digest();

        String hs = new String();
        for (int i = 0; i < md5.length; i++) {
            // Masking with 0xff turns the signed byte into 0..255. Without it, a byte like
            // (byte)0xF0 would become -16 and toHexString would give "fffffff0".
            int val = (md5[i]) & 0xff;

            // Values 0..15 give a single hex digit, so a leading "0" keeps every byte at exactly
            // two characters. For example, 10 becomes "0a". The 16-byte MD5 digest always gives 32
            // characters.
            if (val <= 15)
                hs = hs + "0";
            hs = hs + Integer.toHexString(val);

        }
        // The result is uppercase hex. For example, a first byte of 0xab starts the ID with "AB".
        hs = hs.toUpperCase();

        return hs;
    }
}
