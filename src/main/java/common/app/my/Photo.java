/*
 * Full-screen viewer for a list of image URLs, with a save-to-device action on each image.
 * createIntent packs the "images" and "firstShowImg" extras. initParams reads them and works out
 * the starting position, initView finds the banner, and initData fills it, so initData relies on
 * both having run first. Saving goes from the provider's callback to a permission check, then a
 * bottom popup, a bitmap load, a file write, a media-scanner broadcast and a message.
 */
package common.app.my;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import common.app.R;
import common.app.base.view.bannervew.ImageVideoBannerView;
import common.app.mvvm.base.BaseActivity;

import app.core.permission.callback.PermissionCallback;
import statusbar.StatusBarUtils;
import banner.PhotoBannerProvider;
import app.core.util.FileUtils;
import app.core.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Photo extends BaseActivity {
    public List<String> images = new ArrayList<>();
    public int position;
    public ImageVideoBannerView bannerView;


    public String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Single-image form: wraps the URL in a one-item list and shows it first.
     */
    public static Intent createIntent(Context context, String img) {
        List<String> urls = new ArrayList<>();
        urls.add(img);
        return createIntent(context, (ArrayList<String>) urls, img);
    }

    public static Intent createIntent(Context context, ArrayList<String> images, String firstShowImg) {
        Intent intent = new Intent(context, Photo.class);
        intent.putStringArrayListExtra("images", images);
        intent.putExtra("firstShowImg", firstShowImg);
        return intent;
    }

    /**
     * Denial does nothing, so the popup only appears once storage write permission is granted.
     */
    public final void checkPermissionAndSave(String path) {
        checkPermissions(permissions, new PermissionCallback() {
            @Override
            public void onGranted() {
                showSavePopupWindow(path);
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
            }
        });
    }

    public final void showSavePopupWindow(String path) {
        View views = LayoutInflater.from(this).inflate(R.layout.myqr_pop, null);
        PopupWindow popupWindow = new PopupWindow(views, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView tv_send = (TextView) views.findViewById(R.id.save);
        tv_send.setText(getString(R.string.mall_413));
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageLoader.loadBitmap(Photo.this, path, null, new ImageLoader.BitmapCallback() {
                    @Override
                    public void onBitmapLoaded(Bitmap back) {
                        // With no bitmap the popup stays open and nothing is written.
                        if (back == null) return;
                        String url = FileUtils.saveBitmapToFile(back);
                        popupWindow.dismiss();
                        Photo.this.sendBroadcast(new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.parse("file://" + url)));
                        Photo.this.showMessage(Photo.this.getString(R.string.person_qr_save_success) + url);
                    }
                });
            }
        });
        views.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Hides the second action and the view with id xianView from the shared layout, leaving
        // only save and cancel.
        views.findViewById(R.id.send).setVisibility(View.GONE);
        views.findViewById(R.id.xianView).setVisibility(View.GONE);
        popupWindow.setAnimationStyle(R.style.dialogAnim);
        // A fully transparent background, so only the inflated layout is visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        popupWindow.showAtLocation(views, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void initView(@Nullable View saveInstanceState) {
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.black));
        bannerView = findViewById(R.id.viewpage);
        bannerView.releaseAutoScroll();
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_photo;
    }


    @Override
    public void initData() {
        super.initData();
        // The provider passes the tapped image's path to checkPermissionAndSave.
        bannerView.setData(images, new PhotoBannerProvider(this, bannerView, images, path -> {
            checkPermissionAndSave(path);
        }), null);
        bannerView.setCurrentItem(position);
    }

    @Override
    public void initParams() {
        // -1 marks that no position was given. createIntent never sets "position", so intents
        // built by it rely on firstShowImg.
        position = getIntent().getIntExtra("position", -1);
        // Read as a Serializable although written with putStringArrayListExtra. An ArrayList is
        // Serializable, so the cast matches.
        images = (ArrayList<String>) getIntent().getSerializableExtra("images");
        if (images == null || images.size() == 0) {
            showToast(R.string.data_check_error);
            this.finish();
            return;
        }
        int imagesSize = images.size();
        String firstShowImg = getIntent().getStringExtra("firstShowImg");
        // Only used when no position was passed. Example: images [a, b, c] with firstShowImg b
        // gives position 1. A URL not in the list leaves position at -1.
        if (position == -1 && !TextUtils.isEmpty(firstShowImg)) {
            int i = images.indexOf(firstShowImg);
            if (i != -1) {
                position = i;
            }
        }
    }
}
