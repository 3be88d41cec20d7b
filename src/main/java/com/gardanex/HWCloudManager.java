/*
 * Wraps a set of remote recognition services behind one object, so callers never handle the
 * credentials themselves. Each public method passes its image file path, Bitmap or stroke data to
 * a static call on one recognition class, and adds the androidKey and whitelist fields at the end
 * of the argument list. The constructor must run first: it builds the whitelist from the package
 * signature and package name, then sets the static UID by hashing device identifiers in
 * generateID. Methods ending in 4Https go to the matching Https call of the same class, and the
 * rest use the plain call. Each result is returned unchanged as the String the underlying call
 * gives back, with no parsing, caching or checking here.
 */
package com.gardanex;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.gardanex.face.FaceLanguage;
import com.gardanex.handapi.FormulaLanguage;
import com.gardanex.handapi.HandLineLanguage;
import com.gardanex.handapi.HandRepeatLanguage;
import com.gardanex.handapi.HandSingleLanguage;
import com.gardanex.handapi.LineApi;
import com.gardanex.ocrapi.BankCardLanguage;
import com.gardanex.ocrapi.BusinessCardApi;
import com.gardanex.ocrapi.BusinessLicenseLanguage;
import com.gardanex.ocrapi.DriverCardApi;
import com.gardanex.ocrapi.FormulaOCRLanguage;
import com.gardanex.ocrapi.IDCardLanguage;
import com.gardanex.ocrapi.NumberLanguage;
import com.gardanex.ocrapi.PassportLanguage;
import com.gardanex.ocrapi.TableLanguage;
import com.gardanex.ocrapi.TextLanguage;
import com.gardanex.ocrapi.VehicleCardLanguage;
import com.gardanex.ocrverify.FaceIdCardOcrVerifyLanguage;
import com.gardanex.ocrverify.FaceIdCardVerifyLanguage;
import com.gardanex.ocrverify.IdCardOcrVerifyLanguage;
import com.gardanex.utils.PackageSignature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Deprecation warnings are suppressed for the whole class because generateID reads deprecated
 * platform members such as TelephonyManager.getDeviceId, Build.CPU_ABI and WifiInfo.getMacAddress.
 */
@SuppressWarnings("deprecation")
public class HWCloudManager {
	
	/**
	 * Log tag for the whitelist line that each constructor writes.
	 */
	private static final String TAG = "HWCloudManager";
	/**
	 * Sent as-is to every recognition call as the key half of the credentials; only the
	 * constructors assign it.
	 */
	private String androidKey;
	/**
	 * Signature and package name joined by a semicolon, built once per instance; every forwarding
	 * method sends it together with androidKey.
	 */
	private String whitelist;
	/**
	 * Kept after construction because generateID is public and looks up the telephony, Wi-Fi and
	 * Bluetooth services and the content resolver through this context.
	 */
	private Context context;
	/**
	 * Only the three-argument constructor assigns this, so it stays null when the two-argument
	 * form is used.
	 */
	private String serviceCode;
	/**
	 * Static, so every instance shares one value, and each constructor call overwrites it with a
	 * new generateID result; it is null until the first instance is built and afterwards holds a
	 * 32-character uppercase hex string.
	 */
	public static String UID;
	
	/**
	 * The three-argument form also keeps serviceCode; the whitelist and UID are built the same way
	 * as in the two-argument form. Generating the UID here reads telephony, Wi-Fi and Bluetooth
	 * data, so the app must hold the permission the Wi-Fi read needs; an IMEI or Bluetooth address
	 * that the app may not read is left out of the UID.
	 */
	public HWCloudManager(Context context, String androidKey, String serviceCode) {
		// context must be assigned first, because getPackageName, PackageSignature and generateID
		// below all read it.
		this.context = context;
		this.androidKey = androidKey;
		this.serviceCode = serviceCode;

		// 获取当前软件包名
		String packName = this.context.getPackageName();

		// 获取当前软件的签名信息
		PackageSignature packageSignature = new PackageSignature(this.context);
		// The whitelist depends only on the string getSignature returns for this package name,
		// read through the same context.
		String signature = packageSignature.getSignature(packName);

		// Example: a signature string S and package a.b.c give the whitelist "S;a.b.c", which is
		// the exact value sent with every request.
		whitelist = signature + ";" + packName;
		
		// The whitelist is written to the info log on every construction, not only on the first.
		Log.i(TAG,whitelist);
		
		//生成用户ID
		UID = generateID();
		
	}
	
