/*
 * Looks up an installed package's first signing certificate through PackageManager and formats its
 * MD5 fingerprint as colon-separated hex pairs. getSignature feeds the raw signature bytes to
 * computeFingerprint and turns any failure into null. The static toJson builds a fixed error
 * response and uses no instance state.
 */
package com.gardanex.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.json.JSONException;
import org.json.JSONObject;

import com.gardanex.ErrorCode;

/**
 * @title PackageSignature.java
 * @description 获取包名的签名信息
 */
public class PackageSignature {
	private Context context;
	private PackageManager packageManager;
	
	public PackageSignature(Context context) {
		this.context = context;
		// The PackageManager is fetched once here and reused by each getSignature call.
		this.packageManager = context.getPackageManager();
	}
	
	/** 获取签名信息 */
	public final String getSignature(String pkgName) {
		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
			// Only the first signature is used; a missing package or an empty signature array
			// throws, and the catch turns that into a null result.
			Signature sig = packageInfo.signatures[0];
			String pubKey = computeFingerprint(sig.toByteArray());
			return pubKey;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
    /**
     * @title computeFingerprint
     * @description 从签名证书中提取出MD5指纹
     * @return String 证书指纹
     */
	private static String computeFingerprint(byte[] certificateData) {
        try {
            X509Certificate certificate = (X509Certificate) CertificateFactory
                    .getInstance("X.509").generateCertificate(
                            new ByteArrayInputStream(certificateData));
            // The digest covers the whole encoded certificate, not only its public key.
            byte[] publicKey = MessageDigest.getInstance("MD5").digest(
                    certificate.getEncoded());
            String fgp = HexUtil.toHexString(publicKey);
            StringBuffer fgprint = new StringBuffer();
            for (int i = 0; i < fgp.length(); i++) {
                fgprint.append(fgp.charAt(i));
                // A colon follows each odd index except the last, so hex "a1b2c3" becomes
                // "a1:b2:c3", with no colon after index 5.
                if (i > 0 && i % 2 == 1 && i < (fgp.length() - 1))
                    fgprint.append(":");
            }
            return fgprint.toString();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }    
	
	/**
	 * With this constructor the fields stay null, so getSignature catches the resulting exception
	 * and returns null.
	 */
	public PackageSignature() {
	}
	
	public static String toJson(){
		JSONObject jsonObj = new JSONObject();
		try {
			// Both values come from ErrorCode.PARAM_HAS_NULL; if a put fails, the JSON built so
			// far is still returned.
			jsonObj.put("code", ErrorCode.PARAM_HAS_NULL.getCode());
			jsonObj.put("result", ErrorCode.PARAM_HAS_NULL.getMessage());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObj.toString();
	}
}
