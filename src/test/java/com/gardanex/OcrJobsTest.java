/*
 * Checks the OCR jobs of HWCloudManager and several static entry points against
 * RecognitionCloudStub. Each answer must name the expected service and report the size of the
 * picture that arrived, which shows how the job mapped its arguments and whether it scaled the
 * picture. Other tests pin the exact error answers for null, undersized and undecodable pictures.
 * One test installs a signing certificate to see what the job puts in the whitelist.
 */
package com.gardanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;
import android.graphics.Bitmap;

import com.gardanex.ocrapi.IdCardApi;
import com.gardanex.ocrapi.NumberApi;
import com.gardanex.ocrapi.TableRecognizer;
import com.gardanex.utils.PicConvert;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

@RunWith(RobolectricTestRunner.class)
public class OcrJobsTest extends CloudTestSupport {

	@Test
	public void text() throws Exception {
		String answer = manager.textLanguage("en", jpeg(400, 300));
		// assertPicture returns the parsed answer, so the lang echoed by the service can be
		// checked as well.
		assertEquals("en", assertPicture(answer, "ocr/text/recg", "image", 400, 300).getString("lang"));
	}

	@Test
	public void number() throws Exception {
		assertPicture(manager.numberRecg4Https(picture(320, 200)), "ocr/number/recg", "image", 320, 200);
		assertPicture(manager.numberRecg(picture(320, 200)), "ocr/number/recg", "image", 320, 200);
		// The static entry point takes the key and whitelist itself instead of using the
		// manager's.
		assertPicture(NumberApi.recognizeNumberBitmap(picture(320, 200), "testkey", "wl"),
				"ocr/number/recg", "image", 320, 200);
	}

	@Test
	public void table() throws Exception {
		// The type argument chooses the service: text gives the text table, json gives the json
		// table, and superjson gives the enhancedjson one.
		assertPicture(manager.tableLanguage("text", jpeg(400, 300)), "ocr/table/text/recg", "image", 400, 300);
		assertPicture(manager.tableLanguage("json", picture(400, 300)), "ocr/table/json/recg", "image", 400, 300);
		assertPicture(manager.tableLanguage4Https("superjson", picture(400, 300)),
				"ocr/table/enhancedjson/recg", "image", 400, 300);
		assertPicture(TableRecognizer.recognizeBitmapHttps("superjson", picture(400, 300), "testkey", "wl"),
				"ocr/table/enhancedjson/recg", "image", 400, 300);
	}

	/**
	 * A type that matches none of text, json or superjson (here an empty string) falls back to the
	 * text-table service in both variants.
	 */
	@Test
	public void tableOfUnknownTypeGoesToTextTable() throws Exception {
		assertPicture(manager.tableLanguage("", picture(400, 300)), "ocr/table/text/recg", "image", 400, 300);
		assertPicture(manager.tableLanguage4Https("", picture(400, 300)), "ocr/table/text/recg", "image", 400, 300);
	}

	@Test
	public void bankCard() throws Exception {
		// The plain and cropped bank-card jobs go to separate services, and both a file path and
		// Bitmaps keep their 428x270 size.
		assertPicture(manager.bankCardLanguage(picture(428, 270)), "ocr/bankcard/recg", "image", 428, 270);
		assertPicture(manager.bankCardCropLanguage4Https(jpeg(428, 270)),
				"ocr/bankcard/cropped/recg", "image", 428, 270);
		assertPicture(manager.bankCardCropLanguage(picture(428, 270)), "ocr/bankcard/cropped/recg", "image", 428, 270);
	}

	@Test
	public void vehicleCard() throws Exception {
		assertPicture(manager.vehicleCardLanguage4Https(jpeg(500, 350)), "ocr/vehiclecard/recg", "image", 500, 350);
		assertPicture(manager.vehicleCardCropLanguage(picture(500, 350)),
				"ocr/vehiclecard/cropped/recg", "image", 500, 350);
	}

	@Test
	public void driverCard() throws Exception {
		assertPicture(manager.driverCardLanguage(jpeg(500, 350)), "ocr/drivercard/recg", "image", 500, 350);
		assertPicture(manager.driverCardCropLanguage4Https(picture(500, 350)),
				"ocr/drivercard/cropped/recg", "image", 500, 350);
	}