	/**
	 * Two-argument form: the same setup as the three-argument constructor except that serviceCode
	 * is not set; context must still be assigned before getPackageName, PackageSignature and
	 * generateID use it.
	 */
	public HWCloudManager(Context context, String androidKey) {
		this.context = context;
		this.androidKey = androidKey;

		// 获取当前软件包名
		String packName = this.context.getPackageName();

		// 获取当前软件的签名信息
		PackageSignature packageSignature = new PackageSignature(this.context);
		String signature = packageSignature.getSignature(packName);

		// Same format as the other constructor, so both forms send identical credentials for the
		// same app.
		whitelist = signature + ";" + packName;

		Log.i(TAG,whitelist);
		
		//生成用户ID
		UID = generateID();
	}

	/**
	 * Business card recognition from an image file over the plain transport; the language string
	 * is forwarded first, without any checks.
	 */
	public String cardLanguage(String language, String pictureFilePathname) {
		return BusinessCardApi.recognizeFile(language, pictureFilePathname, androidKey, whitelist);
	}

	/* cardDiscern4Https使用Https通信 */
	public String cardLanguage4Https(String language, String pictureFilePathname) { 
		return BusinessCardApi.recognizeFileHttps(language, pictureFilePathname, androidKey, whitelist);
	}

	/**
	 * Bitmap overload of the business card call: the same key and whitelist are sent, and only the
	 * image source differs.
	 */
	public String cardLanguage(String language, Bitmap bitmap) {
		return BusinessCardApi.recognizeBitmap(language, bitmap, androidKey, whitelist);
	}

	/* cardDiscern4Https使用Https通信 */
	public String cardLanguage4Https(String language, Bitmap bitmap) { 
		return BusinessCardApi.recognizeBitmapHttps(language, bitmap, androidKey, whitelist);
	}

	/**
	 * Text recognition from a file; the language argument passes straight through to
	 * TextLanguage.textDiscern.
	 */
	public String textLanguage(String language, String pictureFilePathname) {
		return TextLanguage.textDiscern(language, pictureFilePathname, androidKey, whitelist);
	}

	/* textDiscern4Https使用Https通信 */
	public String textLanguage4Https(String language, String pictureFilePathname) {
		return TextLanguage.textDiscern4Https(language, pictureFilePathname, androidKey, whitelist);
	}

	/**
	 * Bitmap form of text recognition; TextLanguage selects its overload by the type of the second
	 * argument.
	 */
	public String textLanguage(String language, Bitmap bitmap) {
		return TextLanguage.textDiscern(language, bitmap, androidKey, whitelist);
	}

	/* textDiscern4Https使用Https通信 */
	public String textLanguage4Https(String language, Bitmap bitmap) {
		return TextLanguage.textDiscern4Https(language, bitmap, androidKey, whitelist);
	}

	/**
	 * Number recognition takes no language argument, only the image and the credentials.
	 */
	public String numberRecg(String pictureFilePathname) {
		return NumberLanguage.numberDiscern(pictureFilePathname, androidKey, whitelist);
	}

	/* NumberDiscern4Https使用Https通信 */
	public String numberRecg4Https(String pictureFilePathname) {
		return NumberLanguage.numberDiscern4Https(pictureFilePathname, androidKey, whitelist);
	}

	public String numberRecg(Bitmap bitmap) {
		return NumberLanguage.numberDiscern(bitmap, androidKey, whitelist);
	}

	/* NumberDiscern4Https使用Https通信 */
	public String numberRecg4Https(Bitmap bitmap) {
		return NumberLanguage.numberDiscern4Https(bitmap, androidKey, whitelist);
	}

	/**
	 * The first argument here is a table type rather than a language, and TableLanguage receives
	 * it unchanged.
	 */
	public String tableLanguage(String type, String pictureFilePathname) {
		return TableLanguage.tableDiscern(type, pictureFilePathname, androidKey, whitelist);
	}

	/* tableDiscern4Https使用Https通信 */
	public String tableLanguage4Https(String type, String pictureFilePathname) {
		return TableLanguage.tableDiscern4Https(type, pictureFilePathname, androidKey, whitelist);
	}

	public String tableLanguage(String type, Bitmap bitmap) {
		return TableLanguage.tableDiscern(type, bitmap, androidKey, whitelist);
	}

	/* tableDiscern4Https使用Https通信 */
	public String tableLanguage4Https(String type, Bitmap bitmap) {
		return TableLanguage.tableDiscern4Https(type, bitmap, androidKey, whitelist);
	}

	/**
	 * Bank card overloads share the name bankCardDiscern and differ only in argument type, file
	 * path or Bitmap.
	 */
	public String bankCardLanguage(String pictureFilePathname) {
		return BankCardLanguage.bankCardDiscern(pictureFilePathname, androidKey, whitelist);
	}

