/*
 * A list item for products, groups, companies or images. The prices and the sale count arrive as
 * strings, so any arithmetic on them needs parsing first.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

/**
 * An item of a product, group, company or image list. price2 is the current price, price1 the
 * former one.
 */
public class ImageListBean extends TsouBean {

	private static final long serialVersionUID = 1L;

	private String chid;
	private String gid;
	private String title;
	private String logo;
	/**
	 * Because prices are kept as text, a price missing from the JSON is left null by Gson rather
	 * than zero.
	 */
	private String price1;
	private String price2;
	private String numsale;

	public String getChid() {
		return chid;
	}

	public String getGid() {
		return gid;
	}

	public String getTitle() {
		return title;
	}

	public String getLogo() {
		return logo;
	}

	public String getPrice1() {
		return price1;
	}

	public String getPrice2() {
		return price2;
	}

	public String getNumsale() {
		return numsale;
	}
}
