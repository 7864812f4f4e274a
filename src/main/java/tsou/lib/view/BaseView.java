/*
 * Subclasses build the screen in initView, which must set mContainer before getView, findViewById
 * or onDataAttached use it, and they receive results in onDataAttached; they may override loadData
 * to fetch something else. Loading is posted to the main looper rather than run in the
 * constructor. Any exception from loading or attaching is printed and dropped, so on failure or an
 * empty list the view stays as initView left it.
 */
package tsou.lib.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.common.Async;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.HelpClass;
import tsou.lib.util.ServersPort;

/**
 * A screen's view. initView builds mContainer; then the data is loaded in the background (by
 * default the channels under the screen's ExtraChid, the app's root channels where there is none)
 * and handed to onDataAttached on the main thread when it holds anything.
 */
public abstract class BaseView {

	public static final int VISIBLE = View.VISIBLE;
	public static final int INVISIBLE = View.INVISIBLE;
	public static final int GONE = View.GONE;

	protected Context mContext;
	protected View mContainer;
	protected Async mCommonAsyncTask;

	public BaseView(Context context) {
		mContext = context;
		mCommonAsyncTask = new Async(context);
		// initView runs inside the super constructor, before the subclass's field initializers and
		// constructor body, so it must not read the subclass's own fields.
		initView();
		// Started once the subclass has been built, since loadData may read its fields.
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				// execute() uses AsyncTask's default serial executor, so loads from several views
				// run one after another.
				new DataTask().execute();
			}
		});
	}

	protected abstract void initView();

	protected abstract void onDataAttached(AsyncResult<? extends TsouBean> asyncResult)
			throws Exception;

	/** Runs in the background; list is the channels, msg their type. */
	protected AsyncResult<? extends TsouBean> loadData() throws Exception {
		// Without an Activity, or without the extras, the load falls back to the root channels of
		// TsouConfig.APP_CID with the MENU type.
		Intent intent = mContext instanceof Activity ? ((Activity) mContext).getIntent() : null;
		String chid = intent == null ? null : intent.getStringExtra("ExtraChid");
		String type = intent == null ? null : intent.getStringExtra("ExtraType");
		AsyncResult<ChannelBean> result = new AsyncResult<ChannelBean>();
		result.list = new Gson().fromJson(
				Protocol.getInstance(mContext).getJsonData(ServersPort.getInstance().Chanel_List(
						HelpClass.isEmpty(chid) ? TsouConfig.APP_CID : chid)),
				new TypeToken<List<ChannelBean>>() {
				}.getType());
		result.msg = HelpClass.isEmpty(type) ? TypeConstant.MENU : type;
		return result;
	}

	private class DataTask extends AsyncTask<Void, Void, AsyncResult<? extends TsouBean>> {

		@Override
		protected AsyncResult<? extends TsouBean> doInBackground(Void... params) {
			try {
				return loadData();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(AsyncResult<? extends TsouBean> result) {
			// Null means loadData threw; a null or empty list is dropped too, so onDataAttached
			// may assume at least one item.
			if (result != null && result.list != null && !result.list.isEmpty()) {
				try {
					onDataAttached(result);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public View getView() {
		return mContainer;
	}

	/**
	 * Throws NullPointerException if initView left mContainer null.
	 */
	public View findViewById(int id) {
		return mContainer.findViewById(id);
	}

	public Context getContext() {
		return mContext;
	}

	public View inflate(int resource, ViewGroup root) {
		return LayoutInflater.from(mContext).inflate(resource, root);
	}

	public void startActivity(Intent intent) {
		mContext.startActivity(intent);
	}
}
