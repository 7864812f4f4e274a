/*
 * Starts the list and content screens with the extras they read: ExtraType, ExtraTypeID,
 * ExtraChid, ExtraTitle, ExtraHasBack and, for content, the item as "bean". Every per-type content
 * method ends in skipToContentActivity, so each type opens TsouContentActivity.
 */
package tsou.lib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import tsou.lib.activity.TsouContentActivity;
import tsou.lib.activity.TsouListActivity;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.ChannelBean;

/**
 * Opens the app's screens with the extras they read.
 */
public class Skip {

	/**
	 * The context that starts the screens; it may be an Activity or any other Context, as start
	 * shows.
	 */
	private Context mContext;

	public Skip(Context context) {
		mContext = context;
	}

	/** The list screen of a channel. */
	public void skipToListActivity(ChannelBean bean) {
		Intent intent = new Intent(mContext, TsouListActivity.class);
		intent.putExtra("ExtraType", bean.getType());
		intent.putExtra("ExtraTypeID", bean.getTypeid());
		intent.putExtra("ExtraChid", bean.getId());
		// TsouProtocolActivity reads the title and the back flag to fill in the title bar.
		intent.putExtra("ExtraTitle", bean.getTitle());
		intent.putExtra("ExtraHasBack", true);
		start(intent);
	}

	/** The content screen of an item; bean is the item as its list gave it. */
	public void skipToContentActivity(String chid, String type, String typeId, String title,
			TsouBean bean) {
		Intent intent = new Intent(mContext, TsouContentActivity.class);
		intent.putExtra("ExtraChid", chid);
		intent.putExtra("ExtraType", type);
		intent.putExtra("ExtraTypeID", typeId);
		intent.putExtra("ExtraTitle", title);
		intent.putExtra("ExtraHasBack", true);
		// The bean must be Serializable, as every TsouBean is. TsouContentActivity reads its iid
		// to fetch the item and reads ExtraType to choose the Content address.
		intent.putExtra("bean", bean);
		start(intent);
	}

	public void skipToGroupContentActivity(String chid, String type, String typeId, String title,
			TsouBean bean, TsouBean bean2) {
		skipToContentActivity(chid, type, typeId, title, bean);
	}

	public void skipToProductContentActivity(String chid, String type, String typeId, String title,
			TsouBean bean, TsouBean bean2) {
		skipToContentActivity(chid, type, typeId, title, bean);
	}

	public void skipToImageContentActivity(String chid, String type, String typeId, String title,
			TsouBean bean, TsouBean bean2) {
		skipToContentActivity(chid, type, typeId, title, bean);
	}

	public void skipToCompanyContentActivity(String chid, String type, String typeId, String title,
			TsouBean bean, TsouBean bean2) {
		skipToContentActivity(chid, type, typeId, title, bean);
	}

	public void skipToShowContentActivity(String chid, String type, String typeId, String title,
			TsouBean bean, TsouBean bean2) {
		skipToContentActivity(chid, type, typeId, title, bean);
	}

	public void skipToBlogContentActivity(String chid, String type, String typeId, String title,
			TsouBean bean, TsouBean bean2) {
		skipToContentActivity(chid, type, typeId, title, bean);
	}

	public void skipToNewsContentActivity(String chid, String type, String typeId, String title,
			TsouBean bean) {
		skipToContentActivity(chid, type, typeId, title, bean);
	}

	private void start(Intent intent) {
		// A context outside an Activity has no task to start into, so Android requires
		// FLAG_ACTIVITY_NEW_TASK there; from an Activity, the new screen joins the current task.
		if (!(mContext instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		mContext.startActivity(intent);
	}
}
