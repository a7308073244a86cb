/*
 * Pairs a file record with a view-type code, so a multi-type list adapter can choose a row layout
 * for each entry.
 */
package app.photo.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import common.app.qq_file.bean.FileInfo;

public class MultiFileItem implements MultiItemEntity {

    public int itemType;
    public FileInfo fileInfo;

    public MultiFileItem(int itemType, FileInfo fileInfo) {
        this.fileInfo = fileInfo;
        this.itemType = itemType;
    }

    public FileInfo getFileInfo() {
        return fileInfo;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
