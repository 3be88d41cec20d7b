/*
 * Sends a string body by HTTP POST and returns the response body as text, over plain HTTP or over
 * HTTPS with the platform's default certificate trust. Both post methods set 10-second connect and
 * read timeouts, send the body as application/octet-stream, read the reply line by line as UTF-8
 * and return null on any caught failure. encodeParam is for values a caller places into such a
 * body or a query.
 */
package com.gardanex.utils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * @Title HttpUtil.java
 * @Description http请求
 */
public final class HttpUtil {
	/**
	 * 按UTF-8编码查询参数的值，使其中的&、+、#、空格及中文等字符原样送达
	 * @param value  参数值
	 * @return   编码后的参数值
	 */
	public static String encodeParam(String value) {
		// URLEncoder turns spaces into + and other reserved or non-ASCII characters into %XX
		// escapes of their UTF-8 bytes; for example, "a b&c" becomes "a+b%26c".
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8总是受支持
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 模拟网站发出post请求
	 * @param urlValue  网站地址
	 * @param params  网站要的参数,类型是字符串类型
	 * @return   返回网站的内容，请求失败时返回null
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
			// params must be non-null, and it is written as UTF-8 bytes with no form encoding
			// added.
			urlConnection.getOutputStream().write(params.getBytes("UTF-8"));
			// Asking for the response code sends the request. For an error status, getInputStream
			// then throws IOException, so such replies return null rather than their body.
			Log.i("HTTP RESPONCE STATUS:", String.valueOf(urlConnection.getResponseCode()));
			InputStream is = urlConnection.getInputStream();
			BufferedReader bufr = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			// Line breaks are dropped, so a reply made of the lines a and b comes back as ab.
			for (String line = null; (line = bufr.readLine()) != null;) {
				builder.append(line);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			// The connection is released on every path, including after a catch has returned null.
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		// An empty reply body gives an empty string, which differs from the null returned on
		// failure.
		return builder.toString();
	}
	
	/**
	 * 模拟网站发出post请求（https,校验证书及主机名）
	 * @param urlValue  网站地址
	 * @param params  网站要的参数,类型是字符串类型
	 * @return   返回网站的内容，请求失败时返回null
	 */
	public static String postDataSecure(String urlValue, String params) {
		// urlValue must be an https URL, because any other scheme makes the cast below throw
		// ClassCastException, which is not among the caught exceptions and reaches the caller.
		HttpsURLConnection urlConnection = null;
		StringBuilder builder = new StringBuilder();
		try {
			//使用系统信任的证书
			SSLContext sslContext = SSLContext.getInstance("SSL");
			// Null key and trust managers make the context use the default ones, so server
			// certificates are checked against the system trust store; the default hostname
			// verifier stays in place.
			sslContext.init(null, null, new SecureRandom());
			//构造网络连接
			URL url = new URL(urlValue);
			urlConnection = (HttpsURLConnection) url.openConnection();
			urlConnection.setConnectTimeout(10 * 1000);
			urlConnection.setReadTimeout(10 * 1000);
			urlConnection.setSSLSocketFactory(sslContext.getSocketFactory());  
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);                
			urlConnection.setRequestMethod("POST");
			urlConnection.setRequestProperty("Content-Type", "application/octet-stream");
			urlConnection.setUseCaches(false);
			// Unlike postData, the body is encoded with the platform default charset.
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
			return null;
		} catch (KeyManagementException e) {
			e.printStackTrace();
			return null;
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if(urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		return builder.toString();
	}
}
