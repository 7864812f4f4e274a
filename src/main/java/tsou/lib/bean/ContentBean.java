/*
 * A single item fetched by TsouContentActivity from a Content address; it is Serializable, so the
 * booking screen receives it whole as the "bean" extra.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

/**
 * One item as its content screen shows it.
 */
public class ContentBean extends TsouBean {

	private static final long serialVersionUID = 1L;

	private String id;
	private String chid;
	private String title;
	private String logo;
	private String content;

	public String getId() {
		return id;
	}

	public String getChid() {
		return chid;
	}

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