	public String bankCardLanguage(Bitmap bitmap) {
		return BankCardLanguage.bankCardDiscern(bitmap, androidKey, whitelist);
	}

	/* bankCardDiscern4Https使用Https通信 */
	public String bankCardLanguage4Https(String pictureFilePathname) {
		return BankCardLanguage.bankCardDiscern4Https(pictureFilePathname, androidKey, whitelist);
	}

	/* bankCardDiscern4Https使用Https通信 */
	public String bankCardLanguage4Https(Bitmap bitmap) {
		return BankCardLanguage.bankCardDiscern4Https(bitmap, androidKey, whitelist);
	}

	/**
	 * The crop variant goes to bankCardCropDiscern, a separate call of the same class, not to
	 * bankCardDiscern.
	 */
	public String bankCardCropLanguage(String pictureFilePathname) {
		return BankCardLanguage.bankCardCropDiscern(pictureFilePathname, androidKey, whitelist);
	}

	public String bankCardCropLanguage(Bitmap bitmap) {
		return BankCardLanguage.bankCardCropDiscern(bitmap, androidKey, whitelist);
	}

	/* bankCardCropDiscern4Https使用Https通信 */
	public String bankCardCropLanguage4Https(String pictureFilePathname) {
		return BankCardLanguage.bankCardCropDiscern4Https(pictureFilePathname, androidKey, whitelist);
	}

	/* bankCardCropDiscern4Https使用Https通信 */
	public String bankCardCropLanguage4Https(Bitmap bitmap) {
		return BankCardLanguage.bankCardCropDiscern4Https(bitmap, androidKey, whitelist);
	}

	/**
	 * Vehicle card calls follow the same four-way pattern: file or Bitmap, each over the plain or
	 * the Https transport.
	 */
	public String vehicleCardLanguage(String pictureFilePathname) {
		return VehicleCardLanguage.vehicleCardDiscern(pictureFilePathname, androidKey, whitelist);
	}

	public String vehicleCardLanguage(Bitmap bitmap) {
		return VehicleCardLanguage.vehicleCardDiscern(bitmap, androidKey, whitelist);
	}

	/* vehicleCardDiscern4Https使用Https通信 */
	public String vehicleCardLanguage4Https(String pictureFilePathname) {
		return VehicleCardLanguage.vehicleCardDiscern4Https(pictureFilePathname, androidKey, whitelist);
	}

	/* vehicleCardDiscern4Https使用Https通信 */
	public String vehicleCardLanguage4Https(Bitmap bitmap) {
		return VehicleCardLanguage.vehicleCardDiscern4Https(bitmap, androidKey, whitelist);
	}

	/**
	 * Crop forms call vehicleCardCropDiscern and its Https counterpart rather than the uncropped
	 * methods above.
	 */
	public String vehicleCardCropLanguage(String pictureFilePathname) {
		return VehicleCardLanguage.vehicleCardCropDiscern(pictureFilePathname, androidKey, whitelist);
	}

	public String vehicleCardCropLanguage(Bitmap bitmap) {
		return VehicleCardLanguage.vehicleCardCropDiscern(bitmap, androidKey, whitelist);
	}

	/* vehicleCardCropDiscern4Https使用Https通信 */
	public String vehicleCardCropLanguage4Https(String pictureFilePathname) {
		return VehicleCardLanguage.vehicleCardCropDiscern4Https(pictureFilePathname, androidKey, whitelist);
	}

	/* vehicleCardCropDiscern4Https使用Https通信 */
	public String vehicleCardCropLanguage4Https(Bitmap bitmap) {
		return VehicleCardLanguage.vehicleCardCropDiscern4Https(bitmap, androidKey, whitelist);
	}

	/**
	 * DriverCardApi encodes the input kind (File, Bitmap) and the transport (Https) in its method
	 * names instead of overloading one name, so each wrapper here maps to a differently named
	 * call.
	 */
	public String driverCardLanguage(String pictureFilePathname) {
		return DriverCardApi.recognizeFile(pictureFilePathname, androidKey, whitelist);
	}

	public String driverCardLanguage(Bitmap bitmap) {
		return DriverCardApi.recognizeBitmap(bitmap, androidKey, whitelist);
	}

	/* driverCardDiscern4Https使用Https通信 */
	public String driverCardLanguage4Https(String pictureFilePathname) {
		return DriverCardApi.recognizeFileHttps(pictureFilePathname, androidKey, whitelist);
	}

	/* driverCardDiscern4Https使用Https通信 */
	public String driverCardLanguage4Https(Bitmap bitmap) {
		return DriverCardApi.recognizeBitmapHttps(bitmap, androidKey, whitelist);
	}

