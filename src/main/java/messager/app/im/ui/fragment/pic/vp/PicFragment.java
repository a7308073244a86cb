/*
 * Previews one picture with zoom and a long-press action dialog. Parameters arrive either as a
 * bare URL or as the lists built by buildArgs and buildExtraArgs, and getBundleData turns them
 * into picUrl, hasLogo and extraUrl for initViews and loadPicture. When Glide reports the image
 * ready, setupBigPicView attaches the zoom helper, a tap that closes the activity and a long press
 * that caches the image and shows the dialog. showImage, the ImageSaveView callback, decodes a QR
 * code from a file path and adds a scan item to the shared menu list once a code is found.
 */
package messager.app.im.ui.fragment.pic.vp;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.target.Target;

import app.media.UrlUtils;
import app.core.ui.base.BaseFragment;
import app.qrcode.QrCodeHelper;

import app.chat.picture2.save.ImageSavePresenter;
import app.chat.picture2.save.ImageSavePresenterImpl;
import app.chat.picture2.save.ImageSaveView;

import java.util.ArrayList;

import messager.app.R;
import messager.app.im.ui.dialog.pic.PicDialog;

import uk.co.senab.photoview.PhotoViewAttacher;

import uk.co.senab.photoview.PhotoView;

/**
 * 单张图片预览页面
 */
public class PicFragment extends BaseFragment<ImageSavePresenter> implements ImageSaveView {

    @BindView(R.id.con_big_pic) public PhotoView     mConBigPic;
    /**
     * Created only in setupBigPicView, so it stays null until an image has loaded, and onDestroy
     * checks for that.
     */
    public PhotoViewAttacher               photoAttacher;

    /** 是否需要转换图片地址 */
    public boolean           hasLogo;
    public String            picUrl;
    /** 由二维码扫描得到的结果 */
    public String            qrCodeResult;
    /**
     * Set only from a three-element argument list; initViews passes it to the presenter's
     * onFailure.
     */
    public String            extraUrl;
    /** 当前图片预览的底部弹出弹框,包含保存图片,二维码扫描 */
    public PicDialog         actionDialog;
    /** 弹框菜单项 */
    public ArrayList<String> menuItems;

    /** 构建带附加参数的页面参数 */
    public static ArrayList<String> buildExtraArgs(String extra, String url) {
        // getBundleData reads this layout with the URL at index 0, the marker at 1 and the extra
        // value at 2. It checks only the list size, 3 here, and never reads the marker.
        ArrayList<String> args = new ArrayList<>();
        args.add(url);
        args.add("PARAM_LOGO_IMG");
        args.add(extra);
        return args;
    }

    /** 构建页面参数 */
    public static ArrayList<String> buildArgs(String url) {
        // With two elements, getBundleData sets picUrl and hasLogo and leaves extraUrl null.
        ArrayList<String> args = new ArrayList<>();
        args.add(url);
        args.add("PARAM_LOGO_IMG");
        return args;
    }

    @Override public void getBundleData(boolean hasInputExtra) {
        // False is always passed up, whatever hasInputExtra is.
        super.getBundleData(false);
        // A bare String is used as it is, so hasLogo stays false and loadPicture skips
        // UrlUtils.toFullUrl.
        if (mParamData instanceof String) {
            picUrl = (String) mParamData;
        } else if (mIsArrayString) {
            ArrayList<String> args = (ArrayList<String>) mParamData;
            // Any other list size leaves picUrl null, and initViews then skips loading.
            if (args.size() == 3) {
                picUrl = args.get(0);
                hasLogo = true;
                extraUrl = args.get(2);
            } else if (args.size() == 2) {
                picUrl = args.get(0);
                hasLogo = true;
            }
        }
    }

