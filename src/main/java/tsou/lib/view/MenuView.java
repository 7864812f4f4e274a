/*
 * Relies on BaseView's default loadData, whose list holds ChannelBean objects, and on the ListView
 * that initView sets; onDataAttached turns the channels into a list of titles and routes taps
 * through Skip.
 */
package tsou.lib.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.util.Skip;

/**
 * A menu channel's screen: its sub-channels by title; a tap opens that channel's list screen.
 */
public class MenuView extends BaseView {

	public MenuView(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		mContainer = new ListView(mContext);
	}

	@Override
	protected void onDataAttached(AsyncResult<? extends TsouBean> asyncResult) {
		final List<? extends TsouBean> channels = asyncResult.list;
		List<String> titles = new ArrayList<String>();
		for (TsouBean channel : channels) {
			// The cast holds because the inherited loadData only yields ChannelBean lists; an
			// override returning other beans would throw ClassCastException here, which DataTask
			// prints.
			titles.add(((ChannelBean) channel).getTitle());
		}
		ListView listView = (ListView) mContainer;
		listView.setAdapter(new ArrayAdapter<String>(mContext,
				android.R.layout.simple_list_item_1, titles));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes channels directly, since titles were built one per channel in
				// the same order.
				new Skip(mContext).skipToListActivity((ChannelBean) channels.get(position));
			}
		});
	}
}
