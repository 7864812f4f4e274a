/*
 * Shows an online booking form for one content item and submits it to the server. onCreate reads
 * the ContentBean from the launching intent, starts BookChannelTask to load the channel's booking
 * field definitions into list, and builds the form, scaling sizes from a 640-wide design. Tapping
 * the time row or field opens a date picker that writes the chosen date into edit_time. Tapping
 * send validates the fields, then NetUse builds the BookOrder_Insert request, using the ids from
 * list as parameter names, and closes the activity when the server answers "1".
 */
package tsou.lib.activity;

import android.app.DatePickerDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import luki.base.AppException;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.bean.BookChannelBean;
import tsou.lib.bean.ContentBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.protocol.Protocol;

public class SpecialBookActivity extends TsouProtocolActivity implements View.OnClickListener {

	/**
	 * Booking field definitions for the channel: filled by BookChannelTask, set to null when the
	 * server returns nothing or the fetch fails, and read by NetUse to find field ids.
	 */
	private List<BookChannelBean> list = new ArrayList<BookChannelBean>();
	/**
	 * Holds the date last chosen; each date dialog opens on it, so reopening the picker shows the
	 * previous choice.
	 */
	private Calendar cal = Calendar.getInstance();
	private SimpleDateFormat df;
	
	ContentBean bean;
	RelativeLayout rl_name,rl_time,rl_phone; 
	EditText edit_name,edit_time,edit_phone,edit_other;
	TextView title;

