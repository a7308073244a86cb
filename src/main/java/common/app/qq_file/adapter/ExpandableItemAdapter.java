/*
 * Presents file records as a two-level list: group header rows (type 0) built from SubItem
 * entries, followed when expanded by their FileInfo rows (type 1), each with a checkbox that
 * mirrors the stored selection. The selection itself lives in FileDao, and fileList is a cached
 * copy from FileDao.queryAll() that is reloaded after each insert or delete, which convert reads
 * to set each checkbox. Header clicks call expand or collapse, which splice children into or out
 * of getData() right after the header and report positions shifted by getHeaderLayoutCount().
 * Every selection change ends with notifyFileUpdate so content observers of that URI can refresh.
 */
package common.app.qq_file.adapter;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import common.app.R;
import common.app.qq_file.bean.FileDao;
import common.app.qq_file.bean.FileInfo;
import common.app.qq_file.bean.SubItem;
import common.app.qq_file.view.CheckBox;

import com.bumptech.glide.Glide;

import app.core.AppHolder;
import app.core.util.FileUtils;

import java.util.List;

public class ExpandableItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * When true, file rows use the photo layout and show the file itself as the cover instead of a
     * type icon; it is fixed at construction because the row layout is registered then.
     */
    public boolean photoMode = false;
    /**
     * Snapshot of the stored selection; a row counts as checked when this list contains its
     * FileInfo, so it must be reloaded after every FileDao write.
     */
    public List<FileInfo> fileList;

    // Notifies observers of the file provider that the stored selection has changed
    public final void notifyFileUpdate() {
        Uri uri = Uri.parse("content://notify.provider.example/" + FileDao.FILEDAO_UPDATE);
        AppHolder.getApplication().getApplicationContext().getContentResolver().notifyChange(uri, null);
    }

    public ExpandableItemAdapter(List<MultiItemEntity> data, boolean photoMode) {
        super(data);
        this.photoMode = photoMode;
        // Loading the selection here lets rows bound before any click already show their saved
        // checked state.
        fileList = FileDao.queryAll();
        // 0: group header, 1: file entry
        addItemType(0, R.layout.item_head);
        if (photoMode) {
            addItemType(1, R.layout.item_content_photo);
        } else {
            addItemType(1, R.layout.item_content);
        }
    }

    // Shows the group's files as the rows right after its header at pos.
    public final void expand(int pos) {
        SubItem subItem = (SubItem) getData().get(pos);
        List<FileInfo> children = subItem.getSubItems();
        // The expanded check keeps a second expand from inserting the same children twice; with no
        // children only the header's expanded flag and arrow change.
        if (!subItem.isExpanded() && children != null && !children.isEmpty()) {
            getData().addAll(pos + 1, children);
            // Adapter positions include any header views, so data index pos + 1 is offset by
            // getHeaderLayoutCount(); e.g. with one header view and pos 2, insertion is reported
            // from position 4.
            notifyItemRangeInserted(pos + 1 + getHeaderLayoutCount(), children.size());
        }
        subItem.setExpanded(true);
        // Rebinds the header row so its arrow icon reflects the new expanded flag.
        notifyItemChanged(pos + getHeaderLayoutCount());
    }

    // Removes the group's file rows that expand(pos) inserted after its header.
    public final void collapse(int pos) {
        SubItem subItem = (SubItem) getData().get(pos);
        List<FileInfo> children = subItem.getSubItems();
        if (subItem.isExpanded() && children != null && !children.isEmpty()) {
            // Relies on the children still sitting directly after the header, in the same count as
            // when expanded; e.g. a header at 0 with 3 children clears indices 1 to 3.
            getData().subList(pos + 1, pos + 1 + children.size()).clear();
            notifyItemRangeRemoved(pos + 1 + getHeaderLayoutCount(), children.size());
        }
        subItem.setExpanded(false);
        notifyItemChanged(pos + getHeaderLayoutCount());
    }

    @Override
    public void convert(final BaseViewHolder holder, final MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case 0:
                final SubItem subItem = (SubItem) item;
                // A null or empty child list shows a count of 0.
                if (subItem.getSubItems() == null || subItem.getSubItems().size() == 0) {
                    holder.setText(R.id.tv_count, getContext().getString(R.string.count, "0"));
                } else {
                    holder.setText(R.id.tv_count, getContext().getString(R.string.count, subItem.getSubItems().size() + ""));
                }
                holder.setText(R.id.tv_title, subItem.getTitle());
                holder.setImageResource(R.id.expanded_menu, subItem.isExpanded() ? R.drawable.ic_arrow_drop_down_grey_700_24dp : R.drawable.ic_arrow_drop_up_grey_700_24dp);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than captured at bind time,
                        // because expanding or collapsing earlier groups shifts later headers.
                        int pos = holder.getAdapterPosition();
                        if (subItem.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });

                break;
            case 1:
                final FileInfo fileInfo = (FileInfo) item;
                holder.setText(R.id.tv_content, fileInfo.getFileName())
                        .setText(R.id.tv_size, FileUtils.formatFileSize(fileInfo.getFileSize()))
                        .setText(R.id.tv_time, fileInfo.getTime());
                if (photoMode) {
                    Glide.with(getContext()).load(((FileInfo) item).getFilePath()).into((ImageView) holder.getView(R.id.iv_cover));
                } else {
                    Glide.with(getContext()).load(FileUtils.getFileIcon(getContext(), ((FileInfo) item).getFilePath())).fitCenter().into((ImageView) holder.getView(R.id.iv_cover));
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In photo mode each click flips the photo flag along with the selection;
                        // otherwise the flag is cleared before the record is stored.
                        if (photoMode) {
                            boolean isPhoto = fileInfo.getIsPhoto();
                            fileInfo.setIsPhoto(!isPhoto);
                        } else {
                            fileInfo.setIsPhoto(false);
                        }
                        // The new checked state is the opposite of whether the cached selection
                        // holds this file, not of the file's own isCheck flag.
                        boolean isCheck = fileList.contains(fileInfo);
                        fileInfo.setIsCheck(!isCheck);
                        if (fileInfo.getIsCheck()) {
                            FileDao.insertFile(fileInfo);
                            // Reloading here lets later binds and clicks see this write.
                            fileList = FileDao.queryAll();
                            ((CheckBox) holder.getView(R.id.cb_file)).setChecked(true, true);
                        } else {
                            FileDao.deleteFile(fileInfo);
                            fileList = FileDao.queryAll();
                            ((CheckBox) holder.getView(R.id.cb_file)).setChecked(false, true);
                        }
                        notifyFileUpdate();
                    }
                });
                ((CheckBox) holder.getView(R.id.cb_file)).setChecked(fileList.contains(fileInfo), true);
                break;
        }
    }
}
