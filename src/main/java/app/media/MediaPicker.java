/*
 * Opens the camera or the Matisse album on behalf of an activity or fragment and turns returned
 * URIs into file paths. The weak references let the picker outlive its screen without keeping it
 * in memory; when a fragment is present it starts the request, so the fragment receives the
 * result. getFilePath chooses a strategy by API level: before 4.4 it queries the URI's data
 * column, and from 4.4 it also decodes document URIs from the media and downloads providers. Every
 * query reads the data column through getDataColumn, using the application context.
 */
package app.media;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import common.app.R;

import app.core.AppHolder;
import app.core.util.SdCardUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Set;

/**
 * 获取图片的类
 */

public class MediaPicker {

    /**
     * Weak, so getActivity returns null once the activity has been garbage collected.
     */
    public final WeakReference<Activity> activityRef;
    /**
     * Null when built from an activity alone; getFragment checks for that.
     */
    public final WeakReference<Fragment> fragmentRef;

    public MediaPicker(Activity activity) {
        activityRef = new WeakReference<>(activity);
        fragmentRef = null;
    }

    public MediaPicker(Activity activity, Fragment fragment) {
        activityRef = new WeakReference<>(activity);
        fragmentRef = new WeakReference<>(fragment);
    }

    public static MediaPicker fromActivity(Activity activity) {

        return new MediaPicker(activity);
    }

    public static MediaPicker fromFragment(Fragment fragment) {
        // The activity is taken from the fragment when this runs, so the fragment should be
        // attached.
        return new MediaPicker(fragment.getActivity(), fragment);
    }

    /**
     * Returns the data column of the first matching row, or null when the cursor is null or empty;
     * the cursor is closed in both cases.
     */
    public static String getDataColumn(Uri uri, String selection) {
        String path = null;
        Cursor cursor = AppHolder.getApplication().getContentResolver()
                .query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor
                        .getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }

        return path;
    }

    /**
     * 获取图片路径.
     *
     * @param data Uri
     * @return 路径
     */
    public static String getFilePath(Uri data) {
        // A null URI is rejected at once with a localized message rather than being passed on.
        if (data == null) {
            throw new IllegalArgumentException(
                    AppHolder.getApplication()
                            .getString(R.string.get_pic_error)
            );
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // KITKAT (4.4) & later
            return getPathOnKitKat(data);
        } else { // before KITKAT (4.4)
            return getPathBeforeKitKat(data);
        }
    }

    public static String getPathBeforeKitKat(Uri data) {
        Cursor cursor;
        String[] proj = {MediaStore.Images.Media.DATA};
        // Queries only the data column; a null cursor means the URI does not belong to a content
        // provider.
        cursor = AppHolder.getApplication().getContentResolver().query(data, proj, null, null, null);
        if (cursor != null) {
            int column_index = cursor.getColumnIndex(proj[0]);
            String path = cursor.moveToFirst() ? cursor.getString(column_index) : null;
            cursor.close();
            // A missing row, a null value or the text "null" all count as not found and throw.
            if (path == null || "null".equals(path)) {
                String msg = AppHolder.getApplication()
                        .getString(R.string.cant_find_pictures);
                throw new RuntimeException(msg);
            }
            return path;
        } else {
            // With no cursor the URI's path is taken as a file path, and the method throws if no
            // such file exists.
            File file = new File(data.getPath());
            if (!file.exists()) {
                String msg = AppHolder.getApplication()
                        .getString(R.string.cant_find_pictures);
                throw new RuntimeException(msg);
            }

            return file.getAbsolutePath();
        }

    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getPathOnKitKat(Uri data) {
        String imagePath = null;
        Log.d("TAG", "handleImageOnKitKat: uri is " + data);
        // Document URIs from the system picker carry their id in the document id instead of the
        // path, so they are decoded by provider.
        if (DocumentsContract.isDocumentUri(AppHolder.getApplication(), data)) {

            String docId = DocumentsContract.getDocumentId(data);
            if ("com.android.providers.media.documents".equals(data.getAuthority())) {
                // The document id has the form "type:id": "image:42" gives type "image" and id
                // "42", which queries the images table with "_id=42".
                String[] split = docId.split(":");
                String id = split[1];
                Uri mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                // Types other than video and audio fall back to the images table set above.
                if ("video".equals(split[0])) {
                    mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    mediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = getDataColumn(mediaUri, selection);
            } else if ("com.android.providers.downloads.documents"
                    .equals(data.getAuthority())) {

                // A numeric id is a row of the downloads provider. Newer ids are "raw:" followed by
                // the file's path, or "msf:" followed by the media store row _ID.
                if (docId.startsWith("raw:")) {
                    // Skips the four characters of "raw:", so "raw:/sdcard/Download/a.jpg" becomes
                    // "/sdcard/Download/a.jpg".
                    imagePath = docId.substring(4);
                } else if (docId.startsWith("msf:")) {
                    // For "msf:17" the row is 17 in the external files table.
                    imagePath = getDataColumn(ContentUris.withAppendedId(
                            MediaStore.Files.getContentUri("external"), Long.valueOf(docId.substring(4))), null);
                } else {
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"),
                            Long.valueOf(docId)
                    );
                    imagePath = getDataColumn(contentUri, null);
                }
            }
        } else if ("content".equalsIgnoreCase(data.getScheme())) {
            // Any other content URI is queried directly; this returns null when the provider has
            // no data column or no row.
            imagePath = getDataColumn(data, null);
        } else if ("file".equalsIgnoreCase(data.getScheme())) {
            // A file URI already holds the path.
            imagePath = data.getPath();
        }

        // Null when no branch finds a path, including document URIs from other providers.
        return imagePath;
    }

    /**
     * 拍照
     */
    public File takePhoto(int requestCode) {
        // Throws with a localized message when external storage is not mounted, before any file is
        // created.
        if (!SdCardUtils.isSdCardMounted()) {
            String msg = AppHolder.getApplication().getString(R.string.sd_card_does_not_exist);
            throw new RuntimeException(msg);
        }

        File path =
                new File(getActivity()
                        .getExternalFilesDir(null), "exampleclient");
        // Named by the current time in milliseconds, so photos taken at different times do not
        // overwrite each other.
        File file = new File(path, System.currentTimeMillis() + ".jpg");
        // Creates the folder under the app's external files directory, since the camera app writes
        // into it but does not create it.
        file.getParentFile().mkdirs();
        Uri uri;
        // From Android 7 sharing a file URI with another app throws, so a FileProvider content URI
        // is used from that version on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(file);
        } else {
            uri = FileProvider.getUriForFile(AppHolder.getApplication(), "com.example.client.fileprovider", file);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

        Fragment fragment = getFragment();
        if (fragment != null) {
            // The fragment starts the request when present so its own onActivityResult receives
            // the result.
            fragment.startActivityForResult(intent, requestCode);
        } else {
            getActivity().startActivityForResult(intent, requestCode);
        }
        // The photo is written only after the camera returns, so callers keep this file and read
        // it when the result for requestCode arrives.
        return file;
    }

    @Nullable
    public Fragment getFragment() {
        return fragmentRef != null ? fragmentRef.get() : null;
    }

    @Nullable
    public Activity getActivity() {
        return activityRef.get();
    }

    /**
     * 打开相册
     *
     * @param requestCode requestCode
     * @param maxSelectable maxSelectable
     */
    public void openAlbum(int requestCode, int maxSelectable) {
        // Same setup as openAlbumWithTypes but allowing every MIME type; the fragment is preferred
        // so the result returns to it.
        SelectionCreator creator = (getFragment() == null
                ? Matisse.from(getActivity())
                : Matisse.from(getFragment())).choose(MimeType.ofAll());
        creator.countable(true);
        // Lets the user take a photo from inside the album, saved through the same FileProvider
        // authority as takePhoto.
        creator.captureStrategy(
                new CaptureStrategy(true, "com.example.client.fileprovider")
        );
        creator.maxSelectable(maxSelectable);
        creator.gridExpectedSize(
                AppHolder.getApplication()
                        .getResources().getDimensionPixelSize(R.dimen.grid_expected_size)
        );
        creator.restrictOrientation(1);
        creator.thumbnailScale(0.85f);
        creator.imageEngine(new GlideImageLoader());
        // Starts the picker; the chosen items come back in the result for requestCode.
        creator.forResult(requestCode);
    }

    /**
     * Same as openAlbum, but only the given MIME types are offered.
     */
    public void openAlbumWithTypes(int requestCode, int maxSelectable, Set<MimeType> types) {
        SelectionCreator creator = (getFragment() == null
                ? Matisse.from(getActivity())
                : Matisse.from(getFragment())).choose(types);
        creator.countable(true);
        creator.captureStrategy(
                new CaptureStrategy(true, "com.example.client.fileprovider")
        );
        creator.maxSelectable(maxSelectable);
        creator.gridExpectedSize(
                AppHolder.getApplication()
                        .getResources().getDimensionPixelSize(R.dimen.grid_expected_size)
        );
        creator.restrictOrientation(1);
        creator.thumbnailScale(0.85f);
        creator.imageEngine(new GlideImageLoader());
        creator.forResult(requestCode);
    }
}