	/**
	 * The crop form routes to recognizeCroppedFile; the Bitmap and Https forms below map to the
	 * matching Cropped calls.
	 */
	public String driverCardCropLanguage(String pictureFilePathname) {
		return DriverCardApi.recognizeCroppedFile(pictureFilePathname, androidKey, whitelist);
	}

	public String driverCardCropLanguage(Bitmap bitmap) {
		return DriverCardApi.recognizeCroppedBitmap(bitmap, androidKey, whitelist);
	}

	/* driverCardCropDiscern4Https使用Https通信 */
	public String driverCardCropLanguage4Https(String pictureFilePathname) { 
		return DriverCardApi.recognizeCroppedFileHttps(pictureFilePathname, androidKey, whitelist);
	}

	/* driverCardCropDiscern4Https使用Https通信 */
	public String driverCardCropLanguage4Https(Bitmap bitmap) { 
		return DriverCardApi.recognizeCroppedBitmapHttps(bitmap, androidKey, whitelist);
	}

	/**
	 * Passport recognition from a file path; the Bitmap and Https overloads below follow the same
	 * shape.
	 */
	public String passportLanguage(String pictureFilePathname) {
		return PassportLanguage.passportDiscern(pictureFilePathname, androidKey, whitelist);
	}

	public String passportLanguage(Bitmap bitmap) { 
		return PassportLanguage.passportDiscern(bitmap, androidKey, whitelist);
	}

	/* passportDiscern4Https使用Https通信 */
	public String passportLanguage4Https(String pictureFilePathname) {
		return PassportLanguage.passportDiscern4Https(pictureFilePathname, androidKey, whitelist);
	}

	/* passportDiscern4Https使用Https通信 */
	public String passportLanguage4Https(Bitmap bitmap) { 
		return PassportLanguage.passportDiscern4Https(bitmap, androidKey, whitelist);
	}

	/**
	 * Formula recognition from an image, handled by FormulaOCRLanguage; formula input given as
	 * stroke data goes through formulaLanguage further down.
	 */
	public String formulaOCRLanguage(String pictureFilePathname) {
		return FormulaOCRLanguage.formulaOCRDiscern(pictureFilePathname, androidKey, whitelist);
	}

	public String formulaOCRLanguage(Bitmap bitmap) { 
		return FormulaOCRLanguage.formulaOCRDiscern(bitmap, androidKey, whitelist);
	}

	/* formulaOCRDiscern4Https使用Https通信 */
	public String formulaOCRLanguage4Https(String pictureFilePathname) { 
		return FormulaOCRLanguage.formulaOCRDiscern4Https(pictureFilePathname, androidKey, whitelist);
	}

	/* formulaOCRDiscern4Https使用Https通信 */
	public String formulaOCRLanguage4Https(Bitmap bitmap) { 
		return FormulaOCRLanguage.formulaOCRDiscern4Https(bitmap, androidKey, whitelist);
	}

	/**
	 * ID card recognition from a file; the crop versions further down use the separate
	 * idCardCropDiscern calls of the same class.
	 */
	public String idCardLanguage(String pictureFilePathname) {
		return IDCardLanguage.idCardDiscern(pictureFilePathname, androidKey, whitelist);
	}

	public String idCardLanguage(Bitmap bitmap) { 
		return IDCardLanguage.idCardDiscern(bitmap, androidKey, whitelist);
	}

	/* idCard使用Https通信 */
	public String idCardLanguage4Https(String pictureFilePathname) { 
		return IDCardLanguage.idCardDiscern4Https(pictureFilePathname, androidKey, whitelist);
	}

	/* idCard使用Https通信 */
	public String idCardLanguage4Https(Bitmap bitmap) { 
		return IDCardLanguage.idCardDiscern4Https(bitmap, androidKey, whitelist);
	}

	/**
	 * Crop variant of ID card recognition, sent to idCardCropDiscern with the same credentials.
	 */
	public String idCardCropLanguage(String pictureFilePathname) {
		return IDCardLanguage.idCardCropDiscern(pictureFilePathname, androidKey, whitelist);
	}

	public String idCardCropLanguage(Bitmap bitmap) { 
		return IDCardLanguage.idCardCropDiscern(bitmap, androidKey, whitelist);
	}

	/* idCardCrop使用Https通信 */
	public String idCardCropLanguage4Https(String pictureFilePathname) { 
		return IDCardLanguage.idCardCropDiscern4Https(pictureFilePathname, androidKey, whitelist);
	}

	/* idCardCrop使用Https通信 */
	public String idCardCropLanguage4Https(Bitmap bitmap) { 
		return IDCardLanguage.idCardCropDiscern4Https(bitmap, androidKey, whitelist);
	}

