/*
 * App settings: the app channel, which channels get a search button, the search scope, and the
 * home banner's options.
 */
package tsou.lib.config;

import android.view.Gravity;

/**
 * Settings of this app.
 */
public class TsouConfig {

	/** The app's channel on the server: its root channels are those under it. */
	public static final String APP_CID = "1000";

	/** Channels whose list screen shows the search button; may be null. */
	public static String[] HAVE_SEARCH_BUTTON = { "131452" };

	/** When set, a search asks every channel of the app instead of one. */
	public static boolean IS_MENU_SEARCH_ALL = false;

	/** Whether the flags below change the home banner. */
	public static boolean AD_COMPATIBLE = true;
	public static boolean AD_HAS_TITLE = true;
	public static boolean AD_HAS_POINTS = true;
	public static boolean AD_NAV_ABLE = false;
	public static boolean AD_AUTO_SCROLL = true;
	/**
	 * Gravity flags combined with |, so the banner's points sit in the bottom right corner.
	 */
	public static int AD_POINTS_POSITION = Gravity.BOTTOM | Gravity.RIGHT;
}
