package com.gardanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HWCloudManagerTest {

	@Test
	public void constructionSetsDeviceUid() {
		HWCloudManager.UID = null;
		new HWCloudManager(RuntimeEnvironment.getApplication(), "key");
		assertTrue(HWCloudManager.UID, HWCloudManager.UID.matches("[0-9A-F]{32}"));
	}

	@Test
	public void nullPictureGivesParamHasNull() {
		HWCloudManager manager = new HWCloudManager(RuntimeEnvironment.getApplication(), "key");
		assertEquals("{\"code\":\"100100\",\"result\":\"param has null\"}",
				manager.textLanguage("chns", (Bitmap) null));
	}
}
