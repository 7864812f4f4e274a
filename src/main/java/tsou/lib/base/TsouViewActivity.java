/*
 * Screen base that also looks up the title bar's search button, which exists only after
 * TsouProtocolActivity.onCreate has inflated the bar.
 */
package tsou.lib.base;

import android.os.Bundle;
import android.widget.Button;

import tsou.lib.R;
import tsou.lib.view.BaseView;

/**
 * A screen whose content is a BaseView. Its search button sits in the title bar, hidden until the
 * screen shows it.
 */
public class TsouViewActivity extends TsouProtocolActivity {

	protected BaseView mView;
	protected Button btn_search;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		btn_search = (Button) findViewById(R.id.btn_search);
	}
}
