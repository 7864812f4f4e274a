/*
 * Robolectric tests of the home screen AppStart. Each test builds and sets up the activity, then
 * waits for its blocks to fill: the tiles grids, news, product and group columns, and the ADLayout
 * banner. Checks mostly compare the texts of child views and the intents their clicks start. The
 * banner flags are static TsouConfig fields, so tests that change them rely on the @After reset.
 * The last test checks that failed, empty and error answers leave the blocks empty without any
 * uncaught exception.
 */
package tsou.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tsou.AppTestCase;
import tsou.activity.chijiumeizhuangwang.R;
import tsou.lib.activity.AppStart;
import tsou.lib.activity.TsouContentActivity;
import tsou.lib.activity.TsouListActivity;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouBean;
import tsou.lib.config.TsouConfig;
import tsou.widget.ADLayout;

@RunWith(RobolectricTestRunner.class)
public class OtherViewTest extends AppTestCase {

	/**
	 * Set by startHome and read by group and grid, so startHome must run before either.
	 */
	private AppStart home;

	private AppStart startHome() {
		home = Robolectric.buildActivity(AppStart.class).setup().get();
		return home;
	}

	private ViewGroup group(int id) {
		return (ViewGroup) home.findViewById(id);
	}

	/**
	 * Each child of a block is a layout holding one gv_normal GridView, and index picks that
	 * child.
	 */
	private GridView grid(int blockId, int index) {
		return (GridView) group(blockId).getChildAt(index).findViewById(R.id.gv_normal);
	}

	/**
	 * Static flags outlive a test, so they go back to the values the other tests assume.
	 */
	@After
	public void resetConfig() {
		TsouConfig.AD_HAS_TITLE = true;
		TsouConfig.AD_NAV_ABLE = false;
	}

