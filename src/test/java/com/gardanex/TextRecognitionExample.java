package com.gardanex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.RecognitionCloudStub;

/**
 * Recognises the text of one picture, as an app would, against the recognition-cloud stand-in:
 * mvn -q test -Dtest=TextRecognitionExample -Dimage=/path/to/picture.jpg -Dlang=en -Dkey=anykey
 */
@RunWith(RobolectricTestRunner.class)
public class TextRecognitionExample {

	@Test
	public void recogniseText() throws Exception {
		// The stub starts once per JVM, so running this after other tests does no harm.
		RecognitionCloudStub.start();
		HWCloudManager manager = new HWCloudManager(RuntimeEnvironment.getApplication(),
				System.getProperty("key", "anykey"));
		// "image" has no default, so without -Dimage the path given is null. The raw JSON answer
		// is printed as the service returned it.
		System.out.println(manager.textLanguage(System.getProperty("lang", "en"), System.getProperty("image")));
	}
}
