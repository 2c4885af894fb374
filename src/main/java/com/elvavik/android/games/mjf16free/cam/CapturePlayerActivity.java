/*
 * Screen that shows the camera preview under a mask overlay and takes one masked photo. onCreate
 * builds the views, wires the capture button to autofocus and loads the mask. The overlay and the
 * JPEG callback then share the mask, its rectangles and the preview size through this activity's
 * fields.
 */
package com.elvavik.android.games.mjf16free.cam;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.elvavik.android.games.mjf16free.R;
import com.elvavik.android.games.mjf16free.util.NetImageUtil;

public class CapturePlayerActivity extends Activity {

    public Camera.ShutterCallback shutterCallback = new ShutterHandler(this);
    public Camera.PictureCallback rawPictureCallback = new RawPictureCallback(this);
    public Camera.PictureCallback jpegCallback = new JpegSaveCallback(this);

    OverlayView overlayView;
    CameraPreview cameraPreview;
    Button captureButton;
    Bitmap maskBitmap;
    /**
     * These rectangles and the preview size are set by the overlay on each draw and read by the
     * JPEG callback, so a capture relies on at least one overlay draw having happened.
     */
    Rect maskDstRect;
    Rect maskSrcRect;
    int previewWidth;
    int previewHeight;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Landscape; the overlay scales the mask to the view height.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        setContentView(R.layout.capture_player_layout);

        overlayView = new OverlayView(this, this);
        // Added after the layout, so the overlay sits on top of the camera preview.
        addContentView(overlayView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

        cameraPreview = new CameraPreview(this);
        ((FrameLayout) findViewById(R.id.camera_preview))
                .addView(cameraPreview);

        captureButton = (Button) findViewById(R.id.capture_button);
        captureButton.setOnClickListener(new FocusClickListener(this));
        // The overlay's onDraw reads this without a null check, so it must be loaded before the
        // first draw.
        maskBitmap = NetImageUtil.loadAssetBitmap(this, "mask1");
    }

}