	/**
	 * Business licence recognition in the usual file, Bitmap and Https forms.
	 */
	public String businessLicenseLanguage(String pictureFilePathname) {
		return BusinessLicenseLanguage.businessLicenseDiscern(pictureFilePathname, androidKey, whitelist);
	}

	public String businessLicenseLanguage(Bitmap bitmap) { 
		return BusinessLicenseLanguage.businessLicenseDiscern(bitmap, androidKey, whitelist);
	}

	/* businessLicense使用Https通信 */
	public String businessLicenseLanguage4Https(String pictureFilePathname) { 
		return BusinessLicenseLanguage.businessLicenseDiscern4Https(pictureFilePathname, androidKey, whitelist);
	}

	/* businessLicense使用Https通信 */
	public String businessLicenseLanguage4Https(Bitmap bitmap) { 
		return BusinessLicenseLanguage.businessLicenseDiscern4Https(bitmap, androidKey, whitelist);
	}

	/* 手写识别单字 */
	public String handSingleLanguage(String type, String language, String strokesData) { 
		// Single-character handwriting: type, language and the stroke data string are forwarded in
		// that order, before the credentials.
		return HandSingleLanguage.singleDiscern(type, language, strokesData, androidKey, whitelist);
	}

	/* 手写识别单字使用Https通信 */
	public String handSingleLanguage4Https(String type, String language, String strokesData) {
		return HandSingleLanguage.singleDiscern4Https(type, language, strokesData, androidKey, whitelist);
	}

	/* 手写识别语句 */
	public String handLineLanguage(String language, String strokesData) {
		// Handwritten line recognition takes a language and a stroke data string; there is no type
		// argument, unlike the single-character call.
		return HandLineLanguage.lineDiscern(language, strokesData, androidKey, whitelist);
	}

	/* 手写识别语句使用Https通信 */
	public String handLineLanguage4Https(String language, String strokesData) {
		return HandLineLanguage.lineDiscern4Https(language, strokesData, androidKey, whitelist);
	}

	/* 手写识别语句私有版本 */
	public String handLineLanguagePrivate(String language, String type, String strokesData, String version, String result) {
		// Extended line form: language, type, stroke data, version and result go to
		// lineDiscernPrivate in the same order as this method's parameters.
		return HandLineLanguage.lineDiscernPrivate(language, type, strokesData, version, result, androidKey, whitelist);
	}

	/* 手写识别语句私有版本使用Https通信 */
	public String handLineLanguage4HttpsPrivate(String language, String type, String strokesData, String version, String result) {
		return HandLineLanguage.lineDiscern4HttpsPrivate(language, type, strokesData, version, result, androidKey, whitelist);
	}

	/**
	 * 手写串识别
	 */
	public String handLineLanguagePrivate(String cand_coder, String strokeBuffer, String version, String leveltype) {
		// This four-string overload shares the name handLineLanguagePrivate with the five-argument
		// form but calls LineApi.recognizeLineDetailed, not HandLineLanguage; Java chooses between
		// them by argument count.
		return LineApi.recognizeLineDetailed(cand_coder,
				strokeBuffer,version, leveltype, androidKey, whitelist);
	}

	/**
	 * Https算法 手写串识别
	 */
	public String handLineLanguage4HttpsPrivate(String cand_coder, String strokeBuffer, String version, String leveltype) {
		// Https counterpart of the four-argument overload, sent to
		// LineApi.recognizeLineDetailedSecure.
		return LineApi.recognizeLineDetailedSecure(cand_coder,
				strokeBuffer,version, leveltype, androidKey, whitelist);
	}

	/* 手写识别可重复 */
	public String handRepeatLanguage(String language, String strokesData) {
		// Repeatable handwriting recognition takes only a language and the stroke data.
		return HandRepeatLanguage.repeatDiscern(language, strokesData, androidKey, whitelist);
	}

	/* 手写识别可重复 使用Https通信 */
	public String handRepeatLanguage4Https(String language, String strokesData) {
		return HandRepeatLanguage.repeatDiscern4Https(language, strokesData, androidKey, whitelist);
	}

	
	/* 公式识别 */
	public String formulaLanguage(String strokesData) { 
		// Formula recognition from stroke data rather than an image; it needs no language
		// argument.
		return FormulaLanguage.formulaDiscern(strokesData, androidKey, whitelist);
	}

	/* 公式识别使用Https通信 */
	public String formulaLanguage4Https(String strokesData) { 
		return FormulaLanguage.formulaDiscern4Https(strokesData, androidKey, whitelist);
	}
	
	/* 年龄识别 */
	public String faceAgeLanguage(Bitmap bitmap) { 
		// Face age from a Bitmap; the file-path overloads of the face calls come after all the
		// Bitmap ones.
		return FaceLanguage.faceAgeDiscern(bitmap, androidKey, whitelist);
	}

