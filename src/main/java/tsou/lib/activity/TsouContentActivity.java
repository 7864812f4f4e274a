/*
 * Shows one item. The id of the list bean passed as "bean" goes to a background task, which
 * fetches the item's Content address for the ExtraType and parses the reply with Gson. On success
 * the title, text and picture are filled in and the booking button appears; the button sends the
 * loaded ContentBean on to SpecialBookActivity.
 */
package tsou.lib.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import tsou.lib.R;
import tsou.lib.base.TsouBean;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.bean.ContentBean;
import tsou.widget.XImageView;

/**
 * The content screen of every type: loads the item of the "bean" extra as a ContentBean and shows
 * its title, picture and text. Its booking button opens the booking form for it.
 */
public class TsouContentActivity extends TsouProtocolActivity {

	private ContentBean mContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_screen);
		findViewById(R.id.btn_book).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, SpecialBookActivity.class);
				intent.putExtra("ExtraHasBack", true);
				intent.putExtra("bean", mContent);
				startActivity(intent);
			}
		});
		// The "bean" extra is required: its iid is the item id sent to the server.
		new ContentTask().execute(((TsouBean) getIntent().getSerializableExtra("bean")).getIid());
	}

	private class ContentTask extends AsyncTask<String, Void, ContentBean> {

		@Override
		protected ContentBean doInBackground(String... ids) {
			try {
				return new Gson().fromJson(mProtocol.getJsonData(mServersPort.Content(
						getIntent().getStringExtra("ExtraType"), ids[0])), ContentBean.class);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(ContentBean content) {
			if (content == null) {
				return;
			}
			mContent = content;
			((TextView) findViewById(R.id.content_title)).setText(content.getTitle());
			((TextView) findViewById(R.id.content_text)).setText(content.getContent());
			((XImageView) findViewById(R.id.content_image)).setImageURL(content.getLogo());
			// The button is made visible only after mContent has been set by this load.
			findViewById(R.id.btn_book).setVisibility(View.VISIBLE);
		}
	}
}
