/*
 * Mutable globals that the screens read and write. The default width of 640 keeps the scale at 1
 * until an activity stores the real width.
 */
package tsou.lib.config;

import android.view.View;

/**
 * Values shared by the screens while the app runs.
 */
public class StaticConstant {

	/** Screen width in pixels; every lengthConvert scales the 640-wide design by it. */
	public static int sWidth = 640;

	/** The search button of the list screen on top. */
	public static View btn_search;

	/** Type and channel that the search screen asks for. */
	public static String searchType = TypeConstant.PRODUCT;

	public static String searchChid = TsouConfig.APP_CID;
}
