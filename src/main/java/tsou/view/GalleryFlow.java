/*
 * Both constructors enable static transformations, so Gallery asks getChildStaticTransformation
 * for every child on each draw. That method builds each child's matrix from its offset to the
 * centre, using the one shared Camera and the fields that the setters tune.
 */
package tsou.view;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * A gallery drawn as a 3D flow: the centred child faces the viewer, zoomed by maxZoom; the others
 * turn about the Y axis, up to maxRotationAngle, and move back by zoomout as they leave the
 * centre, and with mNarrow they also get narrower.
 */
@SuppressWarnings("deprecation")
public class GalleryFlow extends Gallery {

	private final Camera mCamera = new Camera();
	private int mMaxRotationAngle = 60;
	private int mMaxZoom = 0;
	private int mZoomout = 0;
	private boolean mNarrow;

	public GalleryFlow(Context context) {
		super(context);
		setStaticTransformationsEnabled(true);
	}

	public GalleryFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		setStaticTransformationsEnabled(true);
	}

	public void setMaxRotationAngle(int maxRotationAngle) {
		mMaxRotationAngle = maxRotationAngle;
	}

	/** How far, in pixels, the centred child comes towards the viewer. */
	public void setMaxZoom(int maxZoom) {
		mMaxZoom = maxZoom;
	}

	/** How far, in pixels, a child one width off the centre moves away. */
	public void setZoomout(int zoomout) {
		mZoomout = zoomout;
	}

	/** Whether side children are drawn narrower. */
	public void setmNarrow(boolean narrow) {
		mNarrow = narrow;
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		int w = child.getWidth();
		int h = child.getHeight();
		if (w == 0) {
			// Until layout gives the child a width, no transform is applied, which also avoids
			// dividing by zero below.
			return false;
		}
		int center = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
		// -1 a child width or more to the left, 0 centred, 1 or more to the right
		float offset = (child.getLeft() + w / 2f - center) / w;
		// Example: a child of width 200 whose centre sits 300 px right of the gallery's centre
		// gives 1.5, clamped to 1, so every child past one width gets the full angle and zoomout.
		offset = Math.max(-1f, Math.min(1f, offset));
		float far = Math.abs(offset);

		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);
		Matrix matrix = t.getMatrix();
		mCamera.save();
		mCamera.translate(0, 0, -mMaxZoom * (1 - far) + mZoomout * far);
		// a side child turns to face the centre
		mCamera.rotateY(-offset * mMaxRotationAngle);
		mCamera.getMatrix(matrix);
		mCamera.restore();
		// The two translations make the camera's turn and depth act about the child's centre
		// rather than its top-left corner.
		matrix.preTranslate(-w / 2f, -h / 2f);
		matrix.postTranslate(w / 2f, h / 2f);
		if (mNarrow) {
			// An edge child (far 1) is drawn at 80% width, a centred one at full width.
			matrix.postScale(1 - 0.2f * far, 1, w / 2f, h / 2f);
		}
		return true;
	}
}
