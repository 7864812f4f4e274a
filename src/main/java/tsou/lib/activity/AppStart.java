/*
 * At launch, stores the screen width in StaticConstant.sWidth and its ratio to a 640-wide design
 * in scaleRate_W (1080 pixels gives 1.6875). It then shows the home view and loads its ads; a
 * failure there is only printed.
 */
package tsou.lib.activity;

import android.app.Activity;
import android.os.Bundle;

import tsou.lib.config.StaticConstant;
import tsou.view.OtherView;

/**
 * The launcher: records the screen width and shows the home view with its ad banner.
 */
public class AppStart extends Activity {

	/** Screen width over the 640-wide design. */
	public static float scaleRate_W = 1f;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StaticConstant.sWidth = getResources().getDisplayMetrics().widthPixels;
		scaleRate_W = StaticConstant.sWidth / 640f;
		OtherView home = new OtherView(this);
		setContentView(home.getView());
		try {
			home.typeAD();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
