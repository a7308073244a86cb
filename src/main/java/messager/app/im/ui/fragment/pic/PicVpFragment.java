/*
 * Shows the pictures of one chat in a pager. getBundleData takes the picture being previewed from
 * the fragment's parameter data. initViews then builds an empty picture list, hands it to a new
 * list presenter and asks that presenter to show pictures for the current picture's chat.
 * initViews reads currentPic, so getBundleData must have run first with an ImPic parameter.
 */
package messager.app.im.ui.fragment.pic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.app.im.model.entity.ImPic;

import app.core.ui.base.BaseFragment;

import app.chat.picture2.PicListPresenter;
import app.chat.picture2.PicListPresenterImpl;
import app.chat.picture2.PicListView;

import java.util.ArrayList;
import java.util.List;

import messager.app.R;
import messager.app.im.ui.view.PicViewPager;

/**
 * 图片二级页面
 * 该界面负责加载初始化图片列表和当前选择的需要显示的图片信息的能力
 */
public class PicVpFragment extends BaseFragment<PicListPresenter> implements PicListView {

    /**
     * Created empty in initViews, and this same instance is passed to the presenter's constructor.
     */
    public List<ImPic> imageList;
    public ImPic       currentPic;

    @BindView(R.id.show_pic_vp) public PicViewPager mShowPicVp;

    /**
     * The hasInputExtra argument is ignored, and true is always passed up. A parameter that is not
     * an ImPic leaves currentPic null.
     */
    @Override public void getBundleData(boolean hasInputExtra) {
        super.getBundleData(true);
        // 获取当前预览时的图片
        if (mParamData instanceof ImPic) currentPic = (ImPic) mParamData;
    }

    @Override public void initViews() {
        // Created as an ArrayList, so the cast on the next call always succeeds.
        imageList = new ArrayList<>();

        // 需要提前实例化一个 presenter，然后再调用 presenter.xxx，否则为 null
        new PicListPresenterImpl((ArrayList<ImPic>) imageList, this);
        // currentPic is dereferenced here, so a missing ImPic parameter ends in a
        // NullPointerException.
        mPresenter.showPicture(currentPic.chatId);
    }

    @Override public void initEvents() {

    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pic_vp, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }
}
