/*
 * Trust manager whose client and server checks are empty, so no certificate chain is rejected, and
 * which reports no accepted issuers.
 */
package com.gardanex.utils;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * @Title AllowAllTrustManager.java
 * @Description 取消https的证书校验
 */
final class AllowAllTrustManager implements X509TrustManager{
	
	@Override
	public final void checkClientTrusted(X509Certificate[] chain, String authType) {
		
	}

	@Override
	public final void checkServerTrusted(X509Certificate[] chain, String authType) {
		
	}

	/**
	 * 返回 受信任 的 X509 证书 数组
	 */
	@Override
	public final X509Certificate[] getAcceptedIssuers() {     
	    // An empty array is returned rather than null.
	    return new X509Certificate[0];
	}
}
