/*
 * Screen for creating a community group with a name, one of three group types and an uploaded
 * avatar; afterwards it forwards pending content into the group or opens the new conversation.
 * onCreateView binds the views and builds the gallery/camera picker dialog. initViews wires the
 * title bar, the type rows, the owner label and the logo tap, and it reads any ForwardData. A
 * picked or captured photo goes through cropImage, the crop result comes back in onActivityResult,
 * and uploadAvatar sends it through RechargeManager, whose reply sets avatarUrl. The title bar's
 * right action checks the name and avatar before it calls createGroup.
 */
package messager.app.im.ui.fragment.group;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.app.base.base.BaseActivity;
import common.app.base.model.http.bean.Result;
import common.app.base.view.TopBackBar;
import common.app.im.event.Chat;
import common.app.im.model.entity.ImGroup;
import common.app.lg4e.entity.Account;
import common.app.my.view.CircularImage;

import app.core.AppState;
import app.core.EventBus;
import app.model.error.Counter;
import app.core.ui.base.BaseFragment;
import app.core.permission.callback.PermissionCallback;
import app.recharge.RechargeManager;
import app.core.ui.ToastUtil;
import app.core.util.FileUtils;
import app.core.util.ImageCropUtil;
import app.core.util.ImageLoader;
import app.dialog3.BottomOperationDialog;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

import im.group.create.CreateGroupPresenter;
import im.group.create.CreateGroupPresenterImpl;
import im.group.create.CreateGroupView;

import messager.app.R;
import messager.app.R2;
import messager.app.im.pojo.ForwardData;
import messager.app.im.pojo.ThreadLocalForward;
import messager.app.im.ui.fragment.conversion.ConversionFragment;

/**
 * 创建群组
 */

public class NewGroupNameFragment extends BaseFragment<CreateGroupPresenter> implements CreateGroupView {

    /**
     * Pending content read in initViews; when it is non-null, onGroupCreated forwards it instead
     * of opening the chat.
     */
    public ForwardData forwardData;

    @BindView(R2.id.group_name_top_bar)
    public TopBackBar mGroupNameTopBar;

    @BindView(R2.id.group_name_ed_name)
    public EditText mGroupNameEdName;

    @BindView(R2.id.group_name_bt_create)
    public Button mGroupNameBtCreate;


    /**
     * Tapping the logo opens photoPickerDialog; after a successful upload it shows the image at
     * avatarUrl.
     */
    @BindView(R2.id.group_logo)
    public CircularImage groupLogo;

    /**
     * Each of the three rows below has a check image that is shown only while that row is the
     * chosen groupType.
     */
    @BindView(R2.id.create_group_one)
    public ImageView createGroupOne;
    @BindView(R2.id.create_group_one_lin)
    public LinearLayout createGroupOneLin;

    @BindView(R2.id.create_group_two)
    public ImageView createGroupTwo;
    @BindView(R2.id.create_group_two_lin)
    public LinearLayout createGroupTwoLin;

    @BindView(R2.id.create_group_three)
    public ImageView createGroupThree;
    @BindView(R2.id.create_group_three_lin)
    public LinearLayout createGroupThreeLin;

    /**
     * Shows the current account's nickname, or its user name when the nickname is blank.
     */
    @BindView(R2.id.group_userd)
    public TextView groupUserd;

    /**
     * Chosen type, 0, 1 or 2, set by the row listeners and starting at 0; it selects the second
     * and third createGroup arguments.
     */
    public int groupType = 0;
    /**
     * Built in onCreateView; the logo listener only shows it, and the permission callbacks dismiss
     * it once access is granted.
     */
    public BottomOperationDialog photoPickerDialog;

    /**
     * Output location given to the camera; it is set just before the capture intent and cropped
     * when the camera returns OK.
     */
    public Uri captureUri;
    /**
     * Server address of the uploaded avatar; null until an upload succeeds, and required by the
     * title bar's create action.
     */
    public String avatarUrl;

