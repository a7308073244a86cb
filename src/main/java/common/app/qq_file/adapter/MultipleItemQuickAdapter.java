/*
 * Binds a flat list of MultiFileItem rows, where type 1 is a folder showing only its name and a
 * folder icon. Type 2 is a file, which also shows its size, modified time, a checkbox set from the
 * item's own isCheck flag and an icon picked by FileUtils.getFileIcon from the file name.
 */
package common.app.qq_file.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import common.app.R;
import common.app.qq_file.view.CheckBox;

import com.bumptech.glide.Glide;

import app.photo.adapter.MultiFileItem;
import app.core.util.FileUtils;

import java.util.List;

public class MultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<MultiFileItem, BaseViewHolder> {

    public MultipleItemQuickAdapter(List<MultiFileItem> data) {
        super(data);
        //第一种布局是item_fold
        addItemType(1, R.layout.item_fold);
        //第二种布局是item_file
        addItemType(2, R.layout.item_file);
    }

    @Override
    public void convert(BaseViewHolder helper, MultiFileItem item) {
        // 获取文件数据
        //判断Item的布局
        helper.setText(R.id.tv_file_name, item.getFileInfo().getFileName());
        if (item.getItemType() == 1) {
            //文件夹图片
            Glide.with(getContext()).load(R.drawable.rc_ad_list_folder_icon).fitCenter().into((ImageView) helper.getView(R.id.iv_file));
        } else {
            //文件大小
            helper.setText(R.id.tv_file_size, FileUtils.formatFileSize(item.getFileInfo().getFileSize()));
            //修改时间
            helper.setText(R.id.tv_file_time, item.getFileInfo().getTime());
            // Both branches set the box on every bind so a recycled holder never keeps another
            // row's checked state.
            if (item.getFileInfo().getIsCheck()) {
                ((CheckBox) helper.getView(R.id.cb_file)).setChecked(true, false);
            } else {
                ((CheckBox) helper.getView(R.id.cb_file)).setChecked(false, false);
            }
            //文件图片
            Glide.with(getContext()).load(FileUtils.getFileIcon(getContext(), item.getFileInfo().getFileName())).fitCenter().into((ImageView) helper.getView(R.id.iv_file));
        }
    }
}
