/*
 * Serves as the base for tests that run HWCloudManager jobs against RecognitionCloudStub. Before
 * each test it starts the stub and builds a manager with the key testkey. Its helpers draw a
 * picture, save it as a JPEG in a per-test folder and check the JSON answer. Tests pass either a
 * Bitmap or a jpeg path, so both kinds of overload are exercised.
 */
package com.gardanex;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import stubs.RecognitionCloudStub;

/** Starts the recognition-cloud stand-in and makes the pictures the tests send. */
public abstract class CloudTestSupport {

	/**
	 * TemporaryFolder deletes its files after each test, so a path from jpeg is valid only inside
	 * that test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	protected HWCloudManager manager;

	@Before
	public void startCloud() throws Exception {
		RecognitionCloudStub.start();
		manager = new HWCloudManager(RuntimeEnvironment.getApplication(), "testkey");
	}

	/** A picture with a light background and a dark block, as a camera might give. */
	protected static Bitmap picture(int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		Paint paint = new Paint();
		paint.setColor(Color.BLUE);
		// The blue block covers the middle half of the picture: for 400x300 it spans from 100,75
		// to 300,225.
		canvas.drawRect(width / 4f, height / 4f, width * 3 / 4f, height * 3 / 4f, paint);
		return bitmap;
	}

	protected String jpeg(Bitmap bitmap, int quality) throws IOException {
		File file = folder.newFile();
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		return file.getPath();
	}

	protected String jpeg(int width, int height) throws IOException {
		return jpeg(picture(width, height), 90);
	}

	/** Checks the service that answered and the size of the picture that reached it. */
	protected static JSONObject assertPicture(String answer, String service, String field, int width, int height)
			throws Exception {
		JSONObject json = new JSONObject(answer);
		assertEquals(answer, "0", json.getString("code"));
		assertEquals(service, json.getString("service"));
		JSONObject picture = json.getJSONObject(field);
		// Comparing a single WxH string shows both the width and the height in one failure
		// message.
		assertEquals(width + "x" + height, picture.getInt("width") + "x" + picture.getInt("height"));
		return json;
	}
}
