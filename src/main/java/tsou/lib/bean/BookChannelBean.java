/*
 * One field of a booking form from the server, with its own id and the title to show.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

/**
 * A field of a channel's booking form.
 */
public class BookChannelBean extends TsouBean {

	private static final long serialVersionUID = 1L;

	private String id;
	private String title;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}
}
