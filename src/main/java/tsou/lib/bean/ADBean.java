/*
 * An item from the server's ad list, with the title and logo that the home banner shows.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

/**
 * An ad of the home banner.
 */
public class ADBean extends TsouBean {

	private static final long serialVersionUID = 1L;

	private String title;
	private String logo;

	public String getTitle() {
		return title;
	}

	public String getLogo() {
		return logo;
	}
}
