/*
 * Fetches the weather for TsouConfig.APP_CID through Protocol on an AsyncTask worker thread,
 * parses it with Gson into a WeatherJsonBean, and hands it to the CallBack from onPostExecute on
 * the main thread.
 */
package tsou.lib.util;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;

import tsou.lib.bean.WeatherJsonBean;
import tsou.lib.config.TsouConfig;
import tsou.lib.protocol.Protocol;

/**
 * Loads the app's weather from the server.
 */
public class WeatherUtil {

	public interface CallBack {
		void back(WeatherJsonBean bean);
	}

	/** Fetches the weather in the background; callBack hears it on the main thread, unless it fails. */
	public static void loadNewWeatherInfo(final Context context, final CallBack callBack) {
		new AsyncTask<Void, Void, WeatherJsonBean>() {

			@Override
			protected WeatherJsonBean doInBackground(Void... params) {
				try {
					String json = Protocol.getInstance(context).getJsonData(
							"Weather?cid=" + TsouConfig.APP_CID);
					return new Gson().fromJson(json, WeatherJsonBean.class);
				} catch (Exception e) {
					e.printStackTrace();
					// A failed request or unparsable JSON becomes null, which onPostExecute drops,
					// so the caller is never told of a failure.
					return null;
				}
			}

			@Override
			protected void onPostExecute(WeatherJsonBean bean) {
				if (bean != null) {
					callBack.back(bean);
				}
			}
		}.execute();
	}
}
