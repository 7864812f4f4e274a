/*
 * Signs a user in: checks that the name and password are filled, sends them to the server's
 * User_Login call off the main thread, and stores the returned id as AppShareData.userId. A reply
 * of null, empty or "0" counts as a failed sign-in.
 */
package tsou.lib.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.net.URLEncoder;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.util.ToastShow;

/**
 * The sign-in screen. With the intent's "Extra" set to TASK_FINISH it closes once signed in.
 */
public class LoadOrRegister extends TsouProtocolActivity {

	/** "Extra" value asking the screen to finish after a sign-in. */
	public static final int TASK_FINISH = 1;

	private EditText mName;
	private EditText mPwd;
	private ToastShow mToastShow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.load_or_register);
		mMainTitleView.setText("登录");
		mToastShow = new ToastShow(this);
		mName = (EditText) findViewById(R.id.login_name);
		mPwd = (EditText) findViewById(R.id.login_pwd);
		Button go = (Button) findViewById(R.id.login_go);
		go.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				login();
			}
		});
	}

	private void login() {
		// The name is trimmed but the password is not, so spaces typed in the password are sent as
		// they are.
		final String name = mName.getText().toString().trim();
		final String pwd = mPwd.getText().toString();
		// An empty field gets an error mark and no request is sent.
		if (name.length() == 0) {
			mName.setError("请输入用户名");
			return;
		}
		if (pwd.length() == 0) {
			mPwd.setError("请输入密码");
			return;
		}
		new AsyncTask<Void, Void, String>() {

			@Override
			protected String doInBackground(Void... params) {
				try {
					// The address is relative, so Protocol puts the server base in front of it;
					// both values are URL-encoded so that spaces or & in them cannot break the
					// query.
					return mProtocol.getJsonData("User_Login?name=" + URLEncoder.encode(name, "utf8")
							+ "&pwd=" + URLEncoder.encode(pwd, "utf8"));
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}

			@Override
			protected void onPostExecute(String id) {
				if (id == null || id.length() == 0 || id.equals("0")) {
					mToastShow.show("登录失败");
					return;
				}
				AppShareData.userId = id;
				mToastShow.show("登录成功");
				if (getIntent().getIntExtra("Extra", 0) == TASK_FINISH) {
					finish();
				}
			}
		}.execute();
	}
}
