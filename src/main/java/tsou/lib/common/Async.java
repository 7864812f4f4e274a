/*
 * Runs server calls on AsyncTask threads and hands each outcome to an optional listener on the
 * main thread, always tagged NETWORK. taskInitAD fetches a channel's ads, fills the banner and
 * reports the list. taskAddToShoppingCart posts an item to the signed-in user's cart and reports
 * the raw reply.
 */
package tsou.lib.common;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import tsou.lib.base.AppShareData;
import tsou.lib.bean.ADBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.config.TsouConfig;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.ServersPort;
import tsou.widget.ADLayout;

/**
 * Background calls whose outcome reaches a listener on the main thread.
 */
public class Async {

	/** Where a result came from. */
	public enum LoadedFrom {
		NETWORK
	}

	public interface TaskStatusListener<T> {
		void onResult(AsyncResult.ResultType status, T result, LoadedFrom loadedFrom);
	}

	private Context mContext;

	public Async(Context context) {
		mContext = context;
	}

	/**
	 * Loads the ads of a channel (the app's when chid is null) into the banner, then reports
	 * SUCCESS, or FAIL when none came.
	 */
	public void taskInitAD(final ADLayout adLayout, final String chid,
			final TaskStatusListener<AsyncResult<ADBean>> listener) {
		new AsyncTask<Void, Void, AsyncResult<ADBean>>() {

			@Override
			protected AsyncResult<ADBean> doInBackground(Void... params) {
				try {
					String json = Protocol.getInstance(mContext).getJsonData(ServersPort
							.getInstance().AD_List(chid == null ? TsouConfig.APP_CID : chid));
					AsyncResult<ADBean> result = new AsyncResult<ADBean>();
					result.list = new Gson().fromJson(json, new TypeToken<List<ADBean>>() {
					}.getType());
					// An empty or null list is turned into null, so onPostExecute sees one failure
					// signal for that case and for any exception.
					return result.list == null || result.list.isEmpty() ? null : result;
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}

			@Override
			protected void onPostExecute(AsyncResult<ADBean> result) {
				// The banner is touched only here, on the main thread, and only when ads came.
				if (result != null) {
					adLayout.setADList(result.list);
				}
				if (listener != null) {
					listener.onResult(result == null ? AsyncResult.ResultType.FAIL
							: AsyncResult.ResultType.SUCCESS, result, LoadedFrom.NETWORK);
				}
			}
		}.execute();
	}

	/** Puts an item, or a group's item when isGroup is "1", into the signed-in user's cart. */
	public void taskAddToShoppingCart(final String isGroup, final String gid,
			final TaskStatusListener<String> listener) {
		new AsyncTask<Void, Void, String>() {

			@Override
			protected String doInBackground(Void... params) {
				try {
					// The uid is whatever AppShareData.userId holds, which is "" when no one has
					// signed in.
					return Protocol.getInstance(mContext).getJsonData("Cart_Insert?uid="
							+ AppShareData.userId + "&gid=" + gid + "&isgroup=" + isGroup);
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}

			@Override
			protected void onPostExecute(String result) {
				if (listener != null) {
					// Success needs the reply to be exactly "1". Protocol has already trimmed it,
					// and a failed call's null counts as FAIL.
					listener.onResult("1".equals(result) ? AsyncResult.ResultType.SUCCESS
							: AsyncResult.ResultType.FAIL, result, LoadedFrom.NETWORK);
				}
			}
		}.execute();
	}
}
