package common.app.pojo;

import java.util.List;

/**
 * Server switch asking the app to upload its log files: is_need_upload 1 asks for the logs of the
 * days in date_array (day timestamps), to be stored under dir_name.
 */
public class LogUploadConfig {

    public int is_need_upload;
    public List<Long> date_array;
    public String dir_name;
}
