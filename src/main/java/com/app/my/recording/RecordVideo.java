/*
 * Runs a full-screen portrait camera screen that limits the user to photos, videos or both, then
 * returns the captured file to the caller. initView reads the option extra and looks up the camera
 * view. initData then configures that view and registers its listeners, so it relies on initView
 * having run first. The capture and record callbacks save any bitmap through FileUtils, put path,
 * thumPath and mimeType extras in the result intent, and finish. Pause and resume are forwarded to
 * the camera view.
 */
package com.app.my.recording;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.cjt2325.cameralibrary.JCameraView;
import com.cytetro.app.R;

import common.app.mall.BaseActivity;

import module.camera.record.listener.CameraListener;
import module.camera.record.listener.ErrorListener;

import app.core.util.FileUtils;

import java.io.File;

/*
 启动参数 set_option：1 只能拍照，2 只能录像（默认），3 拍照和录像都可以

 返回数据：
 path      图片或视频路径
 thumPath  视频缩略图路径（仅录像）
 mimeType  "image" 或 "video"
 */

public class RecordVideo  extends BaseActivity {
    /**
     * Camera widget, assigned in initView and used by every lifecycle and listener method after
     * that.
     */
    public JCameraView cameraView;
    /**
     * Mode taken from the set_option extra; it stays 2 when the extra is absent.
     */
    public int recordOption = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar and locks portrait orientation before the layout is set up.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initLayout(R.layout.activity_recordvideo);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume are forwarded so the camera view follows the activity lifecycle.
        // cameraView must already be assigned, so initView has to run before the first onResume.
        cameraView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        cameraView.onResume();
    }

    @Override
    public void initView() {
        super.initView();
        recordOption = getIntent().getIntExtra("set_option", 2);
        cameraView = (JCameraView) findViewById(R.id.jcameraview);
    }

    @Override
    public void initData() {
        super.initData();
        //设置视频保存路径
        cameraView.setSaveVideoPath(getExternalFilesDir(null).getPath() + File.separator + "JCamera");
        //设置只能录像或只能拍照或两种都可以
        if (recordOption == 1) {
            cameraView.setFeatures(257);
            cameraView.setTip(getString(R.string.record_only_capture));
        } else if (recordOption == 2) {
            cameraView.setFeatures(258);
            cameraView.setTip(getString(R.string.record_only_record));
        } else if (recordOption == 3) {
            cameraView.setFeatures(259);
            cameraView.setTip(getString(R.string.record_capture_record));
        } else {
            cameraView.setFeatures(258);
            cameraView.setTip(getString(R.string.record_only_record));
        }
        cameraView.setMediaQuality(1600000);


        //JCameraView监听
        cameraView.setErrorLisenter(new ErrorListener() {
            @Override
            public void onError() {
                Intent intent = new Intent();
                setResult(103, intent);
                finish();
            }

            @Override
            public void onPermissionDenied() {
                showMessage(getString(R.string.app_string_427));
            }
        });

        cameraView.setJCameraLisenter(new CameraListener() {
            @Override
            public void onCapture(Bitmap bitmap) {//拍摄图片结果回调
                // The photo is written out by FileUtils and only the returned path goes back, with
                // mimeType image and no thumPath.
                String path = FileUtils.saveBitmapToFile(bitmap);
                Intent intent = new Intent();
                intent.putExtra("path", path);
                intent.putExtra("mimeType", "image");
                setResult(RESULT_OK, intent);
                Log.d("logRecordVideo", "captureSuccess()" + path);
                finish();
            }

            @Override
            public void onRecord(String filePath, Bitmap firstFrame) {//拍摄视频结果回调和缩略图
                // For video, the recorded file path is returned as is, and the first frame is
                // saved separately as the thumbnail path.
                String thumPath = FileUtils.saveBitmapToFile(firstFrame);
                Intent intent = new Intent();
                intent.putExtra("path", filePath);
                intent.putExtra("thumPath", thumPath);
                intent.putExtra("mimeType", "video");
                setResult(RESULT_OK, intent);
                Log.d("logRecordVideo", "recordSuccess()" + filePath);
                finish();
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        // On API 19 and above, immersive sticky mode hides the status and navigation bars, which
        // come back only briefly after a swipe. Older versions get only the fullscreen flag. Doing
        // this in onStart applies it again each time the screen becomes visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }
    
}
