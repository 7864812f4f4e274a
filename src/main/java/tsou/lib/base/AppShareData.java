package tsou.lib.base;

import tsou.lib.bean.ChannelBean;

/**
 * The signed-in user and the chosen area, shared by every screen.
 */
public class AppShareData {

	/** Id of the signed-in user, "" when no one is signed in. */
	public static String userId = "";

	/** Area sent with the lists as &area=; "" means every area. */
	public static String area = "";

	/** The channel whose sub-channels are the areas. */
	public static ChannelBean areaBean;
}
