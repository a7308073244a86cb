/*
 * Scans live from the back camera and can also decode a picked picture. openCamera waits for three
 * conditions: the surface must exist (surfaceReady), permission must be granted from onResume, and
 * no result may be handled yet (finished). Whichever of onGranted or surfaceCreated arrives last
 * actually opens the camera. Frames are requested one at a time, decoded on the single decoder
 * thread, and the outcome is posted back to the main thread, which either requests the next frame
 * or calls onCodeFound.
 */
package common.app.im.ui.fragment.qrcode;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.InputStream;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import common.app.R;

import app.core.permission.callback.PermissionCallback;
import app.core.ui.base.BaseFragment;
import app.qrcode.QrCodeHelper;

/**
 * QR code and barcode scanner: the back camera previews inside mRim and every preview frame is
 * decoded until a code is found; mFlushBtn switches the torch, mImgBtn reads a code from a picked
 * picture. Opened for a result, the text goes back under "code" and "content"; otherwise
 * QrCodeHelper opens what it points at. The screen then closes.
 */
public class QRCodeFragment extends BaseFragment implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public static final int REQUEST_PICK_IMAGE = 2001;

    public FrameLayout mRim;
    public ImageView mFlushBtn;
    public ImageView mBackImg;
    public ImageView mImgBtn;
    public RelativeLayout mTitleBar;

    public SurfaceView surfaceView;
    public Camera camera;
    public boolean torchOn;
    public boolean surfaceReady;
    /**
     * decoding keeps at most one frame in flight. finished stops all scanning once a result is
     * handled or the fragment is destroyed.
     */
    public volatile boolean decoding;
    public volatile boolean finished;
    /**
     * With a single thread, two decodes never use the shared reader at the same time.
     */
    public final ExecutorService decoder = Executors.newSingleThreadExecutor();
    public final MultiFormatReader reader = new MultiFormatReader();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qrcode, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initViews() {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);
        surfaceView = new SurfaceView(mActivity);
        // Index 0 places the preview beneath mRim's other children, so they draw on top of the
        // camera image.
        mRim.addView(surfaceView, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    public void initEvents() {
        mBackImg.setOnClickListener(v -> mActivity.finish());
        mFlushBtn.setOnClickListener(v -> toggleTorch());
        mImgBtn.setOnClickListener(v -> {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            startActivityForResult(pick, REQUEST_PICK_IMAGE);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Permission is requested on every resume. Even once it is granted, openCamera returns
        // early until the surface exists.
        mActivity.requestPermissions(new String[]{Manifest.permission.CAMERA}, new PermissionCallback() {
            @Override
            public void onGranted() {
                openCamera();
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                // 没有相机权限无法扫码 (no camera permission, no scanning)
                showMsg("需要相机权限");
                mActivity.finish();
            }
        });
    }

    @Override
    public void onPause() {
        releaseCamera();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        finished = true;
        // shutdownNow stops the decoder thread. A result that thread already posted finds finished
        // set, so onCodeFound drops it and no new frame is requested.
        decoder.shutdownNow();
        super.onDestroy();
    }

    public final void openCamera() {
        if (camera != null || !surfaceReady || finished) {
            return;
        }
        try {
            // Camera.open() with no id opens the first back-facing camera and returns null when
            // the device has none.
            camera = Camera.open();
            if (camera == null) {
                return;
            }
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            camera.setParameters(parameters);
            // This rotates only the on-screen preview for portrait; the frame bytes passed to
            // onPreviewFrame keep the sensor's orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
            // Starts the frame loop: exactly one frame is delivered, and the next one is requested
            // only after that frame's decode finds nothing.
            camera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            e.printStackTrace();
            releaseCamera();
            // 无法打开相机 (camera could not be opened)
            showMsg("无法打开相机");
        }
    }

    public final void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
            torchOn = false;
        }
    }

    public final void toggleTorch() {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            // The flag is flipped before setParameters runs; if that call throws, torchOn is
            // forced to false instead of being restored.
            torchOn = !torchOn;
            parameters.setFlashMode(torchOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        } catch (Exception e) {
            torchOn = false;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        // A frame that arrives after a result, or while a decode is still running, is dropped
        // without requesting another.
        if (finished || decoding || data == null || cam == null) {
            return;
        }
        // The preview size is read here, before the handoff, so the decode thread never touches
        // the camera.
        Camera.Size size = cam.getParameters().getPreviewSize();
        decoding = true;
        decoder.execute(() -> {
            String text = null;
            try {
                // Preview frames are NV21 by default, and their first width*height bytes are the
                // luminance plane this source reads. For a 1280x720 preview that is 921600 bytes,
                // and the crop covers the whole frame.
                PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                        0, 0, size.width, size.height, false);
                Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
                text = result.getText();
            } catch (Exception ignored) {
                // no code in this frame
            } finally {
                // Runs after both success and failure, so the state that decodeWithState keeps
                // between calls never carries over to the next frame.
                reader.reset();
            }
            String found = text;
            mainHandler.post(() -> {
                decoding = false;
                if (!TextUtils.isEmpty(found)) {
                    onCodeFound(found);
                } else if (camera != null && !finished) {
                    // An empty result requests exactly one more frame, and only while a camera is
                    // open and no result has arrived.
                    camera.setOneShotPreviewCallback(this);
                }
            });
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a different request code or a result with no Uri is ignored, and live
        // scanning resumes when the screen comes back.
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        String text = null;
        // try-with-resources closes the stream. An unreadable Uri or an image that fails to decode
        // leaves text null, which leads to the no-code message.
        try (InputStream in = mActivity.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap != null) {
                text = QrCodeHelper.decodeBitmap(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(text)) {
            // 未识别到二维码 (no code found in the picture)
            showMsg("未识别到二维码");
        } else {
            onCodeFound(text);
        }
    }

    /**
     * Hands the text back to the screen that asked for it, or lets QrCodeHelper open it.
     */
    public final void onCodeFound(String text) {
        if (finished) {
            return;
        }
        // Set before any other step, so a second call, whether from the picture path or from a
        // late decode, returns at once.
        finished = true;
        releaseCamera();
        if (mActivity.getCallingActivity() != null) {
            Intent result = new Intent();
            // The same text goes under both keys, so the caller gets the code whichever key it
            // reads.
            result.putExtra("code", text);
            result.putExtra("content", text);
            mActivity.setResult(Activity.RESULT_OK, result);
        } else {
            QrCodeHelper.getInstance(mActivity).handleScanResult(text);
        }
        mActivity.finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        // When the surface appears after onResume has already run, this call is the one that opens
        // the camera.
        if (isResumed()) {
            openCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        // The camera must stop drawing into a surface that no longer exists, so it is released
        // here as well as in onPause.
        releaseCamera();
    }
}
