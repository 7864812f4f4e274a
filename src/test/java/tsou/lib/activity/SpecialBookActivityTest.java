/*
 * Drives SpecialBookActivity against AppServer in three ways: from the content screen's book
 * button, directly with a ContentBean extra, and with a channel the server gives no fields.
 * bookFromContent and form return only after settle, so the form's own loads have delivered. fill
 * types a name and phone and may pick a date through the dialog. The tests then compare what the
 * server recorded in bookings().
 */
package tsou.lib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tsou.AppTestCase;
import tsou.lib.R;
import tsou.lib.bean.ContentBean;
import tsou.lib.bean.ImageListBean;
import tsou.lib.util.Skip;

@RunWith(RobolectricTestRunner.class)
public class SpecialBookActivityTest extends AppTestCase {

	/** The booking form of an item, opened from its content screen's button. */
	private static SpecialBookActivity bookFromContent(String type, String iid) throws Exception {
		// Gson's lenient parsing accepts the unquoted keys and single quotes, so only iid is set.
		ImageListBean item = new Gson().fromJson("{iid:'" + iid + "'}", ImageListBean.class);
		new Skip(RuntimeEnvironment.getApplication()).skipToProductContentActivity("", type, "0",
				"", item, item);
		TsouContentActivity content = openStarted(TsouContentActivity.class);
		// The click waits until the content screen shows the book button.
		waitFor(() -> content.findViewById(R.id.btn_book).getVisibility() == View.VISIBLE);
		content.findViewById(R.id.btn_book).performClick();
		SpecialBookActivity form = openStarted(SpecialBookActivity.class);
		settle();
		return form;
	}

	private static SpecialBookActivity form(String chid) {
		ContentBean bean = new Gson().fromJson("{id:'3001',chid:'" + chid + "',title:'有机苹果'}",
				ContentBean.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpecialBookActivity.class);
		SpecialBookActivity form = Robolectric.buildActivity(SpecialBookActivity.class,
				intent.putExtra("bean", bean)).setup().get();
		settle();
		return form;
	}

	private static void fill(SpecialBookActivity form, String name, String phone, boolean pickDate) {
		((EditText) form.findViewById(R.id.edit_name)).setText(name);
		((EditText) form.findViewById(R.id.edit_phone)).setText(phone);
		if (pickDate) {
			// Tapping the time row opens a DatePickerDialog; its positive button fills the time
			// field, and idle runs what the click posted.
			form.findViewById(R.id.rl_time).performClick();
			DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
			picker.updateDate(2027, 0, 5);
			picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static CharSequence error(SpecialBookActivity form, int field) {
		return ((EditText) form.findViewById(field)).getError();
	}

	@Test
	public void bookingFromTheContentScreenIsRecordedUnderTheChannelsFields() throws Exception {
		SpecialBookActivity form = bookFromContent("product", "3001");
		assertEquals("在线预约", ((TextView) form.findViewById(R.id.main_title)).getText());
		assertEquals("有机苹果", ((TextView) form.findViewById(R.id.title)).getText());
		fill(form, "张三", "13800138000", true);
		assertEquals("2027-01-05", ((EditText) form.findViewById(R.id.edit_time)).getText().toString());
		((EditText) form.findViewById(R.id.edit_other)).setText("靠窗");
		form.findViewById(R.id.send).performClick();

		// Waits for the form to finish, as the test expects after a successful send, before
		// reading the toast and the last booking.
		waitFor(() -> form.isFinishing());
		assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
		// The last recorded booking is this one: book.* keys carry the fixed fields, and ele512
		// and ele513 carry the picked time and the note.
		Map<String, String> booking = server.bookings().get(server.bookings().size() - 1);
		assertEquals("张三", booking.get("book.realname"));
		assertEquals("13800138000", booking.get("book.tel"));
		assertEquals("3001", booking.get("book.infoid"));
		assertEquals("131447", booking.get("book.chid"));
		assertEquals("2027-01-05", booking.get("ele512"));
		assertEquals("靠窗", booking.get("ele513"));
	}

	@Test
	public void onlyTheFirstBadFieldIsShownAndNothingIsSent() {
		SpecialBookActivity form = form("131447");
		int booked = server.bookings().size();
		// Each row holds a name, a phone and the expected error. The rows try empty values and one
		// past each length limit, such as a 21-character name against the limit of 20.
		String[][] cases = { { "", "13800138000", "姓名不能为空" },
				{ "一二三四五六七八九十一二三四五六七八九十一", "13800138000", "姓名长度不得多于20位" },
				{ "张三", "", "电话不能为空" }, { "张三", "12345", "电话号码长度不得少于6位" },
				{ "张三", "12345678901234", "电话号码长度不得多于13位" } };
		for (String[] c : cases) {
			fill(form, c[0], c[1], false);
			((EditText) form.findViewById(R.id.edit_name)).setError(null);
			((EditText) form.findViewById(R.id.edit_phone)).setError(null);
			// Errors from the previous row were cleared just above, so the asserts see only this
			// click's errors.
			form.findViewById(R.id.send).performClick();
			// Messages that start with the name prefix belong to the name field and the rest to
			// the phone field; the other field must stay clear, so validation stops at the first
			// bad field.
			int field = c[2].startsWith("姓名") ? R.id.edit_name : R.id.edit_phone;
			assertEquals(c[2], String.valueOf(error(form, field)));
			assertNull(error(form, field == R.id.edit_name ? R.id.edit_phone : R.id.edit_name));
		}
		// Six digits is the shortest phone that passes; with no date picked, the time field fails
		// next.
		fill(form, "张三", "123456", false);
		form.findViewById(R.id.send).performClick();
		assertEquals("请选择时间", String.valueOf(error(form, R.id.edit_time)));
		settle();
		assertEquals(booked, server.bookings().size());
		assertFalse(form.isFinishing());
	}

	@Test
	public void channelWithoutFieldsSendsNothingAndKeepsTheForm() throws Exception {
		// The group item's channel is the one without booking fields, so the send ends in the
		// failure toast while the form stays open with its input and nothing is recorded.
		SpecialBookActivity form = bookFromContent("group", "5001");
		int booked = server.bookings().size();
		fill(form, "李四", "13900139000", true);
		form.findViewById(R.id.send).performClick();
		waitFor(() -> "预约失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(form.isFinishing());
		assertEquals("李四", ((EditText) form.findViewById(R.id.edit_name)).getText().toString());
		assertEquals(booked, server.bookings().size());
	}
}
