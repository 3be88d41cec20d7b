/*
 * Checks that ConnectionDetector.isConnectingTOInternet is true with Robolectric's default
 * networks and false once every NetworkInfo from getAllNetworkInfo is set to DISCONNECTED.
 */
package com.gardanex.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConnectionDetectorTest {

	@Test
	public void connectedUntilEveryNetworkIsDisconnected() {
		Context context = RuntimeEnvironment.getApplication();
		ConnectionDetector detector = new ConnectionDetector(context);
		assertTrue(detector.isConnectingTOInternet());

		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The loop disconnects every network the manager lists, which is the case the test expects
		// to give false.
		for (NetworkInfo info : cm.getAllNetworkInfo()) {
			shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		}
		assertFalse(detector.isConnectingTOInternet());
	}
}