	/* 年龄识别使用Https通信 */
	public String faceAgeLanguage4Https(Bitmap bitmap) {
		return FaceLanguage.faceAgeDiscern4Https(bitmap, androidKey, whitelist);
	}

	
	/* 人脸关键点识别 */
	public String faceKplLanguage(Bitmap bitmap) { 
		// Face keypoint recognition from a Bitmap, forwarded with the same credentials.
		return FaceLanguage.faceKplDiscern(bitmap, androidKey, whitelist);
	}

	/* 人脸关键点识别使用Https通信 */
	public String faceKplLanguage4Https(Bitmap bitmap) {
		return FaceLanguage.faceKplDiscern4Https(bitmap, androidKey, whitelist);
	}

	
	/* 人脸姿态识别 */
	public String facePoseLanguage(Bitmap bitmap, String instruction) { 
		// The instruction string goes between the image and the credentials.
		return FaceLanguage.facePoseDiscern(bitmap, instruction, androidKey, whitelist);
	}

	/* 人脸姿态识别使用Https通信 */
	public String facePoseLanguage4Https(Bitmap bitmap, String instruction) { 
		return FaceLanguage.facePoseDiscern4Https(bitmap, instruction, androidKey, whitelist);
	}

	
	/* 人和身份证图片比对识别 */
	public String face2IdCardLanguage(Bitmap faceBitmap, Bitmap idCardBitmap) { 
		// Compares a face image with an ID card image, face first; the verify calls further down
		// take the ID card image first.
		return FaceLanguage.face2IdCardDiscern(faceBitmap, idCardBitmap, androidKey, whitelist);
	}

	/* 人和身份证图片比对识别使用Https通信 */
	public String face2IdCardLanguage4Https(Bitmap faceBitmap, Bitmap idCardBitmap) { 
		return FaceLanguage.face2IdCardDiscern4Https(faceBitmap, idCardBitmap, androidKey, whitelist);
	}

	
	/* 两人脸图片比对识别 */
	public String face2FaceLanguage(Bitmap face1Bitmap, Bitmap face2Bitmap) {
		// Compares two face Bitmaps, passing them in the order given.
		return FaceLanguage.face2FaceDiscern(face1Bitmap, face2Bitmap, androidKey, whitelist);
	}

	/* 两人脸图片比对识别使用Https通信 */
	public String face2FaceLanguage4Https(Bitmap face1Bitmap, Bitmap face2Bitmap) {
		return FaceLanguage.face2FaceDiscern4Https(face1Bitmap, face2Bitmap, androidKey, whitelist);
	}

	
	/* 年龄识别 */
	public String faceAgeLanguage(String pictureFilePathname) { 
		// File-path form of age recognition; FaceLanguage overloads one method name on String and
		// Bitmap.
		return FaceLanguage.faceAgeDiscern(pictureFilePathname, androidKey, whitelist);
	}

	/* 年龄识别使用Https通信 */
	public String faceAgeLanguage4Https(String pictureFilePathname) {
		return FaceLanguage.faceAgeDiscern4Https(pictureFilePathname, androidKey, whitelist);
	}

	
	/* 人脸关键点识别 */
	public String faceKplLanguage(String pictureFilePathname) {
		return FaceLanguage.faceKplDiscern(pictureFilePathname, androidKey, whitelist);
	}

	/* 人脸关键点识别使用Https通信 */
	public String faceKplLanguage4Https(String pictureFilePathname) {
		return FaceLanguage.faceKplDiscern4Https(pictureFilePathname, androidKey, whitelist);
	}

	
	/* 人和身份证图片比对识别 */
	public String face2IdCardLanguage(String facePictureFilePathname, String idCardPictureFilePathname) { 
		// File-path form of the face versus ID card comparison; the face path is still the first
		// argument.
		return FaceLanguage.face2IdCardDiscern(facePictureFilePathname, idCardPictureFilePathname, androidKey, whitelist);
	}

	/* 人和身份证图片比对识别使用Https通信 */
	public String face2IdCardLanguage4Https(String facePictureFilePathname, String idCardPictureFilePathname) {
		return FaceLanguage.face2IdCardDiscern4Https(facePictureFilePathname, idCardPictureFilePathname, androidKey, whitelist);
	}

	
	/* 两人脸图片比对识别 */
	public String face2FaceLanguage(String face1PictureFilePathname, String face2PictureFilePathname) { 
		// Two-face comparison from file paths, forwarded in the order given.
		return FaceLanguage.face2FaceDiscern(face1PictureFilePathname, face2PictureFilePathname, androidKey, whitelist);
	}

