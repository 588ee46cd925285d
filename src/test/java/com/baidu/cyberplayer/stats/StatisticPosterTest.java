/*
 * Checks that a stored statistics record is posted once the last post time lies more than a day
 * back, and that the post carries the app key and the record. Before each test the SDK singletons
 * are cleared by reflection, and the test waits until the server has received a stats post before
 * asserting on it.
 */
package com.baidu.cyberplayer.stats;

import static org.junit.Assert.assertEquals;

import com.zalrelia.wisdomschool.ScreenTest;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

/** The video SDK's statistics: records kept on the device, posted by the daily check. */
public class StatisticPosterTest extends ScreenTest {

	/** The SDK's singletons keep the Application of the test that made them; each test has its own. */
	@Before
	public void freshSingletons() throws Exception {
		for (Class<?> c : new Class<?>[] { StatisticPoster.class, StatisticData.class, StatisticConfig.class }) {
			// Each class must keep its singleton in a static field named instance; if that name
			// changes, getDeclaredField throws and every test fails.
			Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	@Test
	public void recordsArePostedOnceADayHasPassed() throws Exception {
		StatisticPoster.setAppKey("ak1");
		StatisticData.addRecord(app(), new JSONObject().put("01", "030101").put("04", "lesson.srt"));
		// 25 × 3,600,000 ms is 25 hours, so more than a day has passed since the last post.
		StatisticConfig.getInstance(app()).setLastPostTime(app(), System.currentTimeMillis() - 25 * 3600000L);
		StatisticPoster.getInstance(app()).sendInBackground();
		waitFor(() -> !server.data.stats.isEmpty());
		// The assertions read server.data while holding its lock.
		synchronized (server.data) {
			assertEquals("ak1", server.data.stats.get(0).get("ak"));
			JSONObject json = new JSONObject(server.data.stats.get(0).get("json"));
			// The record comes back inside the array under "03", with its fields under the same
			// keys as when it was added.
			assertEquals("lesson.srt", json.getJSONArray("03").getJSONObject(0).getString("04"));
		}
	}
}
