package common.app.qq_file.bean;

import java.util.List;

/**
 * A folder of pictures found on the device: its name and its pictures.
 */
public class FolderInfo {

    public String name;
    public List<FileInfo> images;

    public String getName() {
        return name;
    }

    public List<FileInfo> getImages() {
        return images;
    }
}