	/* 两人脸图片比对识别使用Https通信 */
	public String face2FaceLanguage4Https(String face1PictureFilePathname, String face2PictureFilePathname) { 
		return FaceLanguage.face2FaceDiscern4Https(face1PictureFilePathname, face2PictureFilePathname, androidKey, whitelist);
	}

	
	/* 人脸姿态识别 */
	public String facePoseLanguage(String pictureFilePathname, String instruction) {
		// File-path form of pose recognition, with the instruction in the same position as in the
		// Bitmap form.
		return FaceLanguage.facePoseDiscern(pictureFilePathname, instruction, androidKey, whitelist);
	}

	/* 人脸姿态识别使用Https通信 */
	public String facePoseLanguage4Https(String pictureFilePathname, String instruction) { 
		return FaceLanguage.facePoseDiscern4Https(pictureFilePathname, instruction, androidKey, whitelist);
	}

	/* 身份证OCR与人脸核验 */
	public String faceIdCardOcrVerifyLanguage(String idCardPictureFilePathname, String facePictureFilePathname) { 
		// Takes the ID card image first and the face image second, and forwards them in that
		// order.
		return FaceIdCardOcrVerifyLanguage.faceIdCardOcrVerifyDiscern(idCardPictureFilePathname, facePictureFilePathname, androidKey, whitelist);
	}

	/* 身份证OCR与人脸核验 */
	public String faceIdCardOcrVerifyLanguage(Bitmap idCardBitmap, Bitmap faceBitmap) { 
		return FaceIdCardOcrVerifyLanguage.faceIdCardOcrVerifyDiscern(idCardBitmap, faceBitmap, androidKey, whitelist);
	}

	/* 身份证OCR与人脸核验使用Https通信 */
	public String faceIdCardOcrVerifyLanguage4Https(String idCardPictureFilePathname, String facePictureFilePathname) { 
		return FaceIdCardOcrVerifyLanguage.faceIdCardOcrVerifyDiscern4Https(idCardPictureFilePathname, facePictureFilePathname, androidKey, whitelist);
	}

	/* 身份证OCR与人脸核验使用Https通信 */
	public String faceIdCardOcrVerifyLanguage4Https(Bitmap idCardBitmap, Bitmap faceBitmap) { 
		return FaceIdCardOcrVerifyLanguage.faceIdCardOcrVerifyDiscern4Https(idCardBitmap, faceBitmap, androidKey, whitelist);
	}

	/* 身份证与人脸核验 */
	public String faceIdCardVerifyLanguage(String idCardPictureFilePathname, String facePictureFilePathname) { 
		// ID card and face verification from file paths, with the ID card image first.
		return FaceIdCardVerifyLanguage.faceIdCardVerifyDiscern(idCardPictureFilePathname, facePictureFilePathname, androidKey, whitelist);
	}

	/* 身份证与人脸核验 */
	public String faceIdCardVerifyLanguage(Bitmap idCardBitmap, Bitmap faceBitmap) { 
		return FaceIdCardVerifyLanguage.faceIdCardVerifyDiscern(idCardBitmap, faceBitmap, androidKey, whitelist);
	}

	/* 身份证与人脸核验使用Https通信 */
	public String faceIdCarVerifyLanguage4Https(String idCardPictureFilePathname, String facePictureFilePathname) { 
		// The file-path Https form is reached by the name faceIdCarVerifyLanguage4Https, while the
		// Bitmap form below is named faceIdCardVerifyLanguage4Https, so the two are separate
		// names, not overloads.
		return FaceIdCardVerifyLanguage.faceIdCardVerifyDiscern4Https(idCardPictureFilePathname, facePictureFilePathname, androidKey, whitelist);
	}

	/* 身份证与人脸核验使用Https通信 */
	public String faceIdCardVerifyLanguage4Https(Bitmap idCardBitmap, Bitmap faceBitmap) { 
		return FaceIdCardVerifyLanguage.faceIdCardVerifyDiscern4Https(idCardBitmap, faceBitmap, androidKey, whitelist);
	}

	/* 身份证OCR核验 */
	public String idCardOcrVerifyLanguage(String idCardPictureFilePathname) { 
		// ID card OCR verification needs only the ID card image.
		return IdCardOcrVerifyLanguage.idCardOcrVerifyDiscern(idCardPictureFilePathname, androidKey, whitelist);
	}

	/* 身份证OCR核验 */
	public String idCardOcrVerifyLanguage(Bitmap idCardBitmap) { 
		return IdCardOcrVerifyLanguage.idCardOcrVerifyDiscern(idCardBitmap, androidKey, whitelist);
	}

