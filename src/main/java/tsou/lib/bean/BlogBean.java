/*
 * A blog list item with title, logo and content; like the other beans, Gson fills it through its
 * private fields.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

/**
 * An item of a blog list; its logo is a file name under the server's upload folder.
 */
public class BlogBean extends TsouBean {

	private static final long serialVersionUID = 1L;

	private String title;
	private String logo;
	private String content;

	public String getTitle() {
		return title;
	}

	public String getLogo() {
		return logo;
	}

	public String getContent() {
		return content;
	}
}
