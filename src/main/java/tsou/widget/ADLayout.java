/*
 * init builds the children once, in drawing order: the pager filling the frame, the title strip
 * and the point row at the bottom, then two hidden arrows. setADList copies the ads into mAds,
 * which ADAdapter, select and move all read. Swipes, arrows and the scroll task all change the
 * pager's page, and the pager's listener calls select, so the title and points follow it. Auto
 * scroll runs on a main-looper handler that is cleared on detach and restarted on attach.
 */
package tsou.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tsou.lib.bean.ADBean;

/**
 * The home page's ad banner: a pager of ad pictures with the current ad's title, a row of points
 * marking the current page, optional arrows and optional auto scroll.
 */
public class ADLayout extends FrameLayout {

	private static final long SCROLL_DELAY = 4000;

	/**
	 * Owned copy: setADList replaces its contents, so later changes to the caller's list don't
	 * reach the banner.
	 */
	private final List<ADBean> mAds = new ArrayList<ADBean>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private ViewPager mPager;
	private TextView mTitle;
	private LinearLayout mPoints;
	private Button mPrev;
	private Button mNext;
	private int mSelectedRes;
	private int mNormalRes;
	/**
	 * Remembers openAutoScroll so that onAttachedToWindow can restart the task after a detach
	 * removed it.
	 */
	private boolean mAutoScroll;

	private final Runnable mScrollTask = new Runnable() {

		@Override
		public void run() {
			move(1);
			// The task reposts itself, so it runs until removeCallbacks; with no ads, move returns
			// at once but the task keeps ticking.
			mHandler.postDelayed(this, SCROLL_DELAY);
		}
	};

	public ADLayout(Context context) {
		super(context);
		init();
	}

	public ADLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		Context context = getContext();
		int pad = dp(6);
		mPager = new ViewPager(context);
		mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				select(position);
			}
		});
		// Added first, so the title, points and arrows that are added later draw on top of it.
		addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		mTitle = new TextView(context);
		mTitle.setTextColor(Color.WHITE);
		mTitle.setBackgroundColor(0x99000000);
		mTitle.setSingleLine(true);
		mTitle.setEllipsize(TextUtils.TruncateAt.END);
		mTitle.setPadding(pad, pad, pad, pad);
		addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM));

		mPoints = new LinearLayout(context);
		mPoints.setOrientation(LinearLayout.HORIZONTAL);
		mPoints.setGravity(Gravity.CENTER_VERTICAL);
		mPoints.setPadding(pad, pad, pad, pad);
		addView(mPoints, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

		mPrev = arrow("<", Gravity.LEFT | Gravity.CENTER_VERTICAL, -1);
		mNext = arrow(">", Gravity.RIGHT | Gravity.CENTER_VERTICAL, 1);
	}

	private Button arrow(String text, int gravity, final int step) {
		Button button = new Button(getContext());
		button.setText(text);
		button.setTextColor(Color.WHITE);
		button.setBackgroundColor(0x66000000);
		button.setVisibility(GONE);
		button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				move(step);
			}
		});
		addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				gravity));
		return button;
	}

	/** Shows one page per ad, starting at the first. */
	public void setADList(List<ADBean> ads) {
		mAds.clear();
		// A null list counts as empty: no pages, no points and, through select(0), a cleared
		// title.
		if (ads != null) {
			mAds.addAll(ads);
		}
		mPoints.removeAllViews();
		for (int i = 0; i < mAds.size(); i++) {
			ImageView point = new ImageView(getContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = params.rightMargin = dp(3);
			mPoints.addView(point, params);
		}
		mPager.setAdapter(new ADAdapter());
		mPager.setCurrentItem(0, false);
		// select is called directly because setCurrentItem to the page that is already current
		// need not fire onPageSelected.
		select(0);
	}

	public void hideTitle() {
		mTitle.setVisibility(GONE);
	}

	public void hidePoint() {
		mPoints.setVisibility(GONE);
	}

	/** Shows the arrows that move to the previous and next ad. */
	public void openNavigator() {
		mPrev.setVisibility(VISIBLE);
		mNext.setVisibility(VISIBLE);
	}

	/** The row of points; its layout params are FrameLayout.LayoutParams. */
	public LinearLayout getADPointLayout() {
		return mPoints;
	}

	/** Moves to the next ad every 4 seconds while the banner is in a window. */
	public void openAutoScroll() {
		mAutoScroll = true;
		// Removing first keeps repeated calls from queueing several tasks, which would scroll
		// faster.
		mHandler.removeCallbacks(mScrollTask);
		mHandler.postDelayed(mScrollTask, SCROLL_DELAY);
	}

	/** The points show selectedRes for the current page and normalRes for the others. */
	public void setSelectRescource(int selectedRes, int normalRes) {
		mSelectedRes = selectedRes;
		mNormalRes = normalRes;
		select(mPager.getCurrentItem());
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mAutoScroll) {
			openAutoScroll();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		mHandler.removeCallbacks(mScrollTask);
		super.onDetachedFromWindow();
	}

	/** Moves step pages on, wrapping around at either end. */
	private void move(int step) {
		int count = mAds.size();
		if (count == 0) {
			return;
		}
		// Adding count before the second modulo keeps a backward step in range: from page 0 of 5
		// with step -1, (-1 % 5 + 5) % 5 = 4, the last page; from page 4 with step 1, 5 % 5 = 0.
		int page = ((mPager.getCurrentItem() + step) % count + count) % count;
		// The pager tells onPageSelected, which marks the page.
		mPager.setCurrentItem(page);
	}

	/** Shows the title of the ad at position and marks its point. */
	private void select(int position) {
		// A position past the end of the list, as with no ads, clears the title.
		mTitle.setText(position < mAds.size() ? mAds.get(position).getTitle() : null);
		for (int i = 0; i < mPoints.getChildCount(); i++) {
			if (mSelectedRes != 0) {
				((ImageView) mPoints.getChildAt(i)).setImageResource(i == position ? mSelectedRes
						: mNormalRes);
			}
		}
	}

	private int dp(int length) {
		// Rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, and adding 0.5 truncates to 5.
		return (int) (length * getResources().getDisplayMetrics().density + 0.5f);
	}

	private class ADAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mAds.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each page is a fresh XImageView that loads the ad's logo with the shared cache on,
			// so pages rebuilt after swiping show their picture at once.
			XImageView image = new XImageView(getContext());
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setImageURL(mAds.get(position).getLogo(), true);
			container.addView(image);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
