/*
 * Chooses and shows the list screen for a channel, based on the type, type id, chid and title
 * passed as intent extras. Most cases try to load a view class by name through reflection and fall
 * back to TsouListView; menus with type id "0" show MenuView unless the chid is one of three
 * listed ones. The activity also wires the inherited search button, which stores a search type and
 * chid in StaticConstant before opening MainSearchActivity, and shows the button only for chosen
 * chids.
 */
package tsou.lib.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import tsou.lib.base.TsouViewActivity;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.HelpClass;
import tsou.lib.view.BaseView;
import tsou.lib.view.MenuView;
import tsou.lib.view.TsouListView;

public class TsouListActivity extends TsouViewActivity {

	private String mType;

	private String mTypeID;

	private String mChid;
	
	private String mTitle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		init();
		// A menu with type id "0" shows MenuView; only the three listed chids get a list view
		// instead, and 70845 is switched to type id "2" before the class names are built.
		if (TypeConstant.MENU.equals(mType) && "0".equals(mTypeID)) {
			if (HelpClass.isEqual(mChid, "70838", "70798", "70845")){
				if (HelpClass.isEqual(mChid, "70845")){
					mTypeID = "2";
				}
				// Class names are built from mType (through HelpClass.firstLetterToUpper) and
				// mTypeID; the name with the chid suffix is tried second.
				String className = "tsou.view.List"
						+ HelpClass.firstLetterToUpper(mType) + mTypeID;
				String className1 = "tsou.view.List"
						+ HelpClass.firstLetterToUpper(mType) + mTypeID + "_"
						+ mChid;

				injectView(className, className1);

				// Falls back to the generic TsouListView when neither named class could be
				// created.
				if (mView == null) {
					mView = new TsouListView(mContext, getIntent());
				}

				setContentView(mView.getView());
			}else{
				mView = new MenuView(mContext);
				setContentView(mView.getView());
			}

		} else {
			String className = "tsou.view.List"
					+ HelpClass.firstLetterToUpper(mType) + mTypeID;
			String className1 = "tsou.view.List"
					+ HelpClass.firstLetterToUpper(mType) + mTypeID + "_"
					+ mChid;

			injectView(className, className1);

			if (mView == null) {
				mView = new TsouListView(mContext, getIntent());
			}

			setContentView(mView.getView());
		}

		// The button is made visible for chids in TsouConfig.HAVE_SEARCH_BUTTON (or "0" when that
		// is null) and for the listed image and product chids, but not when the title is "搜索".
		String[] searchChids = {"0"};
		if (TsouConfig.HAVE_SEARCH_BUTTON != null) {
			searchChids = TsouConfig.HAVE_SEARCH_BUTTON;
		}
		// Kept in a static field so other code can reach the button; onDestroy clears it.
		StaticConstant.btn_search = btn_search;
		btn_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TsouConfig.IS_MENU_SEARCH_ALL = false;
				Intent intent = new Intent(mContext, MainSearchActivity.class);
				intent.putExtra("ExtraHasBack", true);
				if (HelpClass.isEqual(mChid, "103112")) {
					StaticConstant.searchType = TypeConstant.IMAGE;
				}else if(HelpClass.isEqual(mChid, "103105", "103106", "103107", "103108", "103109", "103110", "103111")){
					StaticConstant.searchType = TypeConstant.PRODUCT;
				}
				// For any non-menu type, the list's own type and chid replace the chid-based
				// choice above; for menus searchChid keeps whatever value it already had.
				if(!mType.equals(TypeConstant.MENU)){
					StaticConstant.searchType = mType;
					StaticConstant.searchChid = mChid;
				}
				intent.putExtra("ExtraChid",
						StaticConstant.searchChid);
				startActivity(intent);
			}
		});
		if ((HelpClass.isEqual(mChid, searchChids) 
				|| HelpClass.isEqual(mChid, "103112", "103105", "103106", "103107", "103108", "103109"
			, "103110", "103111")) && !"搜索".equals(mTitle)) {
			btn_search.setVisibility(View.VISIBLE);
		}
		
	}

	private void injectView(String... className) {

		// Stops at the first name whose class loads and has a (Context) constructor; any exception
		// moves on to the next name, and nothing is tried if mView is already set.
		for (int i = 0; i < className.length && mView == null; i++) {
			try {
				@SuppressWarnings("unchecked")
				Class<? extends BaseView> clazz = (Class<? extends BaseView>) Class
						.forName(className[i]);
				mView = clazz.getConstructor(Context.class).newInstance(mContext);
			} catch (Exception e) {
				// class not available, try the next name
			}
		}
	}

	private void init() {
		Intent intent = getIntent();
		mType = intent.getStringExtra("ExtraType");
		mTypeID = intent.getStringExtra("ExtraTypeID");
		mChid = intent.getStringExtra("ExtraChid");
		mTitle = intent.getStringExtra("ExtraTitle");
		// Missing extras become empty strings, so the equals calls and class names never see null;
		// mTitle is only compared through "搜索".equals, which accepts null.
		mType = mType == null ? "" : mType;
		mTypeID = mTypeID == null ? "" : mTypeID;
		mChid = mChid == null ? "" : mChid;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the static button reference so it does not outlive this activity.
		StaticConstant.btn_search = null;
		mView=null;
	}
}
