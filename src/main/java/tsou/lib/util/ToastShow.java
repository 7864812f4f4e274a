/*
 * Shows short toasts one at a time: cancelling the previous toast before making a new one keeps
 * messages from queueing behind each other.
 */
package tsou.lib.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short messages through one toast, so a new message replaces the last one.
 */
public class ToastShow {

	private Context mContext;
	private Toast mToast;

	public ToastShow(Context context) {
		mContext = context;
	}

	public void show(String text) {
		if (mToast != null) {
			mToast.cancel();
		}
		mToast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
		mToast.show();
	}
}
