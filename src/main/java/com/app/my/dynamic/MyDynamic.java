/*
 * Shows a feed of posts with a header for one user's avatar, nickname and cover image, all driven
 * by a FriendCircleViewModel. initData wires the listeners, reads the uid and username extras,
 * then calls initUserSection and starts a refresh. Each refresh or load-more goes through
 * loadCircles, and the observers in observeViewModel merge the results into circles, which the
 * adapter displays. Item actions store selectedPosition (and selectedReplyPosition) before calling
 * the view model, and the matching observer reads those fields to patch that post. A cover change
 * runs camera or gallery, then crop (request 3), then upload, then setFandomLogo.
 */
package com.app.my.dynamic;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.app.my.publishdynamic.Publish;
import com.app.my.recording.RecordVideo;
import com.cytetro.app.R;

import common.app.im.pojo.UserInfo;
import common.app.mvvm.base.BaseActivity;
import common.app.my.beans.FriendCircleBean;
import common.app.my.beans.FriendCircleChatBean;
import common.app.my.beans.FriendCircleZanBean;
import common.app.my.player.JCVideoPlayer;
import common.app.ui.view.PullToRefreshLayout;
import common.app.ui.view.TitleBarView;

import app.friendcircle.adapter.FriendCircleAdapter;
import app.friendcircle.viewmodel.FriendCircleViewModel;

import app.core.AppState;
import app.core.permission.callback.PermissionCallback;
import app.core.ui.ToastUtil;
import app.core.popup.SimpleDialog;
import app.core.util.DensityUtil;
import app.core.util.ImageCropUtil;
import app.core.util.FileUtils;
import app.core.util.UriUtils;
import app.core.util.ImageLoader;
import app.core.util.callback.UploadCallbackAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 朋友圈
 */
public class MyDynamic extends BaseActivity<FriendCircleViewModel> implements View.OnLayoutChangeListener, View.OnClickListener {

    public TitleBarView titleBar;
    public PullToRefreshLayout refreshLayout;
    public ListView listView;
    public LayoutInflater inflater;
    public View headerView, footerView;
    public ImageView userImage, topBackground;
    public TextView userNameView;
    /**
     * The adapter is built on this same list, so every change here must be followed by
     * notifyDataSetChanged.
     */
    public List<FriendCircleBean> circles = new ArrayList<>();
    public FriendCircleAdapter adapter;
    public PopupWindow popupWindow;
    /**
     * true - 执行刷新操作
     */
    public static boolean needRefresh = false;
    /**
     * Last page number requested, 0 before any request; loadCircles increments it before asking,
     * and a failed load decrements it again.
     */
    public int page = 0;
    /**
     * Keeps requests from overlapping: loadCircles clears it when it sends a request and ignores
     * calls while it is false, and any circleListLiveData emission, success or failure, sets it
     * back.
     */
    public boolean canRequest = true;
    /**
     * Set in initData to a third of the display height; onLayoutChange treats a bottom-edge jump
     * larger than this as the soft keyboard.
     */
    public int scrollThreshold = 0;
    public int screenHeight = 0;
    /**
     * Holds the launching intent while initData reads its extras, and is then reused for every
     * outgoing intent.
     */
    public Intent pendingIntent;
    public String username;
    public String uid;
    /**
     * 拍摄照片保存路径
     */
    public String photoPath;
    /**
     * 裁剪后保存路径
     */
    public Uri imageUri;
    /**
     * Requested both before changing the cover and before recording video.
     */
    public String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * 选中的某个朋友圈
     */
    public int selectedPosition = -1;
    /**
     * 选中某个评论
     */
    public int selectedReplyPosition = -1;

    /**
     * 裁剪图片，记录裁剪后保存的Uri（请求码 3 返回裁剪结果）
     */
    public void cropImage(Uri sourceUri, boolean isFromCamera) {
        // The returned Uri is kept because onBackgroundCropped uploads from it when result code 3
        // arrives; starting a second crop before that result replaces it.
        imageUri = ImageCropUtil.crop(this, sourceUri, 600, 400, 3, isFromCamera);
    }

