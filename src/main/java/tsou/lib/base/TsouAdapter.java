/*
 * Holds the list behind a BaseAdapter and answers count, item and id from it, so subclasses only
 * draw rows. setType records the channel type and type id and returns the adapter, so calls can be
 * chained.
 */
package tsou.lib.base;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list adapters: the items, and the type and type id of the channel they come from.
 * Taps on the views it listens to reach onClick.
 */
public abstract class TsouAdapter<T> extends BaseAdapter implements View.OnClickListener {

	protected Context mContext;
	protected List<T> mData;
	protected String mType;
	protected String mTypeID;

	public TsouAdapter(Context context) {
		// Starts from an empty list, so getCount gives 0 instead of failing before any data
		// arrives.
		this(context, new ArrayList<T>());
	}

	public TsouAdapter(Context context, List<T> data) {
		mContext = context;
		mData = data;
	}

	public TsouAdapter<T> setType(String type, String typeId) {
		mType = type;
		mTypeID = typeId;
		return this;
	}

	public void setData(List<T> data) {
		mData = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public T getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void onClick(View v) {
	}
}