    /**
     * Deletes the previous crop output before starting a new crop, so cropUri always refers to the
     * latest one; width, height and type go straight to ImageCropUtil.
     */
    public final void cropImage(Uri uri, int width, int height, int type, boolean fromCamera) {
        FileUtils.deleteUri(mActivity, cropUri);
        cropUri = ImageCropUtil.crop(mActivity, uri, width, height, type, fromCamera);
    }

    /**
     * Target of the latest crop; uploadAvatar reads it, and the upload callback deletes it.
     */
    public Uri cropUri;

    @Override
    public void getBundleData(boolean savedInstanceState) {
        super.getBundleData(false);
    }

    @Override
    public void initEvents() {
        // This button creates the group with an empty avatar string and skips the name and avatar
        // checks that the title bar action applies.
        mGroupNameBtCreate.setOnClickListener(v -> {
            String name = mGroupNameEdName.getText().toString().trim();
            // Mapping of the type to createGroup arguments: 0 sends "0","1"; 1 sends "1","1"; 2
            // sends "2","0"; any other value sends nothing.
            if (groupType == 0) {
                mPresenter.createGroup(name, "0", "1", "");
            } else if (groupType == 1) {
                mPresenter.createGroup(name, "1", "1", "");
            } else if (groupType == 2) {
                mPresenter.createGroup(name, "2", "0", "");
            }
        });

    }

