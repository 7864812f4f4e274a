/*
 * A channel as the server sends it, with its type and type id, logo, area and a nested son list of
 * the same type. Skip passes these fields on to the list screen.
 */
package tsou.lib.bean;

import java.util.List;

import tsou.lib.base.TsouBean;

/**
 * A channel of the app: its type and type id choose the screen that lists it.
 */
public class ChannelBean extends TsouBean {

	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String type;
	private String typeid;
	private String logo;
	private String area;
	/**
	 * A tap in NewAreaAdapter sets this to true on one area and to false on all the others.
	 */
	private boolean ischeack;
	private List<ChannelBean> son;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public String getTypeid() {
		return typeid;
	}

	public String getLogo() {
		return logo;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public boolean isIscheack() {
		return ischeack;
	}

	public void setIscheack(boolean ischeack) {
		this.ischeack = ischeack;
	}

	public List<ChannelBean> getSon() {
		return son;
	}
}
