/*
 * Hostname verifier that accepts every host: verify returns true for any hostname and session
 * without looking at either.
 */
package com.gardanex.utils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * @Title AllowAllHostnameVerifier.java
 * @Description 允许所有主机的验证（用户使用https时绕过主机验证）
 */
final class AllowAllHostnameVerifier implements HostnameVerifier{
	@Override
	public final boolean verify(String hostname, SSLSession session) {
		return true;
	}
}
