/*
 * Runs a search from the keyword box: each tap builds a fresh set of list extras and replaces the
 * result area with a new TsouListView made from them.
 */
package tsou.lib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import tsou.lib.R;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.util.HelpClass;
import tsou.lib.view.TsouListView;

/**
 * Searches the list of StaticConstant.searchType in the ExtraChid channel, or in every channel of
 * the app when TsouConfig.IS_MENU_SEARCH_ALL, and lists what holds the keyword.
 */
public class MainSearchActivity extends TsouProtocolActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_search);
		mMainTitleView.setText("搜索");
		findViewById(R.id.search_go).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The keyword is trimmed; an empty one is still searched.
				search(((EditText) findViewById(R.id.search_key)).getText().toString().trim());
			}
		});
	}

	private void search(String key) {
		String chid = getIntent().getStringExtra("ExtraChid");
		Intent intent = new Intent();
		intent.putExtra("ExtraType", StaticConstant.searchType);
		intent.putExtra("ExtraTypeID", "0");
		// The app's channel is used when searching everything or when no ExtraChid came, so a
		// missing or empty ExtraChid gives TsouConfig.APP_CID.
		intent.putExtra("ExtraChid", TsouConfig.IS_MENU_SEARCH_ALL || HelpClass.isEmpty(chid)
				? TsouConfig.APP_CID : chid);
		intent.putExtra("ExtraKey", key);
		FrameLayout result = (FrameLayout) findViewById(R.id.search_result);
		// Removing the old list first keeps only one result list on screen.
		result.removeAllViews();
		result.addView(new TsouListView(this, intent).getView());
	}
}
