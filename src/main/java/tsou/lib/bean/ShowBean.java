/*
 * A show list item. Gson copies every field from the server's JSON as a string, including the
 * start and end times and the status, and none of them is parsed here.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

/**
 * An item of a show list.
 */
public class ShowBean extends TsouBean {

	private static final long serialVersionUID = 1L;

	private String chid;
	private String typeid;
	private String title;
	private String logo;
	private String address;
	private String starttime;
	private String endtime;
	private String status;

	public String getChid() {
		return chid;
	}

	public String getTypeid() {
		return typeid;
	}

	public String getTitle() {
		return title;
	}

	public String getLogo() {
		return logo;
	}

	public String getAddress() {
		return address;
	}

	public String getStarttime() {
		return starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public String getStatus() {
		return status;
	}
}