    @Override
    public void initViews() {
        // The presenter is not kept in a local here; every later call goes through mPresenter.
        new CreateGroupPresenterImpl(this);
        mGroupNameTopBar.setBackListener(v -> mActivity.finish());
        mGroupNameTopBar.setRightText(R.string.create_group_new, R.color.default_titlebar_right_color, v -> {
            String name = mGroupNameEdName.getText().toString().trim();

            // Checks run in order and stop at the first failing one, each with its own toast:
            // empty name, then length, then a missing avatar.
            if (TextUtils.isEmpty(name)) {
                ToastUtil.showShortToastRes(R.string.please_set_the_group_name);
                return;
            }
            // Length is counted on the trimmed name: "ab" (2 chars) passes, while "a" (1 char) or
            // a 33-character name is rejected.
            if (name.length() < 2 || name.length() > 32) {
                ToastUtil.showShortToastRes(R.string.please_enter_a_community_name);
                return;
            }
            // avatarUrl is set only by a successful upload callback, so creation waits until the
            // image has been uploaded.
            if (avatarUrl == null || TextUtils.isEmpty(avatarUrl)) {
                ToastUtil.showShortToastRes(R.string.please_upload_a_group_avatar);
                return;
            }
            // Same type-to-argument mapping as the create button, but it passes the uploaded
            // avatarUrl as the last argument.
            if (groupType == 0) {
                mPresenter.createGroup(name, "0", "1", avatarUrl);
            } else if (groupType == 1) {
                mPresenter.createGroup(name, "1", "1", avatarUrl);
            } else if (groupType == 2) {
                mPresenter.createGroup(name, "2", "0", avatarUrl);
            }
        });


        mGroupNameTopBar.setTitleText(R.string.xinjianshequn, R.color.default_titlebar_title_color);

        Account account = AppState.getInstance().getAccount();
        // A nickname made only of spaces counts as missing, so for example "  " shows userName
        // instead.
        if (account.nickName != null && account.nickName.trim().length() > 0) {
            groupUserd.setText(account.nickName);
        } else {
            groupUserd.setText(account.userName);
        }

        groupLogo.setOnClickListener(v -> {
            photoPickerDialog.show();
        });


        // The three rows act as a single choice: each one sets groupType and hides the other two
        // check images.
        createGroupOneLin.setOnClickListener(v -> {
            groupType = 0;
            createGroupOne.setVisibility(View.VISIBLE);
            createGroupTwo.setVisibility(View.GONE);
            createGroupThree.setVisibility(View.GONE);
        });
        createGroupTwoLin.setOnClickListener(v -> {
            groupType = 1;
            createGroupOne.setVisibility(View.GONE);
            createGroupTwo.setVisibility(View.VISIBLE);
            createGroupThree.setVisibility(View.GONE);
        });
        createGroupThreeLin.setOnClickListener(v -> {
            groupType = 2;
            createGroupOne.setVisibility(View.GONE);
            createGroupTwo.setVisibility(View.GONE);
            createGroupThree.setVisibility(View.VISIBLE);
        });

        // Read here and used when onGroupCreated fires; null means no forwarding.
        forwardData = ThreadLocalForward.getInstance().getMessage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views bound here are used by initViews, so this method must run before initViews.
        View view = inflater.inflate(R.layout.fragment_newgroup_name, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // Operation 1 opens the gallery and operation 2 opens the camera; each one asks for
        // permissions through the host activity before launching its intent.
        photoPickerDialog = new BottomOperationDialog(mActivity, mActivity.getWindow(),
                getString(R.string.code_from_local), getString(R.string.code_camera));
        photoPickerDialog.setOperation1ClickListerner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 相册
                getGalleryActivity().applyPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new PermissionCallback() {
                            @Override
                            public void onDenied(List<String> notGrantedPermissions) {
                                onPermissionDenied();
                            }

                            @Override
                            public void onGranted() {
                                // After the first grant, the same storage permission is requested
                                // again through getGalleryStorageActivity, and the picker opens
                                // only after both callbacks report that access was granted.
                                getGalleryStorageActivity().applyPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        new PermissionCallback() {
                                            @Override
                                            public void onDenied(List<String> notGrantedPermissions) {
                                                onPermissionDenied();
                                            }

                                            @Override
                                            public void onGranted() {
                                                getPhotoPickerDialog().dismiss();
                                                // ACTION_PICK on the external images collection
                                                // returns the chosen image's Uri in the result data,
                                                // which onActivityResult passes to cropImage.
                                                Intent intent = new Intent(Intent.ACTION_PICK);
                                                intent.setDataAndType(
                                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                                startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
                                            }
                                        });
                            }
                        });
            }
        });
        photoPickerDialog.setOperation2ClickListerner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 相机
                getCameraActivity().applyPermissions(new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new PermissionCallback() {
                            @Override
                            public void onDenied(List<String> notGrantedPermissions) {
                                onPermissionDenied();
                            }

                            @Override
                            public void onGranted() {
                                //7.0及以上系统使用相机需要做处理
                                getPhotoPickerDialog().dismiss();
                                // captureUri must be assigned before the intent is built, because
                                // getCaptureUri reads it for EXTRA_OUTPUT, and onActivityResult
                                // later crops from it.
                                captureUri = createCaptureUri();
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, getCaptureUri());
                                startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
                            }
                        });
            }
        });
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled; a cancelled pick, capture or crop leaves captureUri,
        // cropUri and avatarUrl unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // Camera and gallery results both start a 400x400 crop with type 3; the camera path
            // needs captureUri and the gallery path needs result data, otherwise nothing happens.
            if (requestCode == PHOTO_REQUEST_CAMERA) {
                if (captureUri != null) {
                    cropImage(captureUri, 400, 400, 3, true);
                }
            } else if (requestCode == PHOTO_REQUEST_GALLERY) {
                if (data != null) {
                    cropImage(data.getData(), 400, 400, 3, false);
                }
            } else if (requestCode == 3) {
                uploadAvatar(data);
            }
        }
    }

    /**
     * The gallery, storage and camera permission requests each go through one of these protected
     * getters; all three return mActivity.
     */
    protected BaseActivity getGalleryActivity() {
        return mActivity;
    }

    protected BaseActivity getGalleryStorageActivity() {
        return mActivity;
    }

    /**
     * Request codes for the gallery and camera intents, matched in onActivityResult.
     */
    private static final int PHOTO_REQUEST_GALLERY = 4097;  //相册
    protected static final int PHOTO_REQUEST_CAMERA = 4098; //拍照


    protected BaseActivity getCameraActivity() {
        return mActivity;
    }

    private Uri getCaptureUri() {
        return captureUri;
    }

    private Uri createCaptureUri() {
        return createImageUri();
    }

    protected BottomOperationDialog getPhotoPickerDialog() {
        return photoPickerDialog;
    }

    /**
     * Sends forwardData by its type: 4097 through sendText, 4098 through sendForward, and 4099
     * through sendShare; any other type sends nothing. forwardData must be non-null, which
     * onGroupCreated checks first.
     */
    public final void forwardToGroup(ImGroup friend) {
        switch (forwardData.getType()) {
            case 4097:
                mPresenter.sendText(friend.groupId, forwardData.getData());
                break;
            case 4098:
                mPresenter.sendForward(friend.groupId, forwardData.getData());
                break;
            case 4099:
                mPresenter.sendShare(friend.groupId, forwardData.getShareData());
                break;
        }
    }

    /**
     * 创建一条jpg图片地址的uri
     *
     * @return 图片的uri
     */
    public final Uri createImageUri() {
        // The file name is the current time in milliseconds, so a time of 12345 gives imageDir +
        // "12345.jpg"; imageDir is created first if it does not exist.
        String filename = FileUtils.imageDir + String.valueOf(System.currentTimeMillis()) + ".jpg";
        File dir = new File(FileUtils.imageDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return getFileUri(getActivity(), new File(filename));
    }

    public Uri getFileUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= 24) {
            return FileProvider.getUriForFile(context,
                    "com.example.app.fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    @Override
    public void onGroupCreated(ImGroup group) {
        // Forward branch: it sends the content, posts a Counter event, shows a success toast and
        // closes the activity without opening the chat.
        if (forwardData != null) {
            forwardToGroup(group);
            EventBus.getInstance().post(new Counter(8));
            showMsg(R.string.forward_success);
            mActivity.finish();
            return;
        }
        // Otherwise the new group's id, name and invitees are wrapped in a Chat, the conversation
        // screen is opened, and the activity closes.
        Chat chat = new Chat(group.groupId, group.groupName, group.invitePeople, 0);
        targetFragment4P(ConversionFragment.class.getName(), chat);
        mActivity.finish();

    }

    public void uploadAvatar(Intent data) {

        // On Android 10 and later the uploaded path comes from FileUtils.getFileFromUri; below
        // that the crop Uri's own path is used.
        String selectedImagePath = cropUri.getPath();
        String fakePath;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            fakePath = FileUtils.getFileFromUri(mActivity, cropUri).toString();
        } else {
            fakePath = selectedImagePath;
        }
        // The loading indicator is hidden in the callback, and only when a non-null result
        // arrives.
        showLoading();
        final Consumer<Result<String>> callback = result -> {
            // The crop file is deleted first, even when the screen is gone or the upload failed.
            FileUtils.deleteUri(mActivity, cropUri);
            // The callback stops before touching any views if the activity is missing or
            // finishing, or on API 17+, where isDestroyed exists, if it is destroyed.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && getActivity().isDestroyed()) {
                return;
            }
            if (result != null) {
                hindeLoading();
                if (result.isSuccess()) {
                    avatarUrl = (String) result.getData();
                    ImageLoader.loadImage(getActivity(), avatarUrl, groupLogo);
                } else {
                    showResult(result.getInfo());
                }
            }
        };
        // The file is uploaded under the name "avatar" with the resolved path, and the reply goes
        // to the callback above.
        RechargeManager.getInstance().uploadFile("avatar", fakePath, callback);

    }

    /**
     * Both permission paths end here on denial; the picker dialog is left open, since only the
     * granted paths dismiss it.
     */
    protected void onPermissionDenied() {
        showPermissionDenied();
    }

    public final void showPermissionDenied() {
        showMsg(R.string.permission_deny);
    }

}
