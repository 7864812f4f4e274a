/*
 * The camera is opened in onResume once permission is held and released in onPause, so it exists
 * only while the screen is in front. onCreate registers the activity for surface events. Preview
 * frames come back to onPreviewFrame, which attempts one decode per frame and stops the preview at
 * the first success. showText reports both results and errors in the same view.
 */
package tsou.zxing;

import java.io.IOException;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import tsou.activity.chijiumeizhuangwang.R;
import tsou.lib.base.TsouProtocolActivity;

/**
 * 扫一扫: shows the camera preview and decodes each frame with zxing until a code is found; the
 * text is shown, and a web address is opened.
 */
public class MipcaActivityCapture extends TsouProtocolActivity implements Camera.PreviewCallback,
		SurfaceHolder.Callback {

	private static final int REQUEST_CAMERA = 1;

	private SurfaceHolder mHolder;
	private TextView mResultView;
	private Camera mCamera;
	/**
	 * One reader serves every frame; onPreviewFrame resets it after each attempt.
	 */
	private final MultiFormatReader mReader = new MultiFormatReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture);
		mMainTitleView.setText("扫一扫");
		mResultView = (TextView) findViewById(R.id.scan_result);
		mHolder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
		mHolder.addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runtime permissions exist from API 23; below that the install-time grant suffices, so
		// the camera opens directly.
		if (Build.VERSION.SDK_INT >= 23
				&& checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[] { Manifest.permission.CAMERA }, REQUEST_CAMERA);
		} else {
			openCamera();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == REQUEST_CAMERA && grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			openCamera();
		} else if (requestCode == REQUEST_CAMERA) {
			// An empty grantResults, as when the request is cancelled, counts as a denial.
			showText("没有相机权限，无法扫描");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mCamera != null) {
			// Clearing the callback first stops frames from arriving for a released camera.
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	private void openCamera() {
		// Keeps a second call, from onResume and from the permission result, from opening the
		// camera twice.
		if (mCamera != null) {
			return;
		}
		try {
			mCamera = Camera.open();
			if (mCamera == null) {
				showText("没有找到相机");
				return;
			}
			mCamera.setPreviewDisplay(mHolder);
			mCamera.setPreviewCallback(this);
			mCamera.startPreview();
		} catch (IOException | RuntimeException e) {
			// open may have succeeded before a later step failed; releasing the camera lets the
			// next onResume try afresh.
			if (mCamera != null) {
				mCamera.release();
				mCamera = null;
			}
			showText("相机打开失败");
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// The frame is read as the luminance plane of the full preview, uncropped, which relies on
		// the default NV21 preview format putting its width×height Y bytes first.
		Camera.Size size = camera.getParameters().getPreviewSize();
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width,
				size.height, 0, 0, size.width, size.height, false);
		Result result;
		try {
			result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			return;
		} finally {
			mReader.reset();
		}
		// Scanning ends at the first code and starts again only after a pause and resume, since
		// onPause releases the camera and onResume reopens it.
		camera.setPreviewCallback(null);
		camera.stopPreview();
		String text = result.getText();
		showText(text);
		if (text.startsWith("http://") || text.startsWith("https://")) {
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(text)));
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	private void showText(String text) {
		mResultView.setText(text);
		mResultView.setVisibility(View.VISIBLE);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The surface may come after the camera opened: the display can be set once then.
		if (mCamera != null) {
			try {
				mCamera.setPreviewDisplay(holder);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
