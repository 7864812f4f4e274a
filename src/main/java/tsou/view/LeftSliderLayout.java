/*
 * A FrameLayout that adds only constructors, passing straight through to FrameLayout, the second
 * for inflation from layout XML. The nested listener interface is its one contract, and nothing in
 * this class calls it.
 */
package tsou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The home's sliding layout; only its state listener, which the home view implements, is used.
 */
public class LeftSliderLayout extends FrameLayout {

	/** Told of the slider's state, and asked whether a touch belongs to the listener. */
	public interface OnLeftSliderLayoutStateListener {
		void OnLeftSliderLayoutStateChanged(boolean bIsOpen);

		boolean OnLeftSliderLayoutInterceptTouch(MotionEvent ev);
	}

	public LeftSliderLayout(Context context) {
		super(context);
	}

	public LeftSliderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
