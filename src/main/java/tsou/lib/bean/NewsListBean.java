/*
 * A news list item; regtime is kept as the server's text and is not parsed into a date here.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

/**
 * An item of a news list.
 */
public class NewsListBean extends TsouBean {

	private static final long serialVersionUID = 1L;

	private String title;
	private String logo;
	private String regtime;

	public String getTitle() {
		return title;
	}

	public String getLogo() {
		return logo;
	}

	public String getRegtime() {
		return regtime;
	}
}
