/*
 * The constructor stores the intent and resolves the adapter class after super returns. This works
 * because BaseView posts its load, so loadData and onDataAttached run later and see both fields,
 * while initView, which runs during super, reads neither. loadData picks the item bean type from
 * the adapter class, and onDataAttached either hands the items to that adapter or falls back to
 * plain titles.
 */
package tsou.lib.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ImageListBean;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.HelpClass;
import tsou.lib.util.ServersPort;
import tsou.lib.util.Skip;

/**
 * The first page of a channel's list (ExtraType, ExtraTypeID, ExtraChid; ExtraKey to search it),
 * shown through tsou.adapter.&lt;Type&gt;Adapter where one exists, else as titles whose tap opens
 * the item's content screen.
 */
public class TsouListView extends BaseView {

	public static final int PAGE_SIZE = 20;

	private Intent mIntent;

	/** tsou.adapter.&lt;Type&gt;Adapter, or null for a list of titles. */
	private Class<?> mAdapterClass;

	public TsouListView(Context context, Intent intent) {
		super(context);
		mIntent = intent;
		mAdapterClass = adapterClass();
	}

	@Override
	protected void initView() {
		mContainer = new ListView(mContext);
	}

	private String extra(String name) {
		String value = mIntent.getStringExtra(name);
		// Missing extras become an empty string, so the URLs and the adapter lookup never see
		// null.
		return value == null ? "" : value;
	}

	private Class<?> adapterClass() {
		try {
			Class<?> clazz = Class.forName("tsou.adapter."
					+ HelpClass.firstLetterToUpper(extra("ExtraType")) + "Adapter");
			// A missing class, or one that isn't a TsouAdapter, gives null and so the list of
			// titles.
			return TsouAdapter.class.isAssignableFrom(clazz) ? clazz : null;
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	@Override
	protected AsyncResult<? extends TsouBean> loadData() throws Exception {
		ServersPort port = ServersPort.getInstance();
		// A null ExtraKey means browsing page 1; any non-null key, even an empty one, means a
		// search.
		String key = mIntent.getStringExtra("ExtraKey");
		String url = key == null
				? port.Type_List(extra("ExtraType"), extra("ExtraChid"), PAGE_SIZE, 1)
				: port.Search_List(extra("ExtraType"), extra("ExtraChid"), PAGE_SIZE, key);
		// An adapter's items are of the bean class it is declared with.
		Type beanType = mAdapterClass == null ? ImageListBean.class
				: ((ParameterizedType) mAdapterClass.getGenericSuperclass())
						.getActualTypeArguments()[0];
		// The beanType cast above holds only when the adapter directly extends a parameterized
		// class such as TsouAdapter<SomeBean>; otherwise the ClassCastException reaches DataTask
		// and nothing is shown.
		AsyncResult<TsouBean> result = new AsyncResult<TsouBean>();
		result.list = new Gson().fromJson(Protocol.getInstance(mContext).getJsonData(url),
				TypeToken.getParameterized(List.class, beanType).getType());
		result.msg = extra("ExtraType");
		return result;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onDataAttached(AsyncResult<? extends TsouBean> asyncResult) throws Exception {
		ListView listView = (ListView) mContainer;
		final List<TsouBean> items = (List<TsouBean>) asyncResult.list;
		if (mAdapterClass != null) {
			// The adapter needs a public constructor taking only a Context; without one the
			// exception reaches DataTask, which prints it and leaves the list empty.
			TsouAdapter<TsouBean> tsouAdapter = (TsouAdapter<TsouBean>) mAdapterClass.getConstructor(
					Context.class).newInstance(mContext);
			tsouAdapter.setType(extra("ExtraType"), extra("ExtraTypeID"));
			tsouAdapter.setData(items);
			listView.setAdapter(tsouAdapter);
			return;
		}
		List<String> titles = new ArrayList<String>();
		for (TsouBean item : items) {
			// With no adapter the items were parsed as ImageListBean, so this cast holds.
			titles.add(((ImageListBean) item).getTitle());
		}
		listView.setAdapter(new ArrayAdapter<String>(mContext,
				android.R.layout.simple_list_item_1, titles));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				new Skip(mContext).skipToContentActivity(extra("ExtraChid"), extra("ExtraType"),
						extra("ExtraTypeID"), "", items.get(position));
			}
		});
	}
}
