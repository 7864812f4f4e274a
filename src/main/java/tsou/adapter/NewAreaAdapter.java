/*
 * Shows each area as a text row and marks the checked one with a tick and a coloured text. A tap
 * checks that row alone, stores its area in AppShareData.area for later list addresses, and shows
 * its title in the text view given to the constructor.
 */
package tsou.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.StaticConstant;

/**
 * The areas to choose from: a row per area, the checked one marked. A tap checks that area alone,
 * makes it the shared area and writes its title into the given text view.
 */
public class NewAreaAdapter extends TsouAdapter<ChannelBean> {

	private TextView mAreaText;

	public NewAreaAdapter(Context context, List<ChannelBean> data, TextView areaText) {
		super(context, data);
		mAreaText = areaText;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) convertView;
		if (row == null) {
			row = new TextView(mContext);
			// Padding is 20 on the 640-wide design, scaled to the screen with integer division: a
			// 1080-pixel width gives 1080*20/640 = 33.
			int pad = StaticConstant.sWidth * 20 / 640;
			row.setPadding(pad, pad, pad, pad);
			row.setTextSize(16);
			row.setBackgroundColor(Color.WHITE);
		}
		ChannelBean bean = getItem(position);
		row.setText(bean.isIscheack() ? "✓ " + bean.getTitle() : bean.getTitle());
		row.setTextColor(bean.isIscheack() ? 0xffff6a00 : Color.BLACK);
		// The listener is set on every bind, not only when the row is created, because a recycled
		// row now stands for a new position.
		row.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ChannelBean checked = getItem(position);
				for (ChannelBean b : mData) {
					b.setIscheack(b == checked);
				}
				AppShareData.area = checked.getArea();
				mAreaText.setText(checked.getTitle());
				notifyDataSetChanged();
			}
		});
		return row;
	}
}
