/*
 * Robolectric tests for TsouListActivity. Each test builds a ChannelBean from a small JSON string,
 * passes it to Skip.skipToListActivity and opens the activity that call started. Helpers then wait
 * until the list in the content frame holds the expected number of rows before reading or clicking
 * items. Clicks are checked by the intent they start and its extras, such as ExtraType, ExtraChid
 * and the iid of the bean extra. The view chosen for a channel is read from the private mView
 * field through reflection, because several tests assert its class.
 */
package tsou.lib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import tsou.AppTestCase;
import tsou.activity.chijiumeizhuangwang.R;
import tsou.adapter.GroupAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.Skip;
import tsou.lib.view.MenuView;
import tsou.lib.view.TsouListView;
import tsou.view.ListBlog7;
import tsou.view.ListBlog8_131490;
import tsou.view.ListMenu2;

@RunWith(RobolectricTestRunner.class)
public class TsouListActivityTest extends AppTestCase {

	/**
	 * Gson's fromJson reads leniently, which lets it accept this form with unquoted keys and
	 * single-quoted values. The key for the type id is spelled typeid in lower case.
	 */
	private static TsouListActivity openList(String id, String type, String typeId, String title)
			throws Exception {
		ChannelBean channel = new Gson().fromJson("{id:'" + id + "',type:'" + type + "',typeid:'"
				+ typeId + "',title:'" + title + "'}", ChannelBean.class);
		// Skip only starts the activity. openStarted is then given the class, so the returned
		// screen is a TsouListActivity built from that start.
		new Skip(RuntimeEnvironment.getApplication()).skipToListActivity(channel);
		return openStarted(TsouListActivity.class);
	}

	/**
	 * The list is taken as the first child of the frame. waitFor keeps polling because the adapter
	 * is set and filled only after the screen opens, and checking the count before that would
	 * fail.
	 */
	private static ListView loadedList(ViewGroup frame, int count) {
		ListView list = (ListView) frame.getChildAt(0);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
		return list;
	}

	/**
	 * The list screen keeps its list in R.id.screen_content. The search test calls the other
	 * overload with its own search_result frame instead.
	 */
	private static ListView loadedList(TsouListActivity screen, int count) {
		return loadedList((ViewGroup) screen.findViewById(R.id.screen_content), count);
	}

	private static Object view(TsouListActivity screen) {
		return ReflectionHelpers.getField(screen, "mView");
	}

	/**
	 * Content screens receive the clicked item as a serializable extra named bean, so its iid
	 * tells which item was opened.
	 */
	private static String iid(Intent intent) {
		return ((TsouBean) intent.getSerializableExtra("bean")).getIid();
	}

	/**
	 * A news channel shows its title and back button. Clicking the second of four rows opens item
	 * 4002 in TsouContentActivity, and back finishes the screen.
	 */
	@Test
	public void channelListShowsItsItemsWhichOpenTheirContent() throws Exception {
		TsouListActivity news = openList("131452", "news", "0", "新闻动态");
		assertEquals("新闻动态", ((TextView) news.findViewById(R.id.main_title)).getText());
		assertEquals(View.VISIBLE, news.findViewById(R.id.btn_back).getVisibility());
		ListView list = loadedList(news, 4);
		assertEquals("新开三条公交线路", list.getAdapter().getItem(0));

		// No row view is passed. Position 1 and id 1 are enough for a listener that reads the
		// position.
		list.performItemClick(null, 1, 1);
		Intent content = started();
		assertEquals(TsouContentActivity.class.getName(), content.getComponent().getClassName());
		assertEquals("news", content.getStringExtra("ExtraType"));
		assertEquals("4002", iid(content));

		news.findViewById(R.id.btn_back).performClick();
		// After finish() the activity object still exists, so the test reads isFinishing.
		assertTrue(news.isFinishing());
	}

