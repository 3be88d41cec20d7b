/*
 * Checks the handwriting jobs, which send stroke data rather than pictures. Each answer must name
 * its service and report 12 numbers, which shows STROKES arrived whole. The stub returns
 * hand/single and hand/line answers Base64-encoded, so parsing them as JSON also shows that the
 * library decodes them. The last test sends a whitelist through four static entry points.
 */
package com.gardanex;

import static org.junit.Assert.assertEquals;

import com.gardanex.handapi.FormulaApi;
import com.gardanex.handapi.FormulaLanguage;
import com.gardanex.handapi.HandLineLanguage;
import com.gardanex.handapi.HandRepeatLanguage;
import com.gardanex.handapi.HandSingleLanguage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HandwritingJobsTest extends CloudTestSupport {

	/** Two strokes of x,y points, each ended by -1,0, the whole by -1,-1: 12 numbers. */
	private static final String STROKES = "10,20,30,40,-1,0,50,60,-1,0,-1,-1";

	private static JSONObject assertStrokes(String answer, String service) throws Exception {
		JSONObject json = new JSONObject(answer);
		assertEquals(answer, "0", json.getString("code"));
		assertEquals(service, json.getString("service"));
		// The stub counts -1 as one number, so 10,20,30,40, -1,0, 50,60, -1,0, -1,-1 gives 12.
		assertEquals(12, json.getInt("numbers"));
		return json;
	}

	@Test
	public void single() throws Exception {
		assertStrokes(manager.handSingleLanguage("1", "chns", STROKES), "hand/single");
	}

	@Test
	public void line() throws Exception {
		JSONObject json = assertStrokes(manager.handLineLanguage4Https("en", STROKES), "hand/line");
		assertEquals("en", json.getString("lang"));
	}

	@Test
	public void linePrivate() throws Exception {
		assertStrokes(manager.handLineLanguagePrivate("chns", "1", STROKES, "2", "ok"), "hand/line");
		assertStrokes(manager.handLineLanguage4HttpsPrivate("chnt", STROKES, "2", "ok"), "hand/line");
		assertStrokes(manager.handLineLanguagePrivate("en", STROKES, "2", "ok"), "hand/line");
	}

	@Test
	public void repeat() throws Exception {
		// The repeat job is expected at the hand/line service, not at a separate one.
		assertStrokes(manager.handRepeatLanguage("chnt", STROKES), "hand/line");
	}

	@Test
	public void formula() throws Exception {
		assertStrokes(manager.formulaLanguage(STROKES), "formula/hand/recg");
		assertStrokes(FormulaApi.recognizeFormula(STROKES, "testkey", "wl"), "formula/hand/recg");
	}

	@Test
	public void whitelistOfCharactersReachesTheCloudAsGiven() throws Exception {
		// A space, an & and a non-ASCII character would break or be mangled in an unencoded query.
		// The stub URL-decodes the query as UTF-8, so getting back an equal string shows the
		// encoding round-trips.
		String characters = "x+y & 一";
		for (String answer : new String[] {
				HandSingleLanguage.singleDiscern("1", "chns", STROKES, "testkey", characters),
				HandLineLanguage.lineDiscern("en", STROKES, "testkey", characters),
				HandRepeatLanguage.repeatDiscern("chnt", STROKES, "testkey", characters),
				FormulaLanguage.formulaDiscern(STROKES, "testkey", characters)}) {
			assertEquals(answer, characters, new JSONObject(answer).getString("whitelist"));
		}
	}
}