	/* 身份证OCR核验使用Https通信 */
	public String idCardOcrVerifyLanguage4Https(String idCardPictureFilePathname) { 
		return IdCardOcrVerifyLanguage.idCardOcrVerifyDiscern4Https(idCardPictureFilePathname, androidKey, whitelist);
	}

	/* 身份证OCR核验使用Https通信 */
	public String idCardOcrVerifyLanguage4Https(Bitmap idCardBitmap) { 
		return IdCardOcrVerifyLanguage.idCardOcrVerifyDiscern4Https(idCardBitmap, androidKey, whitelist);
	}
	
	/**
	 * 由IMEI、设备信息、系统ID、WLAN MAC和蓝牙MAC生成用户UID
	 *
	 * @return 用户UID
	 */
	public String generateID() {

		//统计设备信息
		TelephonyManager TelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		//获取IMEI码
		String m_szImei = null;
		// getDeviceId can throw SecurityException when access is denied; the catch lets UID
		// generation continue instead of failing the constructor.
		try {
			m_szImei = TelephonyMgr.getDeviceId();
		} catch (SecurityException e) {
			// Android 10起普通应用无权读取IMEI，按null计入
		}
		// Builds a 15-character string: the prefix "35" followed by the last decimal digit of the
		// length of each of 13 Build fields. Example: a MODEL of length 12 adds 2 and a BRAND of
		// length 7 adds 7.
		String m_szDevIDShort = "35" +
				Build.BOARD.length()%10 + Build.BRAND.length()%10 +
				Build.CPU_ABI.length()%10 + Build.DEVICE.length()%10 +
				Build.DISPLAY.length()%10 + Build.HOST.length()%10 +
				Build.ID.length()%10 + Build.MANUFACTURER.length()%10 +
				Build.MODEL.length()%10 + Build.PRODUCT.length()%10 +
				Build.TAGS.length()%10 + Build.TYPE.length()%10 +
				Build.USER.length()%10 ; //13 digits

		//系统ID
		String m_szAndroidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// WLAN MAC
		//获取wifi服务
		WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		// Reads the MAC address of the current Wi-Fi connection through WifiInfo and uses whatever
		// string the platform reports.
		String m_szWLANMAC = wm.getConnectionInfo().getMacAddress();

		// BT MAC
		BluetoothAdapter m_BluetoothAdapter = null; // Local Bluetooth adapter
		//API 18起通过BluetoothManager获取蓝牙适配器
		if(Build.VERSION.SDK_INT <= 17) {
			// On API 17 and lower, the static default adapter is used.
			m_BluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		} else if(Build.VERSION.SDK_INT >= 18) {
			// From API 18 the adapter comes from the BluetoothManager system service; getAdapter
			// returns null on a device without Bluetooth, and the null check below covers that
			// case.
			BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
			m_BluetoothAdapter = bluetoothManager.getAdapter();
		}
		// Starts empty, so a missing adapter or a denied read adds nothing to the combined ID.
		String m_szBTMAC = "";
		try {
			if(m_BluetoothAdapter != null)
				m_szBTMAC = m_BluetoothAdapter.getAddress();
		} catch (SecurityException e) {
			// Android 12起未获BLUETOOTH_CONNECT权限时不可读取，保持为空
		}
		
		// Joins the five parts in a fixed order; changing the order or the format of any part
		// changes every UID computed from then on.
		String m_szLongID = m_szImei + m_szDevIDShort + m_szAndroidID + m_szWLANMAC + m_szBTMAC;
		//MD5 生成16字节UID算法
		MessageDigest m=null;
		try {
			// MD5 produces a 16-byte digest, so the hex string built below has 32 characters.
			m = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		m.update(m_szLongID.getBytes(), 0, m_szLongID.length());
		// get md5 bytes,MD5摘要为16字节
		byte p_md5Data[] = m.digest();
		// create a hex string
		String m_szUniqueID = new String();
		// Each byte becomes two hex digits: masking with 0xFF turns the signed byte into 0–255,
		// and values up to 0xF get a leading zero. Example: byte -1 becomes 255, giving "ff"; byte
		// 10 gives "0a".
		for (int i=0;i<p_md5Data.length;i++) {
			int b =  (0xFF & p_md5Data[i]);
			// if it is a single digit, make sure it have 0 in front (proper padding)
			if (b <= 0xF) 
				m_szUniqueID+="0";
			m_szUniqueID += Integer.toHexString(b); // hex string
		}   // hex string to uppercase
		// Uppercasing turns "0a" into "0A"; the UID field stores this exact form.
		m_szUniqueID = m_szUniqueID.toUpperCase();
		return m_szUniqueID;
	}
}
