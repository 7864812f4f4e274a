package tsou.lib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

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
		StaticConstant.sWidth = 0;
		AppStart start = Robolectric.buildActivity(AppStart.class).setup().get();
		ViewGroup content = (ViewGroup) start.findViewById(android.R.id.content);
		assertSame(start.findViewById(R.id.lltitle).getRootView(), content.getRootView());
		assertEquals(start.getResources().getDisplayMetrics().widthPixels, StaticConstant.sWidth);
		assertEquals(StaticConstant.sWidth / 640f, AppStart.scaleRate_W, 0.0001f);
		waitFor(() -> ((ViewGroup) start.findViewById(R.id.ll3)).getChildCount() > 0);
		System.out.println(texts(content));
	}
}