	String chid, infoid, name, tel, other, time;
	Button send;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.special_book);
		// The launching intent must carry a ContentBean under "bean"; its chid drives the field
		// lookup and its id is sent as book.infoid.
		bean = (ContentBean) getIntent().getSerializableExtra("bean");
		chid = bean.getChid();
		infoid = bean.getId();
		// Field lookup runs in the background while the form is built; NetUse sends nothing until
		// this task has put at least one entry into list.
		new BookChannelTask().execute();
		initView();
	}

	private void initView() {
		mMainTitleView.setText("在线预约");
		
		title = (TextView)findViewById(R.id.title);
		title.setText(bean.getTitle());
		setParams(title, 640, 108);
		
		rl_time = (RelativeLayout)findViewById(R.id.rl_time); 
		setParams(rl_time, 640, 76);
		rl_time.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new DatePickerDialog(SpecialBookActivity.this, listener, cal.get(Calendar.YEAR),
						cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
			}
		});
		edit_time = (EditText)findViewById(R.id.edit_time);
		// Arguments are top, bottom, left, right, so this sets only a right padding of 50 design
		// units.
		setPadding(edit_time, 0, 0, 0, 50);
		edit_time.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new DatePickerDialog(SpecialBookActivity.this, listener, cal.get(Calendar.YEAR),
						cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
			}
		});
		
		rl_name = (RelativeLayout)findViewById(R.id.rl_name); 
		setParams(rl_name, 640, 76);
		edit_name = (EditText)findViewById(R.id.edit_name);
		
		rl_phone = (RelativeLayout)findViewById(R.id.rl_phone); 
		setParams(rl_phone, 640, 77);
		edit_phone = (EditText)findViewById(R.id.edit_phone);
		
		edit_other = (EditText)findViewById(R.id.edit_other);
		
		send = (Button)findViewById(R.id.send);
		send.setOnClickListener(this);
		setParams(send, 640, 109);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.send) {
			name = edit_name.getText().toString();
			tel = edit_phone.getText().toString();
			time = edit_time.getText().toString();
			other = edit_other.getText().toString();
			// Checks run in order and stop at the first failure: with both name and phone empty,
			// only the name field gets an error. The request starts only when every check passes.
			if (name.equals("")) {
				edit_name.requestFocus();
				edit_name.setFocusable(true);
				edit_name.setError("姓名不能为空");
			} else if (name.length() > 20) {
				edit_name.requestFocus();
				edit_name.setFocusable(true);
				edit_name.setError("姓名长度不得多于20位");
			} else if (tel.equals("")) {
				edit_phone.requestFocus();
				edit_phone.setFocusable(true);
				edit_phone.setError("电话不能为空");
			} else if (tel.length() < 6) {
				edit_phone.requestFocus();
				edit_phone.setFocusable(true);
				edit_phone.setError("电话号码长度不得少于6位");
			} else if (tel.length() > 13) {
				edit_phone.requestFocus();
				edit_phone.setFocusable(true);
				edit_phone.setError("电话号码长度不得多于13位");
			} else if (time.equals("")) {
				edit_time.requestFocus();
				edit_time.setFocusable(true);
				edit_time.setError("请选择时间");
			} else {
				new NetUse().execute();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Scales a length from the 640-wide design to the screen width. Multiplying first keeps
	 * precision before the integer division truncates, e.g. with sWidth 1080, 108 becomes
	 * 1080*108/640 = 182.
	 */
	private int lengthConvert(int length) {
		return StaticConstant.sWidth * length / 640;
	}

	private void setParams(View view, int w, int h) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// Values of 1 or less are kept as is, so MATCH_PARENT (-1) and WRAP_CONTENT (-2) pass
		// through unscaled.
		params.width = w > 1 ? lengthConvert(w) : w;
		params.height = h > 1 ? lengthConvert(h) : h;
		view.setLayoutParams(params);
	}

	private void setParams(int w, int h, View... views) {
		for (View view : views) {
			ViewGroup.LayoutParams params = view.getLayoutParams();
			params.width = w > 1 ? lengthConvert(w) : w;
			params.height = h > 1 ? lengthConvert(h) : h;
			view.setLayoutParams(params);
		}
	}

	/**
	 * Each margin setter casts the view's current LayoutParams to its parent's type, so the view
	 * must sit in that kind of layout or a ClassCastException follows; the params are changed in
	 * place without calling setLayoutParams.
	 */
	private void setLLMargins(View view, int top, int bottom, int left, int right) {
		((LinearLayout.LayoutParams) view.getLayoutParams()).topMargin = lengthConvert(top);
		((LinearLayout.LayoutParams) view.getLayoutParams()).bottomMargin = lengthConvert(bottom);
		((LinearLayout.LayoutParams) view.getLayoutParams()).leftMargin = lengthConvert(left);
		((LinearLayout.LayoutParams) view.getLayoutParams()).rightMargin = lengthConvert(right);
	}

	private void setRLMargins(View view, int top, int bottom, int left, int right) {
		((RelativeLayout.LayoutParams) view.getLayoutParams()).topMargin = lengthConvert(top);
		((RelativeLayout.LayoutParams) view.getLayoutParams()).bottomMargin = lengthConvert(bottom);
		((RelativeLayout.LayoutParams) view.getLayoutParams()).leftMargin = lengthConvert(left);
		((RelativeLayout.LayoutParams) view.getLayoutParams()).rightMargin = lengthConvert(right);
	}

	private void setFLMargins(View view, int top, int bottom, int left, int right) {
		((FrameLayout.LayoutParams) view.getLayoutParams()).topMargin = lengthConvert(top);
		((FrameLayout.LayoutParams) view.getLayoutParams()).bottomMargin = lengthConvert(bottom);
		((FrameLayout.LayoutParams) view.getLayoutParams()).leftMargin = lengthConvert(left);
		((FrameLayout.LayoutParams) view.getLayoutParams()).rightMargin = lengthConvert(right);
	}

	// 设置p内边距
	private void setPadding(View view, int top, int bottom, int left, int right) {
		// Reorders to the left, top, right, bottom order that View.setPadding expects.
		view.setPadding(lengthConvert(left), lengthConvert(top), lengthConvert(right),
				lengthConvert(bottom));
	}

	// 专题预约
	public class BookChannelTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			try {
				String bookChannelString = mProtocol.getJsonData(mServersPort.Book_Channel(chid));
				// An empty body or an empty JSON array counts as no fields.
				if (bookChannelString != null && !bookChannelString.equals("")
						&& !bookChannelString.equals("[]")) {
					Type listType = new TypeToken<ArrayList<BookChannelBean>>() {
					}.getType();
					Gson gson = new Gson();
					// Old entries are cleared first, so a repeated run does not duplicate fields.
					list.clear();
					list.addAll(gson.<List<BookChannelBean>> fromJson(bookChannelString, listType));
				} else {
					// A null list makes NetUse skip the request and report failure.
					list = null;
				}
			} catch (Exception e) {
				list = null;
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
		}
	}

	public class NetUse extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Toast.makeText(mContext, "正在预约", Toast.LENGTH_SHORT).show();
		}

		@Override
		protected String doInBackground(Void... params) {
			String result = "0";
			// Without field definitions no request is sent and result stays "0", which
			// onPostExecute reports as failure.
			if (list != null && list.size() >= 1) {
				// These default parameter names stay in use unless a field titled "预订时间" or "备注"
				// is found, in which case that field's id goes into the name.
				String orderTimeString = "&ele345=";
				String orderOtherString = "&ele346=";
				for (BookChannelBean bookbean : list) {
					if (bookbean.getTitle().equals("预订时间")) {
						orderTimeString = "&ele" + bookbean.getId() + "=";
					} else if (bookbean.getTitle().equals("备注")) {
						orderOtherString = "&ele" + bookbean.getId() + "=";
					}
				}
				try {
					// User-typed name, phone, time and note are URL-encoded as UTF-8; ids are
					// appended raw. In the note, line breaks encoded as %0D%0A become %5Cr%5Cn, so
					// the server receives the literal text backslash-r backslash-n instead of a
					// line break.
					result = Protocol.getInstance(mContext).getJsonData(
							"BookOrder_Insert?book.realname="
									+ URLEncoder.encode(name, "utf8")
									+ "&book.tel="
									+ URLEncoder.encode(tel, "utf8")
									+ "&book.infoid="
									+ infoid
									+ "&cid="
									+ TsouConfig.APP_CID
									+ "&uid="
									+ AppShareData.userId
									+ "&book.chid="
									+ chid
									+ orderTimeString
									+ URLEncoder.encode(time, "utf8")
									+ orderOtherString
									+ URLEncoder.encode(other,"utf8").replace("%0D%0A", "%5Cr%5Cn"));
				} catch (AppException e) {
					// On either exception result keeps "0", so the failure toast is shown.
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// Only the exact response "1" counts as success and closes the form; any other text
			// shows the failure toast and keeps the input.
			if (result.equals("1")) {
				Toast.makeText(mContext, "预约成功", Toast.LENGTH_SHORT).show();
				finish();
			} else {
				Toast.makeText(mContext, "预约失败，请检查网络", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Copies the picked date into cal. The picker's month is 0-based like Calendar.MONTH, so it is
	 * stored unchanged.
	 */
	private DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			cal.set(Calendar.YEAR, year);
			cal.set(Calendar.MONTH, monthOfYear);
			cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			updateDate();
		}
		
	};
	
	private void updateDate() {
		// Writes the date as yyyy-MM-dd into edit_time, the value that the send check requires to
		// be non-empty.
		df = new SimpleDateFormat("yyyy-MM-dd");
		edit_time.setText(df.format(cal.getTime()));
	}

}
