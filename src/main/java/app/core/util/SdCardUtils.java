/*
 * Reports whether shared external storage is in the mounted, readable and writable state.
 */
package app.core.util;

import android.os.Environment;

public class SdCardUtils {

    public static boolean isSdCardMounted() {
        // 判断sdcard是否存在
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }
}
