/*
 * Holds one entry of the picker, either a listed file or folder or a stored pick, as public fields
 * with matching getters and setters. It is Serializable so a list of entries can travel in an
 * Intent extra, as LocalMainFragment does for the preview. getItemType always returns 1.
 */
package common.app.qq_file.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * A file picked for sending, one row of table FILE_INFO (see FileInfoDao), keyed by filePath.
 */
public class FileInfo implements MultiItemEntity, Serializable {

    public String fileName;
    public String filePath;
    /**
     * Size in bytes as given by File.length. SDCardActivity stores 0 for directories, so a picked
     * folder would add nothing to the summed size.
     */
    public long fileSize;
    public boolean isDirectory;
    public String suffix;
    /**
     * Already formatted text; SDCardActivity fills it with the "yyyy-MM-dd HH:mm" pattern.
     */
    public String time;
    /**
     * Whether the entry is picked. SDCardActivity sets it from FileDao when listing and flips it
     * on tap.
     */
    public boolean isCheck;
    /**
     * LocalMainFragment's preview keeps only picks with this set; SDCardActivity always passes
     * false.
     */
    public boolean isPhoto;

    public FileInfo() {
    }

    /**
     * The argument order matches the field order; SDCardActivity relies on it when it builds
     * entries positionally.
     */
    public FileInfo(String fileName, String filePath, long fileSize, boolean isDirectory, String suffix, String time, boolean isCheck, boolean isPhoto) {
        this.fileName = fileName;
        this.filePath = filePath;
        this.fileSize = fileSize;
        this.isDirectory = isDirectory;
        this.suffix = suffix;
        this.time = time;
        this.isCheck = isCheck;
        this.isPhoto = isPhoto;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public boolean getIsDirectory() {
        return isDirectory;
    }

    public void setIsDirectory(boolean isDirectory) {
        this.isDirectory = isDirectory;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public boolean getIsPhoto() {
        return isPhoto;
    }

    public void setIsPhoto(boolean isPhoto) {
        this.isPhoto = isPhoto;
    }

    /** Row type 1 (file entry) of ExpandableItemAdapter; group headers are type 0. */
    @Override
    public int getItemType() {
        return 1;
    }
}