    /**
     * An empty or null username means the viewer's own feed: it loads the user's own info, allows
     * editing, and the avatar opens another MyDynamic with this account's uid and username, which
     * therefore runs read-only. A non-empty username loads that user's info and turns editing off.
     */
    public final void initUserSection() {
        if (!TextUtils.isEmpty(username)) {
            getViewModel().loadUserInfo(username);
            setEditable(false);
        } else {
            getViewModel().loadMyInfo();
            setEditable(true);
            userImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MyDynamic.this, MyDynamic.class);
                    intent.putExtra("uid", AppState.getInstance().getAccount().getInnerAccount());
                    intent.putExtra("username", AppState.getInstance().getAccount().getUserName());
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Example: a refresh sets page to 0, so this sends "1"; a later load-more sends "2". A call
     * made while a request is pending changes nothing.
     */
    public final void loadCircles() {
        if (canRequest) {
            page++;
            getViewModel().loadFriendCircle(page + "", uid);
            canRequest = false;
        }
    }

    public void observeViewModel() {
        // Renders another user's profile; the cover is replaced only when a background URL is
        // present, so an empty one leaves the current image.
        getViewModel().observeData(getViewModel().userInfoLiveData, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo info) {
                if (info == null) {
                    return;
                }
                String imgUrl = info.getLogo();
                ImageLoader.loadImage(MyDynamic.this, imgUrl, userImage);
                userNameView.setText(info.getNickname());
                if (!TextUtils.isEmpty(info.getLogo_fandom_bg())) {
                    ImageLoader.loadImage(MyDynamic.this, info.getLogo_fandom_bg(), topBackground);
                }
            }

        });
        // Same rendering as the observer above, for the signed-in user's own info.
        getViewModel().observeData(getViewModel().myInfoLiveData, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo info) {
                if (info == null) {
                    return;
                }
                String imgUrl = info.getLogo();
                ImageLoader.loadImage(MyDynamic.this, imgUrl, userImage);
                userNameView.setText(info.getNickname());
                if (!TextUtils.isEmpty(info.getLogo_fandom_bg())) {
                    ImageLoader.loadImage(MyDynamic.this, info.getLogo_fandom_bg(), topBackground);
                }
            }

        });
        // Any non-null action result reloads the header through initUserSection.
        getViewModel().observeData(getViewModel().actionResultLiveData, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                if (o != null) {
                    initUserSection();
                }
            }
        });
        // Example: page 1 returns 10 posts, so the list is cleared and refilled. Page 2 then
        // fails, so page falls back to 1 and the next load-more asks for page 2 again. The list is
        // cleared only on success, so a failed refresh keeps the old posts.
        getViewModel().observeData(getViewModel().circleListLiveData, new Observer<List<FriendCircleBean>>() {
            @Override
            public void onChanged(List<FriendCircleBean> list) {
                canRequest = true;
                if (list == null) {// 出错了
                    page--;
                    // 1 - 失败，0 - 成功
                    refreshLayout.setRefreshState(1);
                    refreshLayout.setLoadMoreState(1);
                } else {
                    if (page == 1) { // 刷新
                        refreshLayout.setRefreshState(0);
                        circles.clear();
                    } else {
                        refreshLayout.setLoadMoreState(0);
                    }
                    if (list.size() > 0) {
                        circles.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                    // Removing first and re-adding only when the list is empty keeps the footer as
                    // an empty-feed marker that is never attached twice.
                    listView.removeFooterView(footerView);
                    if (circles.size() == 0) {
                        listView.addFooterView(footerView);
                    }
                }
            }

        });
        getViewModel().observeData(getViewModel().chatBeanLiveData, new Observer<FriendCircleChatBean>() {
            @Override
            public void onChanged(FriendCircleChatBean friendCircleChatBean) {
                // Appends the new reply to the post that onReply recorded in selectedPosition.
                circles.get(selectedPosition).getReply().add(friendCircleChatBean);
                adapter.notifyDataSetChanged();
            }
        });
        getViewModel().observeData(getViewModel().flagTwoLiveData, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // The emitted value is ignored; any emission removes the whole post at
                // selectedPosition.
                circles.remove(selectedPosition);
                adapter.notifyDataSetChanged();
            }
        });
        getViewModel().observeData(getViewModel().flagOneLiveData, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Uses both indexes recorded by onDeleteReply.
                circles.get(selectedPosition).getReply().remove(selectedReplyPosition);
                adapter.notifyDataSetChanged();
            }
        });
        getViewModel().observeData(getViewModel().flagThreeLiveData, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean flag) {
                // Removes only the first like whose name matches the current account. It compares
                // against the nickname, or against the username when the nickname is empty, so a
                // like added by the observer below is found again. If no entry matches, only the
                // flag is cleared.
                List<FriendCircleZanBean> zanList = circles.get(selectedPosition).getThumbs_up_users();
                for (int index = 0, size = zanList.size(); index < size; index++) {
                    FriendCircleZanBean friendCircleZanBean = zanList.get(index);
                    if (!TextUtils.isEmpty(AppState.getInstance().getAccount().getNickName()) && AppState.getInstance().getAccount().getNickName().equals(friendCircleZanBean.getNikename()) ||
                            TextUtils.isEmpty(AppState.getInstance().getAccount().getNickName()) && AppState.getInstance().getAccount().getUserName().equals(friendCircleZanBean.getNikename())) {
                        circles.get(selectedPosition).getThumbs_up_users().remove(index);
                        break;
                    }
                }
                circles.get(selectedPosition).setIs_thumbs_up("0");
                adapter.notifyDataSetChanged();
            }
        });
        getViewModel().observeData(getViewModel().flagFourLiveData, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Adds a like entry named after the account's nickname, falling back to the
                // username, the same rule the unlike observer uses to find it.
                FriendCircleZanBean friendCircleZanBean = new FriendCircleZanBean();
                String nickName = AppState.getInstance().getAccount().getNickName();
                if (!TextUtils.isEmpty(nickName)) {
                    friendCircleZanBean.setNikename(nickName);
                } else {
                    friendCircleZanBean.setNikename(AppState.getInstance().getAccount().getUserName());
                }
                circles.get(selectedPosition).getThumbs_up_users().add(friendCircleZanBean);
                circles.get(selectedPosition).setIs_thumbs_up("1");
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 设置背景的dialog
     */
    public final void showBackgroundPopup() {
        // All three buttons route to this activity's onClick, which also dismisses the popup.
        View contentView = inflater.inflate(R.layout.personaldata_pop, null);
        contentView.findViewById(R.id.btn1).setOnClickListener(this);
        contentView.findViewById(R.id.btn2).setOnClickListener(this);
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(this);
        //获取焦点
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置动画
        popupWindow.setAnimationStyle(R.style.dialogAnim);
        //设置背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("")));
        //设置背景半透明
        DensityUtil.setWindowAlpha(0.5f, getWindow());
        //在底部显示
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        // The window is dimmed to half alpha while the popup shows, and this listener restores
        // full alpha however it is closed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //设置屏幕透明度恢复
                DensityUtil.setWindowAlpha(1f, getWindow());
            }
        });
    }

    /**
     * @param flg true - 可编辑
     */
    public final void setEditable(boolean flg) {
        // Only editable mode makes the cover clickable; read-only mode hides the title bar's right
        // image, whose click opens showPublishMenu.
        if (flg) {
            topBackground.setOnClickListener(this);
            titleBar.setText(getString(R.string.app_string_406));
            adapter.setEditable(true);
        } else {
            titleBar.setText(getString(R.string.app_string_407));
            titleBar.setRightImgVisable(false);
            adapter.setEditable(false);
        }
    }

    /**
     * Offers a text post, which opens Publish with an empty path, or a video recording that comes
     * back through request code 4.
     */
    public final void showPublishMenu() {
        View contentView = inflater.inflate(R.layout.header_nav_layout, null);
        SimpleDialog dialog = new SimpleDialog(this, contentView, "");
        contentView.findViewById(R.id.fabiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pendingIntent = new Intent(MyDynamic.this, Publish.class);
                pendingIntent.putExtra("path", "");
                startActivity(pendingIntent);
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);//发表朋友圈
                dialog.dismiss();
            }
        });
        contentView.findViewById(R.id.shipin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long size = app.core.util.DensityUtil.getAvailableSize();
                // 可用空间至少 5MB
                if (size >= 5242880L) {
                    requestPermission(permissions, new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            dialog.dismiss();
                            pendingIntent = new Intent(MyDynamic.this, RecordVideo.class);
                            startActivityForResult(pendingIntent, 4);
                        }

                        @Override
                        public void onDenied(List<String> list) {

                        }
                    });
                } else {
                    ToastUtil.showShortToast("");
                }

            }
        });
        dialog.show();
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_mydynamic;
    }

    @Override
    public void initView(@Nullable View view) {
        // Only looks up views here; the header is attached in initData and the footer by the list
        // observer.
        super.initView(view);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        inflater = LayoutInflater.from(this);
        titleBar = (TitleBarView) findViewById(com.iBookStar.R.id.title_bar);
        refreshLayout = findViewById(R.id.refresh_view);
        listView = findViewById(R.id.list_view);
        headerView = inflater.inflate(R.layout.mydynamic_head, null);
        footerView = inflater.inflate(R.layout.friendcircle_foot_layout, null);
        userImage = headerView.findViewById(R.id.userimg);
        userNameView = headerView.findViewById(R.id.username);
        topBackground = headerView.findViewById(R.id.topbg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored for every request code.
        switch (requestCode) {
            // Builds the Uri from photoPath, which onClick set before launching the camera.
            case 1://拍照
                if (resultCode == RESULT_OK) {
                    Uri uri = UriUtils.getUriForFile(this, new File(photoPath));
                    cropImage(uri, true);
                }
                break;
            case 2: {//相册选图
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    cropImage(uri, false);
                }
            }
            break;
            // The crop result goes to onBackgroundCropped, which reads the output from the
            // imageUri field rather than from data.
            case 3: {//裁剪
                if (resultCode == RESULT_OK) {
                    onBackgroundCropped(data);
                }
            }
            break;
            case 4: {//录制视频
                if (resultCode == RESULT_OK) {
                    // Passes the recorded file path from RecordVideo on to Publish.
                    pendingIntent = new Intent(MyDynamic.this, Publish.class);
                    pendingIntent.putExtra("path", data.getStringExtra("path"));
                    startActivity(pendingIntent);
                }
            }
            break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stops any playing feed video when leaving the screen.
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * 抠图之后回调
     */
    public void onBackgroundCropped(Intent data) {
        // On Android Q and above the cropped Uri is resolved to a file through
        // FileUtils.getFileFromUri; earlier versions use the Uri's own path. On success the
        // cropped file is deleted and the uploaded URL is sent to setFandomLogo. Failures fall
        // through to UploadCallbackAdapter's defaults.
        if (data != null) {
            String localPath = imageUri.getPath();
            String path = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ? FileUtils.getFileFromUri(this, imageUri).toString() : localPath;
            FileUtils.uploadFile(this, "background", path, new UploadCallbackAdapter() {
                @Override
                public void onSuccess(String url) {
                    FileUtils.deleteUri(MyDynamic.this, imageUri);
                    getViewModel().setFandomLogo(url);
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //添加朋友圈封面
            case R.id.topbg:
                // The cover can be changed only after camera, microphone and storage permission
                // are granted; on denial nothing happens.
                requestPermission(permissions, new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        showBackgroundPopup();
                    }

                    @Override
                    public void onDenied(List<String> list) {

                    }
                });
                break;
            case R.id.btn1:
                // A timestamp name gives each photo a new file, and the path is kept in the field
                // so result code 1 can build the crop source from it.
                photoPath = FileUtils.imageDir + System.currentTimeMillis() + ".jpg";
                File outputImage = new File(photoPath);
                // This local Uri is only the camera output and is separate from the imageUri
                // field, which holds the crop output.
                Uri imageUri = UriUtils.getUriForFile(this, outputImage);
                popupWindow.dismiss();
                Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
                getImageByCamera.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);//保存在指定目录
                startActivityForResult(getImageByCamera, 1);
                break;
            case R.id.btn2:
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 2);
                popupWindow.dismiss();
                break;
            case R.id.btn_cancel:
                popupWindow.dismiss();
                break;
            default:

                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // needRefresh is static, so any MyDynamic that resumes after this one is destroyed
        // refreshes. An example is the instance that opened this one from its avatar.
        needRefresh = true;
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // 现在认为只要控件将Activity的总高度减小到一定比例，即为弹出软键盘
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > scrollThreshold) { //键盘弹出
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > scrollThreshold) { //键盘收起
            adapter.dismissInput();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Videos are released whenever the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared right after starting, so one destroy causes one refresh.
        if (needRefresh) {
            refreshLayout.startRefresh();
            needRefresh = false;
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Observers are registered before any request, so the first results can update the screen.
        observeViewModel();
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        // Example: a 1920-pixel display gives a threshold of 640.
        scrollThreshold = screenHeight / 3;
        pendingIntent = getIntent();
        uid = pendingIntent.getStringExtra("uid");
        username = pendingIntent.getStringExtra("username");
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {

            @Override
            public void onRightClick() {
                showPublishMenu();
            }

            @Override
            public void onLeftClick() {
                finish();
            }
        });
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Resetting to 0 makes loadCircles request page 1, which the observer treats as a
                // refresh that clears the list.
                page = 0;
                loadCircles();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                loadCircles();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // 当不滚动时
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Any video is released once scrolling stops.
                    JCVideoPlayer.releaseAllVideos();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // The header is added before setAdapter, which older Android versions require for ListView
        // headers.
        listView.addHeaderView(headerView);
        listView.setHeaderDividersEnabled(false);
        adapter = new FriendCircleAdapter(this, circles);
        listView.setAdapter(adapter);
        // Each callback records the post's index, and for reply deletion the reply's index, before
        // calling the view model. The matching observer applies the change at those indexes, so
        // they must stay valid until the result arrives.
        adapter.setItemActionListener(new FriendCircleAdapter.ItemActionListener() {

            @Override
            public void onUnlike(Map map, int position) {// 取消赞
                selectedPosition = position;
                getViewModel().setFlagThree(map);
            }

            @Override
            public void onDeleteCircle(Map map, int position) { // 删除朋友圈
                selectedPosition = position;
                getViewModel().setFlagTwo(map);
            }

            @Override
            public void onDeleteReply(Map map, int position, int replyPosition) { // 删除回复(朋友圈下面回复或评论)
                selectedPosition = position;
                selectedReplyPosition = replyPosition;
                getViewModel().setFlagOne(map);
            }

            @Override
            public void onLike(Map map, int position) { // 点赞
                selectedPosition = position;
                getViewModel().setFlagFour(map);
            }

            @Override
            public void onReply(Map map, int position) { // 回复
                selectedPosition = position;
                getViewModel().loadChatBean(map);
            }
        });

        // This runs after the adapter exists because setEditable configures the adapter; the first
        // refresh follows it.
        initUserSection();
        refreshLayout.startRefresh();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(0, 0);
    }
}
