package common.app.qq_file.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Group header of the grouped file list (item type 0): its title, the files under it and whether
 * the group is expanded.
 */
public class SubItem implements MultiItemEntity {

    public String title;
    public List<FileInfo> subItems;
    public boolean expanded;

    public SubItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public List<FileInfo> getSubItems() {
        return subItems;
    }

    public void addSubItem(FileInfo fileInfo) {
        if (subItems == null) {
            subItems = new ArrayList<>();
        }
        subItems.add(fileInfo);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
