/*
 * Gives every screen the server helpers and a shared title bar. onCreate inflates the title layout
 * into the window itself and keeps its content frame. The setContentView overrides then put a
 * subclass's layout inside that frame, so a subclass must call super.onCreate before it sets its
 * content.
 */
package tsou.lib.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.config.StaticConstant;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.HelpClass;
import tsou.lib.util.ServersPort;

/**
 * Base of the screens: the server's helpers and a title bar, with a back control when the intent's
 * ExtraHasBack is true and the ExtraTitle as title. Content set by setContentView goes below the
 * bar.
 */
public class TsouProtocolActivity extends Activity {

	protected Context mContext;
	protected Protocol mProtocol;
	protected ServersPort mServersPort;
	protected TextView mMainTitleView;

	private FrameLayout mContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		mProtocol = Protocol.getInstance(this);
		mServersPort = ServersPort.getInstance();
		// The width is stored again on every screen, so scaled sizes match the current display.
		StaticConstant.sWidth = getResources().getDisplayMetrics().widthPixels;
		super.setContentView(R.layout.title_screen);
		mContent = (FrameLayout) findViewById(R.id.screen_content);
		mMainTitleView = (TextView) findViewById(R.id.main_title);
		String title = getIntent().getStringExtra("ExtraTitle");
		// An empty or missing ExtraTitle leaves the layout's title in place; a subclass may still
		// set its own title after this.
		if (!HelpClass.isEmpty(title)) {
			mMainTitleView.setText(title);
		}
		if (getIntent().getBooleanExtra("ExtraHasBack", false)) {
			View back = findViewById(R.id.btn_back);
			back.setVisibility(View.VISIBLE);
			back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		// Clearing first lets a second call replace the content instead of stacking on top of it.
		mContent.removeAllViews();
		getLayoutInflater().inflate(layoutResID, mContent);
	}

	@Override
	public void setContentView(View view) {
		mContent.removeAllViews();
		mContent.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
	}
}
