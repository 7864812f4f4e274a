/*
 * Subclass of ListBlog7 that exists only under a chid-suffixed name.
 */
package tsou.view;

import android.content.Context;

/** A list view that TsouListActivity finds by its name. */
public class ListBlog8_131490 extends ListBlog7 {

	public ListBlog8_131490(Context context) {
		super(context);
	}
}
