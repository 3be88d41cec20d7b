package com.gardanex.utils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * @Title HttpUtil.java
 * @Description http请求
 */
public final class HttpUtil {
	/**
	 * 模拟网站发出post请求
	 * @param urlValue  网站地址
	 * @param params  网站要的参数,类型是字符串类型
	 * @return   返回网站的内容
	 */
	public static String postData(String urlValue, String params) {
		HttpURLConnection urlConnection = null;
		StringBuilder builder = new StringBuilder();
		try { 
			URL url = new URL(urlValue);
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setConnectTimeout(10 * 1000);
			urlConnection.setReadTimeout(10 * 1000);
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true); 
			urlConnection.setRequestMethod("POST");
			urlConnection.setRequestProperty("Content-Type", "application/octet-stream");
			urlConnection.getOutputStream().write(params.getBytes("UTF-8"));
			Log.i("HTTP RESPONCE STATUS:", String.valueOf(urlConnection.getResponseCode()));
			InputStream is = urlConnection.getInputStream();
			BufferedReader bufr = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			for (String line = null; (line = bufr.readLine()) != null;) {
				builder.append(line);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		return builder.toString();
	}
	
	/**
	 * 模拟网站发出post请求（https,绕过证书校验）
	 * @param urlValue  网站地址
	 * @param params  网站要的参数,类型是字符串类型
	 * @return   返回网站的内容
	 */
	public static String postDataSecure(String urlValue, String params) {
		HttpsURLConnection urlConnection = null;
		StringBuilder builder = new StringBuilder();
		try {
			//安全证书绕开
			SSLContext sslContext = SSLContext.getInstance("SSL");
			TrustManager tm = new AllowAllTrustManager();
			TrustManager[] trustAllCerts = {tm};
			sslContext.init(null, trustAllCerts, new SecureRandom());
			//构造网络连接
			URL url = new URL(urlValue);
			urlConnection = (HttpsURLConnection) url.openConnection();
			urlConnection.setConnectTimeout(10 * 1000);
			urlConnection.setReadTimeout(10 * 1000);
			urlConnection.setSSLSocketFactory(sslContext.getSocketFactory());  
			HostnameVerifier hv = new AllowAllHostnameVerifier();
			urlConnection.setHostnameVerifier(hv);
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);                
			urlConnection.setRequestMethod("POST");
			urlConnection.setRequestProperty("Content-Type", "application/octet-stream");
			urlConnection.setUseCaches(false);
			urlConnection.getOutputStream().write(params.getBytes());
			
			Log.i("HTTP RESPONCE STATUS:", String.valueOf(urlConnection.getResponseCode()));
			InputStream is = urlConnection.getInputStream();            
	        BufferedReader bufr = new BufferedReader(new InputStreamReader(is, "UTF-8"));            
	        for (String line = null; (line = bufr.readLine()) != null;) {                
	        	builder.append(line);
	        }         
	        urlConnection.disconnect();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if(urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		return builder.toString();
	}
}
