/*
 * Subclass of ListBlog7 that exists only under its own name.
 */
package tsou.view;

import android.content.Context;

/** A list view that TsouListActivity finds by its name. */
public class ListMenu2 extends ListBlog7 {

	public ListMenu2(Context context) {
		super(context);
	}
}
