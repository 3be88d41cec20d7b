/*
 * Reports whether the device has any network in the CONNECTED state, using the ConnectivityManager
 * of the Context held from construction.
 */
package com.gardanex.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionDetector {
	private Context context;
	
	public ConnectionDetector(Context context){
		this.context = context;
	}
	
	/* 检查网络连接状态 */
	public boolean isConnectingTOInternet() {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null)
			return false;
		NetworkInfo[] info = cm.getAllNetworkInfo();
		if (info == null)
			return false;
		// Returns on the first connected network; a missing service or a missing network list
		// counts as offline.
		for (int i = 0; i < info.length; i++) {
			if (info[i].getState() == NetworkInfo.State.CONNECTED) {
				return true;
			}
		}
		return false;
	}
}
