/*
 * Checks that each face job reaches its service with every picture at the size it was sent. The
 * two-picture tests use unequal sizes, so pictures sent in swapped fields would fail. Face-age and
 * key-point files are held to byte and pixel limits, as the last test shows. For that reason the
 * file tests use noiseFile, whose random pixels compress poorly enough to pass those limits.
 */
package com.gardanex;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class FaceJobsTest extends CloudTestSupport {

	/** Noise saved at high quality: 400x300 gives about 140 KB, within opSize's 50 KB to 1.2 MB. */
	private String noiseFile(int width, int height) throws Exception {
		int[] pixels = new int[width * height];
		// The seed is taken from the size, so one size always gives the same file; for example,
		// 400x300 seeds 12,700.
		Random random = new Random(width * 31 + height);
		for (int i = 0; i < pixels.length; i++) {
			// Each pixel gets an opaque alpha and a random 24-bit colour.
			pixels[i] = 0xFF000000 | random.nextInt(0x1000000);
		}
		return jpeg(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888), 95);
	}

	@Test
	public void age() throws Exception {
		assertPicture(manager.faceAgeLanguage(noiseFile(400, 300)), "face/age/recg", "data", 400, 300);
	}

	@Test
	public void keyPoints() throws Exception {
		assertPicture(manager.faceKplLanguage4Https(picture(300, 400)), "face/kpl/recg", "data", 300, 400);
	}

	@Test
	public void pose() throws Exception {
		assertPicture(manager.facePoseLanguage(noiseFile(400, 300), "left"), "face/pose/recg", "data", 400, 300);
	}

	@Test
	public void faceToIdCard() throws Exception {
		String answer = manager.face2IdCardLanguage(jpeg(320, 240), jpeg(428, 270));
		assertPicture(answer, "face/faceid/recg", "faceImage", 320, 240);
		assertPicture(answer, "face/faceid/recg", "idcardImage", 428, 270);
	}

	@Test
	public void faceToFace() throws Exception {
		String answer = manager.face2FaceLanguage4Https(picture(300, 200), picture(200, 300));
		assertPicture(answer, "face/121/recg", "templateImage", 300, 200);
		assertPicture(answer, "face/121/recg", "targetImage", 200, 300);
	}

	/**
	 * The stub only answers with the codes 0 and 1, so these exact strings show the library
	 * refused the file without posting it.
	 */
	@Test
	public void fileOutsideTheSizeRulesIsNotSent() throws Exception {
		// below 50 KB
		assertEquals("{\"code\":\"101001\",\"result\":\"image data size is error\"}",
				manager.faceAgeLanguage(jpeg(100, 100)));
		// over 50 KB but 57,600 pixels, fewer than 61,490
		assertEquals("{\"code\":\"101002\",\"result\":\"image size is error\"}",
				manager.faceKplLanguage(noiseFile(240, 240)));
	}
}
