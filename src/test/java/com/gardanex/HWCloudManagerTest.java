/*
 * Checks that building an HWCloudManager fills the static UID with 32 upper-case hex digits,
 * whether or not the IMEI can be read. It also checks that a null Bitmap gets the param-has-null
 * answer.
 */
package com.gardanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.telephony.TelephonyManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class HWCloudManagerTest {

	@Test
	public void constructionSetsDeviceUid() {
		// UID is reset first, so a value left by an earlier construction cannot make the check
		// pass.
		HWCloudManager.UID = null;
		new HWCloudManager(RuntimeEnvironment.getApplication(), "key");
		// Passing UID as the message shows its value on failure; a UID that is still null would
		// throw from matches rather than fail the assertion.
		assertTrue(HWCloudManager.UID, HWCloudManager.UID.matches("[0-9A-F]{32}"));
	}

	@Test
	public void constructionWithoutAccessToTheImeiStillSetsDeviceUid() {
		Context context = RuntimeEnvironment.getApplication();
		// as for an ordinary app on Android 10 and later, reading the IMEI throws SecurityException
		ShadowTelephonyManager telephony = shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
		telephony.setReadPhoneStatePermission(false);
		try {
			HWCloudManager.UID = null;
			new HWCloudManager(context, "key");
			assertTrue(HWCloudManager.UID, HWCloudManager.UID.matches("[0-9A-F]{32}"));
		} finally {
			// the flag is static and Robolectric's reset leaves it, so later tests would inherit it
			telephony.setReadPhoneStatePermission(true);
		}
	}

	@Test
	public void nullPictureGivesParamHasNull() {
		HWCloudManager manager = new HWCloudManager(RuntimeEnvironment.getApplication(), "key");
		assertEquals("{\"code\":\"100100\",\"result\":\"param has null\"}",
				manager.textLanguage("chns", (Bitmap) null));
	}
}