    @Override public void initEvents() {
        // The dialog gets this same list instance. showImage later appends to it and calls
        // refreshAdapter.
        menuItems = new ArrayList<>();
        menuItems.add(getString(R.string.save_img));
        actionDialog = PicDialog.newInstance(menuItems);
        actionDialog.setListener(new PicDialog.OnPicActionListener() {
            // Runs the QR handler on qrCodeResult, which showImage sets at the moment the scan
            // item is added.
            @Override public void onPicSelect(View view) {
                // 二维码窗口处理
                QrCodeHelper.getInstance(mActivity).handleScanResult(qrCodeResult);
                actionDialog.dismiss();
            }

            @Override public void onPicRemove(View view) {
                // Saves the raw picUrl, not its toFullUrl form, with the current time in
                // milliseconds as the second argument.
                mPresenter.saveImage(picUrl, String.valueOf(System.currentTimeMillis()));
                actionDialog.dismiss();
            }
        });
    }

    @Override public void initViews() {
        new ImageSavePresenterImpl(this);
        // extraUrl is non-null only for three-element arguments, such as those from
        // buildExtraArgs(extra, url).
        if (extraUrl != null) {
            mPresenter.onFailure(extraUrl);
        }
        // A null or empty picUrl, for example from an unrecognised argument list, shows nothing
        // and never creates the zoom helper.
        if (!TextUtils.isEmpty(picUrl)) {
            loadPicture();
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pic, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    /** 加载图片,加载成功后配置大图 */
    public final void loadPicture() {
        // One drawable serves as both placeholder and error image. hasLogo decides whether picUrl
        // is expanded by UrlUtils.toFullUrl first.
        com.bumptech.glide.Glide.with(mActivity).load(hasLogo ? UrlUtils.toFullUrl(picUrl) : picUrl).placeholder(R.drawable.load_pic_err).fitCenter()
            .listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                @Override public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Returning false leaves it to Glide to apply the error drawable.
                    return false;
                }

                @Override public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // The field may already be null if the binding was cleared before Glide
                    // delivered the image.
                    if (mConBigPic != null) {
                        setupBigPicView();
                    }
                    // Returning false lets Glide still set the drawable into mConBigPic after the
                    // zoom helper is configured.
                    return false;
                }
            }).error(R.drawable.load_pic_err).into(mConBigPic);
    }

    /** 扫描图片中的二维码,识别成功后在弹框菜单中加入扫码选项 */
    @Override public void showImage(String imgPath) {
        // imgPath is read as a local file to decode a QR code from.
        try {
            String code = QrCodeHelper.decodeQrFromFile(imgPath);
            if (!TextUtils.isEmpty(code)) {
                String scanQr = getString(R.string.scan_qrcode);
                // The contains check stops the scan item from being added twice. A code found
                // later, while the item is present, does not replace qrCodeResult.
                if (!menuItems.contains(scanQr)) {
                    menuItems.add(scanQr);
                    actionDialog.refreshAdapter();
                    qrCodeResult = code;
                }
            }
        } catch (Exception e) {
            // A decoding error is only logged, and the menu and qrCodeResult stay unchanged.
            e.printStackTrace();
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Skipped when no image ever loaded, because the helper is created only once one does.
        if (photoAttacher != null) photoAttacher.cleanup();
    }

    /** 配置大图的缩放及点击、长按事件 */
    public final void setupBigPicView() {
        Matrix matrix = new Matrix();
        // Resets the view to an identity matrix before a new PhotoViewAttacher takes over. This
        // runs each time Glide reports a resource, and each run creates a fresh attacher.
        mConBigPic.setDisplayMatrix(matrix);
        photoAttacher = new PhotoViewAttacher(mConBigPic);
        photoAttacher.setZoomable(true);
        // The scale type is set on both the attacher and the view, so both use CENTER_INSIDE.
        photoAttacher.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mConBigPic.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // A single tap on the picture closes the hosting activity.
        photoAttacher.setOnViewTapListener((view, v, v1) -> mActivity.finish());
        photoAttacher.setOnLongClickListener(view -> {
            // Caches the raw picUrl and opens the action dialog. Returning true consumes the long
            // press.
            mPresenter.cacheImage(picUrl);
            actionDialog.show(getChildFragmentManager(), actionDialog.getClass().getSimpleName());
            return true;
        });
    }
}
