/*
 * setImageURL records the wanted address in mUrl, then either shows a cached bitmap or starts a
 * LoadTask. The task fetches bytes through Protocol, decodes them, caches them when asked, and
 * shows them only if mUrl still names that address.
 */
package tsou.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.LruCache;
import android.widget.ImageView;

import tsou.lib.protocol.Protocol;

/**
 * An ImageView that shows the picture at an address, loaded in the background and optionally kept
 * in a memory cache shared by all such views.
 */
public class XImageView extends ImageView {

	/**
	 * Sized in bytes to an eighth of the heap limit, with sizeOf counting each bitmap's bytes, so
	 * eviction follows memory use rather than entry count.
	 */
	private static final LruCache<String, Bitmap> sCache = new LruCache<String, Bitmap>(
			(int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {

		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	/** The address this view wants to show now. */
	private String mUrl;

	public XImageView(Context context) {
		super(context);
	}

	public XImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageURL(String url) {
		setImageURL(url, false);
	}

	/** Shows the picture at url; with cache it is kept in memory and later shown at once. */
	public void setImageURL(String url, boolean cache) {
		mUrl = url;
		if (url == null || url.length() == 0) {
			setImageDrawable(null);
			return;
		}
		Bitmap bitmap = cache ? sCache.get(url) : null;
		if (bitmap != null) {
			setImageBitmap(bitmap);
			return;
		}
		// The thread pool lets several views load at once rather than queueing on AsyncTask's
		// serial executor.
		new LoadTask(url, cache).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private class LoadTask extends AsyncTask<Void, Void, Bitmap> {

		private final String url;
		private final boolean cache;

		LoadTask(String url, boolean cache) {
			this.url = url;
			this.cache = cache;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			try {
				byte[] data = Protocol.getInstance(getContext()).getData(url);
				return BitmapFactory.decodeByteArray(data, 0, data.length);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (bitmap == null) {
				return;
			}
			if (cache) {
				sCache.put(url, bitmap);
			}
			// A view that has since been given another address, or cleared, ignores this late
			// result, though the bitmap is still cached.
			if (url.equals(mUrl)) {
				setImageBitmap(bitmap);
			}
		}
	}
}
