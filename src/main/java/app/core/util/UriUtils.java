/*
 * Returns a Uri for a file: from Android 7.0 on, a FileProvider content Uri under the fixed
 * authority; on earlier versions, a plain file Uri.
 */
package app.core.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class UriUtils {

    public static Uri getUriForFile(Context ctx, File imageFile) {
        Uri imageUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //通过FileProvider创建一个content类型的Uri
            imageUri = FileProvider.getUriForFile(ctx, "com.exampleco.app.fileprovider", imageFile);
        } else {
            imageUri = Uri.fromFile(imageFile);
        }
        return imageUri;
    }
}