	@Test
	public void passport() throws Exception {
		assertPicture(manager.passportLanguage(jpeg(500, 350)), "ocr/passport/recg", "image", 500, 350);
	}

	@Test
	public void formulaOcr() throws Exception {
		assertPicture(manager.formulaOCRLanguage(picture(600, 200)), "ocr/formula/recg", "image", 600, 200);
	}

	/**
	 * Bitmaps passed directly arrive at their own size; only the large file is sampled.
	 */
	@Test
	public void idCard() throws Exception {
		// a 1920x1200 file is sampled down by 2 before it is sent
		assertPicture(manager.idCardLanguage(jpeg(1920, 1200)), "ocr/idcard/recg", "image", 960, 600);
		assertPicture(manager.idCardCropLanguage4Https(picture(428, 270)),
				"ocr/idcard/cropped/recg", "image", 428, 270);
		assertPicture(manager.idCardCropLanguage(picture(428, 270)), "ocr/idcard/cropped/recg", "image", 428, 270);
		assertPicture(IdCardApi.recognizeIdCardBitmap(picture(428, 270), "testkey", "wl"),
				"ocr/idcard/recg", "image", 428, 270);
	}

	/**
	 * 900x600 and 960x640 share a 3:2 ratio, so fitting scales by 960/900 = 1.0667, and 600
	 * becomes exactly 640.
	 */
	@Test
	public void businessCard() throws Exception {
		// scaled to fit 960x640
		assertPicture(manager.cardLanguage("en", picture(900, 600)), "ocr/bcard/recg", "image", 960, 640);
		// an immutable 960x640 bitmap, as decoded on a device, needs no scaling and comes back itself, unrecycled
		assertFalse(PicConvert.scaleToFit(picture(960, 640).copy(Bitmap.Config.ARGB_8888, false)).isRecycled());
	}

	/**
	 * The exact string matches also fix the key order, with code before result.
	 */
	@Test
	public void businessCardErrorsGiveCodeThenMessage() throws Exception {
		assertEquals("{\"code\":\"100100\",\"result\":\"param has null\"}", manager.cardLanguage("en", (Bitmap) null));
		// below the 854x480 minimum, so nothing is encoded
		assertEquals("{\"code\":\"100103\",\"result\":\"image data is error\"}",
				manager.cardLanguage("en", picture(100, 100)));
	}

	@Test
	public void businessLicense() throws Exception {
		// The file is expected to arrive at 700x500, so sampling it against the 960x640 target
		// leaves it whole.
		assertPicture(manager.businessLicenseLanguage(jpeg(700, 500)), "ocr/businesslicense/recg", "image", 700, 500);
	}

	@Test
	public void whitelistCarriesSignatureFingerprint() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Certificate certificate;
		try (InputStream pem = getClass().getResourceAsStream("/app-signature.pem")) {
			certificate = CertificateFactory.getInstance("X.509").generateCertificate(pem);
		}
		// The certificate becomes the app's only signature in Robolectric's package manager. A new
		// HWCloudManager is then built rather than reusing the one from startCloud.
		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
				.signatures = new Signature[] {new Signature(certificate.getEncoded())};

		// The expected whitelist joins the fingerprint and the package name with a semicolon.
		String answer = new HWCloudManager(context, "testkey").passportLanguage4Https(picture(500, 350));
		// MD5 fingerprint of the certificate, as openssl prints it
		assertEquals("63:E4:AA:6E:89:71:C4:98:77:90:1C:02:A8:2D:73:61;" + context.getPackageName(),
				assertPicture(answer, "ocr/passport/recg", "image", 500, 350).getString("whitelist"));
	}

	@Test
	public void fileThatIsNotAPictureIsNotSent() throws Exception {
		// as on a device, a file that is not a picture decodes to null
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		File notes = folder.newFile("notes.txt");
		Files.write(notes.toPath(), "not a picture".getBytes("UTF-8"));
		String path = notes.getPath();
		// The stub never answers with code 100103, so this exact answer shows the job stopped
		// before posting.
		assertEquals("{\"code\":\"100103\",\"result\":\"image data is error\"}", manager.textLanguage("en", path));
	}
}
