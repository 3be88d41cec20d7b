/*
 * Checks that the three identity-verification jobs reach their services with each picture at the
 * size it was sent. The ID-card and face pictures differ in size, so sending them in swapped
 * fields would fail. These jobs take the ID card first, unlike face2IdCardLanguage.
 */
package com.gardanex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IdVerificationJobsTest extends CloudTestSupport {

	@Test
	public void faceIdCardOcrVerify() throws Exception {
		String answer = manager.faceIdCardOcrVerifyLanguage(jpeg(428, 270), jpeg(320, 240));
		assertPicture(answer, "ocrverify/faceidcard/recgverify", "idcardImage", 428, 270);
		assertPicture(answer, "ocrverify/faceidcard/recgverify", "faceImage", 320, 240);
	}

	@Test
	public void faceIdCardVerify() throws Exception {
		String answer = manager.faceIdCardVerifyLanguage4Https(picture(428, 270), picture(320, 240));
		assertPicture(answer, "ocrverify/faceidcard/verify", "idcardImage", 428, 270);
		assertPicture(answer, "ocrverify/faceidcard/verify", "faceImage", 320, 240);
	}

	@Test
	public void idCardOcrVerify() throws Exception {
		assertPicture(manager.idCardOcrVerifyLanguage(jpeg(428, 270)), "ocrverify/idcard/recgverify", "image", 428, 270);
	}
}