	/**
	 * A menu channel gets a MenuView. Its fourth row opens another TsouListActivity, passing that
	 * sub-channel's chid, type and title as extras.
	 */
	@Test
	public void menuChannelShowsItsSubChannelsWhichOpenTheirLists() throws Exception {
		TsouListActivity menu = openList("2001", "menu", "0", "分类导航");
		assertTrue(view(menu) instanceof MenuView);
		ListView list = loadedList(menu, 5);
		assertEquals("美食", list.getAdapter().getItem(0));

		list.performItemClick(null, 3, 3);
		Intent intent = started();
		assertEquals(TsouListActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("2011", intent.getStringExtra("ExtraChid"));
		assertEquals("news", intent.getStringExtra("ExtraType"));
		assertEquals("本地资讯", intent.getStringExtra("ExtraTitle"));
	}

	/**
	 * With typeid 0 each GroupAdapter row pairs two items. Each half shows title, currency sign,
	 * price, old price and sold count. A zero price shows 暂无报价 in place of the sign and number.
	 */
	@Test
	public void groupListsShowTwoItemsARowOrOneByTypeId() throws Exception {
		ListView two = loadedList(openList("131458", "group", "0", "团购"), 3);
		assertTrue(two.getAdapter() instanceof GroupAdapter);
		View row = two.getAdapter().getView(0, null, two);
		assertEquals(Arrays.asList("火锅双人套餐", "￥", "128.0", "198.0元", "已售530个", "瑜伽体验课",
				"暂无报价", "99.0元", "已售75个"), texts(row));
		// imageViewList1 belongs to the second item of row 0, so the click opens 5002 rather than
		// the first item.
		row.findViewById(R.id.imageViewList1).performClick();
		Intent content = started();
		assertEquals("group", content.getStringExtra("ExtraType"));
		assertEquals("5002", iid(content));

		// With typeid 1 there is one item per row, and ￥ is joined to the price with no 元 or 个
		// suffix. Row 2 is the third item, 5103.
		ListView one = loadedList(openList("131460", "group", "1", "限时抢购"), 3);
		View single = one.getAdapter().getView(2, null, one);
		assertEquals(Arrays.asList("足疗养生", "￥88.0", "￥168.0", "已售37"), texts(single));
		single.findViewById(R.id.ll_out).performClick();
		assertEquals("5103", iid(started()));

		// Chid 95311 also has typeid 1 but shows the paired layout, so this chid overrides the
		// type id. Its row 1 yields the texts of one item only.
		ListView paired = loadedList(openList("95311", "group", "1", "休闲"), 2);
		assertEquals(Arrays.asList("温泉单人票", "￥", "128.0", "198.0元", "已售52个"),
				texts(paired.getAdapter().getView(1, null, paired)));
	}

	/**
	 * Visibility is set per half of a row. The zero-priced second half hides money_icon1 as
	 * INVISIBLE, not GONE, so the row keeps its layout. The old price of the first half is struck
	 * through.
	 */
	@Test
	public void groupPricesShowPlaceholdersForZero() throws Exception {
		ListView list = loadedList(openList("131458", "group", "0", "团购"), 3);
		View first = list.getAdapter().getView(0, null, list);
		assertEquals(View.VISIBLE, first.findViewById(R.id.money_icon).getVisibility());
		assertEquals(View.INVISIBLE, first.findViewById(R.id.money_icon1).getVisibility());
		assertTrue((((TextView) first.findViewById(R.id.price2)).getPaintFlags()
				& Paint.STRIKE_THRU_TEXT_FLAG) != 0);

		View second = list.getAdapter().getView(1, null, list);
		assertEquals(View.VISIBLE, second.findViewById(R.id.price2).getVisibility());
		assertEquals(View.INVISIBLE, second.findViewById(R.id.price21).getVisibility());

		// The last row leaves its second half ll1 hidden.
		View last = list.getAdapter().getView(2, null, list);
		assertEquals(View.VISIBLE, last.findViewById(R.id.ll).getVisibility());
		assertEquals(View.INVISIBLE, last.findViewById(R.id.ll1).getVisibility());
		// Reusing that view for row 0 must make ll1 visible again. This catches an adapter that
		// only ever hides views and never shows them.
		View recycled = list.getAdapter().getView(0, last, list);
		assertEquals(View.VISIBLE, recycled.findViewById(R.id.ll1).getVisibility());
	}

	/**
	 * A product channel's search button opens MainSearchActivity with the channel's chid.
	 * Searching 口红 then lists one match, whose click opens item 3102.
	 */
	@Test
	public void searchFindsTheKeywordInTheChannelsList() throws Exception {
		TsouListActivity products = openList("103105", "product", "0", "美妆");
		assertEquals(View.VISIBLE, products.findViewById(R.id.btn_search).getVisibility());
		products.findViewById(R.id.btn_search).performClick();
		// searchType is a static field, so the click itself must set it before the search screen
		// is built.
		assertEquals(TypeConstant.PRODUCT, StaticConstant.searchType);
		MainSearchActivity search = openStarted(MainSearchActivity.class);
		assertEquals("103105", search.getIntent().getStringExtra("ExtraChid"));
		assertEquals(View.VISIBLE, search.findViewById(R.id.btn_back).getVisibility());

		((EditText) search.findViewById(R.id.search_key)).setText("口红");
		search.findViewById(R.id.search_go).performClick();
		ListView found = loadedList((ViewGroup) search.findViewById(R.id.search_result), 1);
		assertEquals("丝绒口红", found.getAdapter().getItem(0));
		found.performItemClick(null, 0, 0);
		assertEquals("3102", iid(started()));
	}

	/**
	 * blog with typeid 7 finds ListBlog7, and typeid 8 finds only the class suffixed with chid
	 * 131490. Typeid 9 has no class, so the default TsouListView is used.
	 */
	@Test
	public void viewClassIsFoundByTypeAndIdThenChidElseTheListView() throws Exception {
		assertTrue(view(openList("131490", "blog", "7", "博客")) instanceof ListBlog7);
		assertTrue(view(openList("131490", "blog", "8", "博客")) instanceof ListBlog8_131490);
		assertTrue(view(openList("131490", "blog", "9", "博客")) instanceof TsouListView);
	}

	/**
	 * Chids 70838 and 70798 show plain lists although their type is menu. 70845 gets ListMenu2, as
	 * type id 2 would, and any other menu chid keeps MenuView.
	 */
	@Test
	public void listedMenuChidsAreListsAnd70845UsesTypeIdTwo() throws Exception {
		assertTrue(view(openList("70838", "menu", "0", "美食")) instanceof TsouListView);
		assertTrue(view(openList("70798", "menu", "0", "购物")) instanceof TsouListView);
		assertTrue(view(openList("70845", "menu", "0", "娱乐")) instanceof ListMenu2);
		assertTrue(view(openList("70846", "menu", "0", "其他")) instanceof MenuView);
	}

	@Test
	public void searchButtonShowsForConfiguredOrListedChidsAndSetsTheSearchType()
			throws Exception {
		assertEquals(View.VISIBLE,
				openList("131452", "news", "0", "新闻动态").findViewById(R.id.btn_search).getVisibility());
		// Chid 103105 showed the button when titled 美妆, but hides it when titled 搜索, so the title
		// takes part in the rule.
		assertEquals(View.GONE,
				openList("103105", "product", "0", "搜索").findViewById(R.id.btn_search).getVisibility());
		TsouListActivity group = openList("131458", "group", "0", "团购");
		assertEquals(View.GONE, group.findViewById(R.id.btn_search).getVisibility());

		// The flag is set before the click and must be cleared by it. performClick still reaches
		// the handler of the GONE button.
		TsouConfig.IS_MENU_SEARCH_ALL = true;
		group.findViewById(R.id.btn_search).performClick();
		assertFalse(TsouConfig.IS_MENU_SEARCH_ALL);
		assertEquals("group", StaticConstant.searchType);
		assertEquals("131458", started().getStringExtra("ExtraChid"));

		// The image menu 103112 passes chid 131458, not its own, to the search screen.
		TsouListActivity images = openList("103112", "menu", "1", "图片");
		assertEquals(View.VISIBLE, images.findViewById(R.id.btn_search).getVisibility());
		images.findViewById(R.id.btn_search).performClick();
		assertEquals(TypeConstant.IMAGE, StaticConstant.searchType);
		assertEquals("131458", started().getStringExtra("ExtraChid"));
	}
}
