/*
 * Stand-in for the recognition cloud that the library posts to. It is not the real service and
 * recognises nothing: it serves the services that HWCloudManager's jobs call over https only, on
 * 127.0.0.1:443, and answers JSON computed from each request: the service, the uid, lang and
 * whitelist it received, the size of each picture sent and the count of numbers in stroke data.
 * stubs/hosts points the cloud's host names at this machine; the key made at start is issued to
 * those names and made the JVM's trust store, so the library's certificate checks pass.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class RecognitionCloudStub {

	private static final String PREFIX = "/rt/ws/v1/";

	private static final Set<String> SERVICES = new HashSet<>(Arrays.asList(
			"ocr/text/recg", "ocr/number/recg",
			"ocr/table/text/recg", "ocr/table/json/recg", "ocr/table/enhancedjson/recg",
			"ocr/bankcard/recg", "ocr/bankcard/cropped/recg",
			"ocr/vehiclecard/recg", "ocr/vehiclecard/cropped/recg",
			"ocr/drivercard/recg", "ocr/drivercard/cropped/recg",
			"ocr/passport/recg", "ocr/formula/recg",
			"ocr/idcard/recg", "ocr/idcard/cropped/recg",
			"ocr/bcard/recg", "ocr/businesslicense/recg",
			"hand/single", "hand/line", "formula/hand/recg",
			"face/age/recg", "face/kpl/recg", "face/pose/recg", "face/faceid/recg", "face/121/recg",
			"ocrverify/faceidcard/recgverify", "ocrverify/faceidcard/verify",
			"ocrverify/idcard/recgverify"));

	/** Services whose "data" field holds strokes, not a picture. */
	private static final Set<String> STROKE_SERVICES = new HashSet<>(Arrays.asList(
			"hand/single", "hand/line", "formula/hand/recg"));

	/** Services whose answer the library Base64-decodes. */
	private static final Set<String> BASE64_SERVICES = new HashSet<>(Arrays.asList(
			"hand/single", "hand/line"));

	private static final List<String> PICTURE_FIELDS = Arrays.asList(
			"image", "data", "idcardImage", "faceImage", "templateImage", "targetImage");

	private static final Pattern NUMBER = Pattern.compile("-?\\d+(\\.\\d+)?");

	/** Set once per JVM, so that a call from another Robolectric sandbox sees it too. */
	private static final String STARTED = "recognition.cloud.stub.started";

	private RecognitionCloudStub() {
	}

	/** Starts the https server once per JVM; later calls leave it serving. */
	public static synchronized void start() throws Exception {
		if (System.getProperty(STARTED) != null) {
			return;
		}
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(selfSignedContext()));
		https.createContext("/", RecognitionCloudStub::handle);
		https.start();

		System.setProperty(STARTED, "true");
	}

	private static SSLContext selfSignedContext() throws Exception {
		File keyFile = File.createTempFile("recognition-cloud", ".p12");
		keyFile.delete();
		keyFile.deleteOnExit();
		char[] password = "changeit".toCharArray();
		String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
		StringBuilder names = new StringBuilder();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("jdk.net.hosts.file")))) {
			String[] fields = line.trim().split("\\s+");
			if (!line.startsWith("#") && fields.length > 1) {
				names.append(names.length() == 0 ? "dns:" : ",dns:").append(fields[1]);
			}
		}
		Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "stub", "-keyalg", "RSA",
				"-keysize", "2048", "-validity", "2", "-dname", "CN=localhost", "-ext", "SAN=" + names,
				"-storetype", "PKCS12", "-keystore", keyFile.getPath(),
				"-storepass", new String(password), "-keypass", new String(password))
				.redirectErrorStream(true).start();
		String output = new String(readAll(process.getInputStream()), StandardCharsets.UTF_8);
		if (process.waitFor() != 0) {
			throw new IOException("keytool failed: " + output);
		}
		System.setProperty("javax.net.ssl.trustStore", keyFile.getPath());
		System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
		System.setProperty("javax.net.ssl.trustStorePassword", new String(password));
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(keyFile)) {
			store.load(in, password);
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(store, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keys.getKeyManagers(), null, null);
		return context;
	}

	private static void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			String service = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : "";
			if (!"POST".equals(exchange.getRequestMethod()) || !SERVICES.contains(service)) {
				send(exchange, 404, "");
				return;
			}
			Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
			for (String name : new String[] {"key", "code", "whitelist"}) {
				String value = query.get(name);
				if (value == null || value.isEmpty()) {
					send(exchange, 403, "");
					return;
				}
			}
			JSONObject request = new JSONObject(
					new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
			String answer = answer(service, query.get("whitelist"), request).toString();
			if (BASE64_SERVICES.contains(service)) {
				answer = Base64.getEncoder().encodeToString(answer.getBytes(StandardCharsets.UTF_8));
			}
			send(exchange, 200, answer);
		} catch (Exception e) {
			send(exchange, 400, String.valueOf(e));
		}
	}

	private static JSONObject answer(String service, String whitelist, JSONObject request) throws Exception {
		JSONObject answer = new JSONObject();
		String code = "0";
		answer.put("service", service);
		answer.put("uid", request.opt("uid"));
		answer.put("lang", request.opt("lang"));
		answer.put("whitelist", whitelist);
		for (String field : PICTURE_FIELDS) {
			if (!request.has(field)) {
				continue;
			}
			if (field.equals("data") && STROKE_SERVICES.contains(service)) {
				answer.put("numbers", countNumbers(request.getString(field)));
				continue;
			}
			BufferedImage picture = decodePicture(request.optString(field));
			if (picture == null) {
				code = "1";
				answer.put(field, new JSONObject().put("error", "not a picture"));
			} else {
				answer.put(field, new JSONObject()
						.put("width", picture.getWidth()).put("height", picture.getHeight()));
			}
		}
		answer.put("code", code);
		return answer;
	}

	private static BufferedImage decodePicture(String base64) {
		try {
			return ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(base64)));
		} catch (IOException | IllegalArgumentException e) {
			return null;
		}
	}

	private static int countNumbers(String strokes) {
		int count = 0;
		Matcher matcher = NUMBER.matcher(strokes);
		while (matcher.find()) {
			count++;
		}
		return count;
	}

	private static Map<String, String> parseQuery(String rawQuery) throws IOException {
		Map<String, String> query = new HashMap<>();
		if (rawQuery == null) {
			return query;
		}
		for (String pair : rawQuery.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return query;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
