/*
 * Robolectric tests of the QR scanner MipcaActivityCapture, opened from the home screen's scan
 * button with camera permission granted. Each test feeds hand-built NV21 preview frames to the
 * shadow of the activity's mCamera field. It then checks the shown result, whether the preview
 * stopped and what intent was started.
 */
package tsou.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import tsou.AppTestCase;
import tsou.activity.chijiumeizhuangwang.R;
import tsou.lib.activity.AppStart;

@RunWith(RobolectricTestRunner.class)
public class MipcaActivityCaptureTest extends AppTestCase {

	private static final int WIDTH = 640, HEIGHT = 480;

	/** An NV21 preview frame: white, with the QR code of text in it when text is given. */
	private static byte[] frame(String text) throws Exception {
		// NV21 is a full-size luma plane followed by chroma at a quarter resolution. So 307200
		// luma bytes plus 153600 chroma bytes give 460800.
		byte[] data = new byte[WIDTH * HEIGHT * 3 / 2];
		Arrays.fill(data, (byte) 255);
		// Chroma 128 is neutral, so only the white luma plane carries the image.
		Arrays.fill(data, WIDTH * HEIGHT, data.length, (byte) 128);
		if (text != null) {
			BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
			for (int y = 0; y < code.getHeight(); y++) {
				for (int x = 0; x < code.getWidth(); x++) {
					if (code.get(x, y)) {
						// The 300x300 code is drawn at x offset 170 and y offset 90, spanning 170
						// to 469 by 90 to 389, inside the frame. Dark modules become luma 0.
						data[(y + 90) * WIDTH + x + 170] = 0;
					}
				}
			}
		}
		return data;
	}

	private static ActivityController<MipcaActivityCapture> openScan() throws Exception {
		// Permission is granted before any activity is built, so the camera opens within the test.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		AppStart home = Robolectric.buildActivity(AppStart.class).setup().get();
		home.findViewById(R.id.btn_sao).performClick();
		Intent intent = started();
		assertEquals(MipcaActivityCapture.class.getName(), intent.getComponent().getClassName());
		assertTrue(intent.getBooleanExtra("ExtraHasBack", false));
		// The scanner is built from the intent the button started, so its ExtraHasBack extra is in
		// effect.
		return Robolectric.buildActivity(MipcaActivityCapture.class, intent).setup();
	}

	private static ShadowCamera camera(MipcaActivityCapture scan) {
		return shadowOf((Camera) ReflectionHelpers.getField(scan, "mCamera"));
	}

	@Test
	public void frameWithACodeShowsItsTextAndOpensTheAddress() throws Exception {
		ActivityController<MipcaActivityCapture> controller = openScan();
		MipcaActivityCapture scan = controller.get();
		assertEquals(View.VISIBLE, scan.findViewById(R.id.btn_back).getVisibility());
		ShadowCamera camera = camera(scan);
		assertTrue(camera.isPreviewing());

		// A frame holding a web address shows it, stops the preview and opens it with ACTION_VIEW.
		// Pausing the activity then releases the camera.
		camera.invokePreviewCallback(frame("https://appserver.example/MobiSoft/News_Content?id=4001"));
		assertEquals("https://appserver.example/MobiSoft/News_Content?id=4001",
				((TextView) scan.findViewById(R.id.scan_result)).getText().toString());
		assertFalse(camera.isPreviewing());
		Intent view = started();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://appserver.example/MobiSoft/News_Content?id=4001",
				view.getData().toString());

		controller.pause();
		assertTrue(camera.isReleased());
	}

	@Test
	public void frameWithoutACodeKeepsScanning() throws Exception {
		MipcaActivityCapture scan = openScan().get();
		ShadowCamera camera = camera(scan);
		// A blank frame must leave the preview running, keep the result hidden and start nothing.
		camera.invokePreviewCallback(frame(null));
		assertTrue(camera.isPreviewing());
		assertEquals(View.GONE, scan.findViewById(R.id.scan_result).getVisibility());
		assertNull(started());

		// Plain text is shown but starts no intent, so only addresses are opened.
		camera.invokePreviewCallback(frame("MEMBER A-1024"));
		assertEquals("MEMBER A-1024", ((TextView) scan.findViewById(R.id.scan_result)).getText()
				.toString());
		assertNull(started());
	}
}
