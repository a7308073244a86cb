package app.core.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Starts the system crop screen for an image and returns the Uri of the file the cropped image
 * will be written to; the result arrives in onActivityResult under requestCode. The crop is
 * outputX by outputY pixels, in that aspect ratio. The last flag (source from the camera, or a
 * round avatar, depending on the caller) needs no different handling here.
 */
public class ImageCropUtil {

    public static Uri crop(Activity activity, Uri source, int outputX, int outputY, int requestCode, boolean flag) {
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        File file = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        Uri output = Uri.fromFile(file);
        Uri target = FileProvider.getUriForFile(activity, "com.exampleco.app.fileprovider", file);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", outputX);
        intent.putExtra("aspectY", outputY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, target));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, target);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent, requestCode);
        return output;
    }

    public static Uri startCrop(Activity activity, Uri source, int outputX, int outputY, int requestCode, boolean flag) {
        return crop(activity, source, outputX, outputY, requestCode, flag);
    }

    public static Uri cropImage(Activity activity, Uri source, int outputX, int outputY, int requestCode, boolean flag) {
        return crop(activity, source, outputX, outputY, requestCode, flag);
    }
}
