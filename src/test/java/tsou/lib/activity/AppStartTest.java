/*
 * Builds AppStart through its full lifecycle and checks that the content holds one home view with
 * the ad layout and ll4_2, and that the screen width and its ratio to 640 are stored in static
 * fields.
 */
package tsou.lib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tsou.AppTestCase;
import tsou.activity.chijiumeizhuangwang.R;
import tsou.lib.config.StaticConstant;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppTestCase {

	@Test
	public void startShowsTheHomeViewAndRecordsTheWidth() {
		// Cleared first so the check proves that AppStart wrote the width, not an earlier test.
		StaticConstant.sWidth = 0;
		AppStart start = Robolectric.buildActivity(AppStart.class).setup().get();
		ViewGroup content = (ViewGroup) start.findViewById(android.R.id.content);
		assertEquals(1, content.getChildCount());
		assertNotNull(content.getChildAt(0).findViewById(R.id.ad_layout));
		assertNotNull(content.getChildAt(0).findViewById(R.id.ll4_2));
		assertEquals(start.getResources().getDisplayMetrics().widthPixels, StaticConstant.sWidth);
		assertEquals(StaticConstant.sWidth / 640f, AppStart.scaleRate_W, 0.0001f);
	}
}
