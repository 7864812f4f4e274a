/*
 * Minimal BaseView for the list screen to find by name: initView sets an empty View as mContainer,
 * and onDataAttached ignores the loaded data.
 */
package tsou.view;

import android.content.Context;
import android.view.View;

import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.view.BaseView;

/** A list view that TsouListActivity finds by its name. */
public class ListBlog7 extends BaseView {

	public ListBlog7(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		mContainer = new View(mContext);
	}

	@Override
	protected void onDataAttached(AsyncResult<? extends TsouBean> asyncResult) {
	}
}