	/**
	 * Ten tiles are split into a four-column grid of 8 and a two-column grid of 2. Tile 1 of the
	 * first grid is the news channel, and its picture arrives later, so the test waits for the
	 * drawable.
	 */
	@Test
	public void tilesAreTheFirstTenChannelsSplitFourAndTwoAndOpenTheirList() {
		startHome();
		waitFor(() -> group(R.id.ll1).getChildCount() == 2);
		assertEquals(4, grid(R.id.ll1, 0).getNumColumns());
		assertEquals(8, grid(R.id.ll1, 0).getAdapter().getCount());
		assertEquals(2, grid(R.id.ll1, 1).getNumColumns());
		assertEquals(2, grid(R.id.ll1, 1).getAdapter().getCount());
		View tile = grid(R.id.ll1, 0).getAdapter().getView(1, null, grid(R.id.ll1, 0));
		assertEquals(Arrays.asList("新闻动态"), texts(tile));
		ImageView picture = (ImageView) tile.findViewById(R.id.item_image);
		waitFor(() -> picture.getDrawable() != null);

		// Tile 0 of the second grid is the ninth channel, blog 131490. Its click passes chid,
		// type, type id 0 and title.
		GridView second = grid(R.id.ll1, 1);
		second.getAdapter().getView(0, null, second).performClick();
		Intent intent = started();
		assertEquals(TsouListActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("131490", intent.getStringExtra("ExtraChid"));
		assertEquals("blog", intent.getStringExtra("ExtraType"));
		assertEquals("0", intent.getStringExtra("ExtraTypeID"));
		assertEquals("博客", intent.getStringExtra("ExtraTitle"));
	}

	/**
	 * The news block lists 3 items, each as title and time, and a click opens the item's content.
	 */
	@Test
	public void newsShowTitleAndTimeAndOpenTheirContent() {
		startHome();
		waitFor(() -> group(R.id.ll3).getChildCount() == 1);
		GridView news = grid(R.id.ll3, 0);
		assertEquals(3, news.getAdapter().getCount());
		View first = news.getAdapter().getView(0, null, news);
		assertEquals(Arrays.asList("新开三条公交线路", "2026-12-01 09:30:00"), texts(first));

		first.performClick();
		Intent intent = started();
		assertEquals(TsouContentActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("news", intent.getStringExtra("ExtraType"));
		assertEquals("4001", ((TsouBean) intent.getSerializableExtra("bean")).getIid());
	}

	@Test
	public void productsAndGroupsAlternateBetweenTwoColumns() {
		startHome();
		// The two loads finish independently, so the test waits until each second column has
		// children.
		waitFor(() -> group(R.id.ll2_2).getChildCount() > 0 && group(R.id.ll4_2).getChildCount() > 0);
		// Products alternate between columns: ll4_1 takes the first, third and fifth, and ll4_2
		// the others. A zero price shows here as ￥0.0, unlike the group list.
		assertEquals(Arrays.asList("有机苹果", "￥12.8", "已售120", "坚果试吃装", "￥0.0", "已售300", "土蜂蜜",
				"￥39.9", "已售65"), texts(group(R.id.ll4_1)));
		assertEquals(3, group(R.id.ll4_2).getChildCount());
		assertEquals(Arrays.asList("火锅双人套餐", "￥128.0"), texts(group(R.id.ll2_1)));
		assertEquals(Arrays.asList("瑜伽体验课", "￥0.0"), texts(group(R.id.ll2_2)));

		ImageView picture = (ImageView) group(R.id.ll4_1).getChildAt(0).findViewById(R.id.item_image);
		waitFor(() -> picture.getDrawable() != null);
		// The top of ll4_2 is the second product, 3002, and the top of ll2_1 is the first group
		// item, 5001.
		group(R.id.ll4_2).getChildAt(0).findViewById(R.id.ll_content).performClick();
		Intent product = started();
		assertEquals("product", product.getStringExtra("ExtraType"));
		assertEquals("3002", ((TsouBean) product.getSerializableExtra("bean")).getIid());
		group(R.id.ll2_1).getChildAt(0).findViewById(R.id.ll_content).performClick();
		Intent groupBuy = started();
		assertEquals("group", groupBuy.getStringExtra("ExtraType"));
		assertEquals("5001", ((TsouBean) groupBuy.getSerializableExtra("bean")).getIid());
	}

	/**
	 * Three ads give three pager pages and three points. The point of the current page uses tb1
	 * and the others tb2.
	 */
	@Test
	public void bannerPagesTheAdsWithTitleAndPointsAndScrollsByItself() {
		startHome();
		ADLayout ad = (ADLayout) home.findViewById(R.id.ad_layout);
		LinearLayout points = ad.getADPointLayout();
		waitFor(() -> points.getChildCount() == 3);
		ViewPager pager = find(ad, ViewPager.class);
		assertEquals(3, pager.getAdapter().getCount());
		assertTrue(texts(ad).contains("新店开业"));
		assertEquals(R.drawable.tb1, shadowOf(((ImageView) points.getChildAt(0))
				.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.tb2, shadowOf(((ImageView) points.getChildAt(1))
				.getDrawable()).getCreatedFromResId());

		// Idling the main looper for four seconds lets the banner advance one page by itself.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(1, pager.getCurrentItem());
		assertTrue(texts(ad).contains("双十二大促"));
	}

	/**
	 * With the title off and arrows on, the only texts are the two arrows.
	 */
	@Test
	public void adFlagsDecideTitleAndArrows() {
		TsouConfig.AD_HAS_TITLE = false;
		TsouConfig.AD_NAV_ABLE = true;
		startHome();
		ADLayout ad = (ADLayout) home.findViewById(R.id.ad_layout);
		waitFor(() -> ad.getADPointLayout().getChildCount() == 3);
		assertEquals(Arrays.asList("<", ">"), texts(ad));
		find(ad, ViewPager.class).setCurrentItem(2);
		// The second-to-last child is the left arrow, so from page 2 it moves to page 1.
		ad.getChildAt(ad.getChildCount() - 2).performClick();
		assertEquals(1, find(ad, ViewPager.class).getCurrentItem());
	}

	@Test
	public void failedOrEmptyAnswersLeaveTheBlocksAsTheyWere() {
		// With every call failing, no block may gain children, and the ad points stay empty too.
		server.setFailing(true);
		startHome();
		settle();
		assertEquals(0, group(R.id.ll1).getChildCount());
		assertEquals(0, group(R.id.ll3).getChildCount());
		assertEquals(0, group(R.id.ll4_1).getChildCount());
		assertEquals(0, ((ADLayout) home.findViewById(R.id.ad_layout)).getADPointLayout()
				.getChildCount());

		server.setFailing(false);
		// An area with no items leaves the item blocks empty while the two tile grids still load.
		AppShareData.area = "nowhere";
		startHome();
		waitFor(() -> group(R.id.ll1).getChildCount() == 2);
		settle();
		assertEquals(0, group(R.id.ll3).getChildCount());
		assertEquals(0, group(R.id.ll4_1).getChildCount());
		assertEquals(0, group(R.id.ll2_1).getChildCount());

		// An error object instead of a list must neither fill blocks nor crash a background
		// thread. The default handler collects exceptions from any thread and is restored in
		// finally, so later tests keep the normal one.
		List<Throwable> crashes = new CopyOnWriteArrayList<Throwable>();
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
		try {
			server.setBody("{\"error\":\"busy\"}");
			startHome();
			settle();
			assertEquals(0, group(R.id.ll3).getChildCount());
			assertEquals(0, group(R.id.ll4_1).getChildCount());
			assertEquals(Arrays.asList(), crashes);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(handler);
		}
	}

	/**
	 * Searches direct children only. A view nested deeper fails the test with an AssertionError.
	 */
	private static <T extends View> T find(ViewGroup parent, Class<T> type) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			if (type.isInstance(parent.getChildAt(i))) {
				return type.cast(parent.getChildAt(i));
			}
		}
		throw new AssertionError(type + " not found");
	}
}
