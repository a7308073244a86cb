/*
 * Stores images on external storage and uploads local files one by one through OssUploader.
 * Bitmaps are written as JPEG either into imageDir, an app-specific folder that isFileExists("")
 * checks and createSdDir("") creates, or into the public DCIM folder, which reports through
 * SaveListener. A batch upload keeps its progress in the static resultList and selectedIndex.
 * startUpload resets both, then uploadNext and uploadImages call each other from the success
 * callback until the last item is done, so only one batch can be in flight at a time. The
 * remaining methods convert between Uri, File and path, and format names and sizes.
 */
package app.core.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.core.AppState;
import app.core.util.callback.OssUploader;
import app.core.util.callback.UploadCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {

    /**
     * Evaluated once when the class loads, so AppState.getContext() must already return a context
     * by then. It ends with a slash, so every name appended to it lands inside this folder.
     */
    public static String imageDir = AppState.getContext().getExternalFilesDir(null)+"/exampleco/";
    /**
     * Shared by all batches: it holds uploaded keys in upload order and is cleared at the start of
     * each batch.
     */
    public static List<String> resultList = new ArrayList<String>();
    /**
     * Position, within the current batch, of the file being uploaded.
     */
    public static int selectedIndex = 0;



    public static void uploadFile(final Context context, final String fileName  , final String filePath, final UploadCallback cb){
        OssUploader.getInstance().upload(filePath, cb);


    }

    public static void startUpload(final Context context, final String fileName , List<String> uriList, final UploadCallback cb) {
        // A null or empty list fails at once through cb.onFailed and leaves the shared state
        // untouched.
        if (uriList == null || uriList.size() < 1) {
            cb.onFailed();
            return;
        }
        // Resetting before the first upload matters because uploadNext reads the index and appends
        // to this list.
        resultList.clear();
        selectedIndex = 0;
        uploadNext(context, uriList, cb);
    }


    public static void startUploadWithKey(final Context context, final String fileName , List<String> uriList, final String key,final  UploadCallback cb) {
        if (uriList == null || uriList.size() < 1) {
            cb.onFailed();
            return;
        }
        resultList.clear();
        selectedIndex = 0;
        uploadNext(context, uriList, cb);
    }

    public static void uploadNext(final Context context, final List<String> uriList, final UploadCallback cb) {
        // 依次上传，每次成功后再上传下一个
        String localFile =uriList.get(FileUtils.getSelectedIndex());
        // Example with three paths: success at index 0 stores a key and moves to 1, then to 2;
        // success at index 2 passes all three keys to cb.onUploaded.
        OssUploader.getInstance().upload(localFile , new UploadCallback() {
            @Override
            public void onSuccess(String key) {
                // The key is appended before the last-item check, so the final list holds every
                // key.
                FileUtils.getResultList().add(key);
                if (FileUtils.getSelectedIndex() == uriList.size() - 1) {
                    cb.onUploaded(FileUtils.getResultList());
                    return;
                }
                // The index must advance before the next call, because uploadNext picks its file
                // by the shared index.
                FileUtils.incrementSelectedIndex();
                uploadImages(context, uriList, cb);
            }

            @Override
            public void onFailed() {
                // The batch stops at the first failure; keys collected so far stay in resultList
                // until the next start clears them.
                cb.onFailed();
            }

            @Override
            public void onUploaded(List<String> uriList) {

            }
        });
    }


    public static void uploadImages (Context ctx, final List uriList, final UploadCallback cb) {
        uploadNext(ctx, uriList, cb);
    }

    /**
     * Returns the shared list itself, so a list handed to onUploaded is the same one the next
     * batch clears.
     */
    public static List getResultList(){
        return resultList;
    }
    public static int getSelectedIndex(){
        return selectedIndex;
    }

    public static int incrementSelectedIndex(){
        // Post-increment: returns the old index while the field moves one ahead.
        return selectedIndex++;
    }



    public static boolean isFileExists(String fileName){
        // With an empty name this tests imageDir itself. exists() alone decides the result, since
        // anything passing isFile() also exists.
        File desFile = new File(imageDir+fileName);
        boolean ok = false;
        if(desFile.isFile()){
            ok = true;
        }
        if(desFile.exists()){
            ok = true;
        }
        return ok;
    }

    public interface SaveListener{
        void onSaved(boolean ok,String filePath,String fileName);
    }

    /**
     * mkdirs also creates missing parent folders; a failure is not reported.
     */
    public static void ensureImageDir() {
        File dir = new File( imageDir);
        if(!dir.exists()){
            dir.mkdirs();
        }
    }

    public static String splitFileName(String currentImgUrl,boolean isSuffix,boolean isName){
        if(TextUtils.isEmpty(currentImgUrl)) return "";

        //兼容带路径
        int lastLine = currentImgUrl.lastIndexOf("/");
        // For example, "a/b/photo.v2.jpg" becomes "photo.v2.jpg" and then splits at the last dot
        // into "photo.v2" and ".jpg"; a name with no dot gets an empty suffix.
        if(lastLine != -1){
            currentImgUrl = currentImgUrl.substring(lastLine + 1);
        }

        String name = currentImgUrl;
        String suffix = "";
        if(!TextUtils.isEmpty(name)){
            int dotLine = name.lastIndexOf(".");
            if(dotLine != -1) {
                suffix = name.substring(dotLine);
                name = name.substring(0, dotLine);
            }
        }
        // isSuffix wins over isName; with both false, the file name is returned without its
        // folders.
        if(isSuffix) {
            return suffix;
        }
        if(isName){
            return name;
        }
        return name+suffix;

    }

    /**
     * Removes everything below the given folder but leaves the folder itself; a plain file passed
     * in has no children and is left alone.
     */
    public static void deleteRecursively(File file) {
        File[] subFiles = file.listFiles();
        if (subFiles != null) {
            for (File each : subFiles) {
                if (each.isDirectory()) {
                    deleteRecursively(each);
                    try {
                        each.delete();
                    } catch (Exception e) {
                    }
                } else {
                    if(each.exists()) {
                        // For a plain file listFiles returns null, so this call does nothing
                        // before the delete.
                        deleteRecursively(each);
                        try {
                            each.delete();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Only the last path segment is created (mkdir, not mkdirs), and only while external storage
     * is mounted; the File is returned either way.
     */
    public static File createSdDir(String fileName) throws IOException {
        //  拼接一个新建文件的路径字符串
        String path = imageDir;
        File file = new File(path+fileName);
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            System.out.println("createSDDir:" + file.getAbsolutePath());
            System.out.println("createSDDir:" + file.mkdir()); //创建目录
        }

        return file;

    }

    public static String saveBitmapToFile(Bitmap mBitmap) {
        try {
            if(!isFileExists("")){
                createSdDir("");
            }

            // The name comes from the current millisecond, so two saves in the same millisecond
            // share a name and the second replaces the first.
            String fileName = String.valueOf(System.currentTimeMillis());
            File desFile = new File(imageDir,fileName+ ".jpg");

            if (desFile.exists()) {
                desFile.delete();
            }
            desFile.createNewFile();
            try (FileOutputStream fileOutputStream = new FileOutputStream(desFile)) {
                // Quality 100 is the highest JPEG setting; try-with-resources closes the stream.
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
            }

            return desFile.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Null means an IO step failed; the stack trace is the only report.
        return null;
    }

    public static String saveBitmapAndScan(Bitmap mBitmap, Context context) {
        String desPath = null;
        try {
            if(!isFileExists("")){
                createSdDir("");
            }

            String fileName = String.valueOf(System.currentTimeMillis());
            File desFile = new File(imageDir,fileName+ ".jpg");

            if (desFile.exists()) {
                desFile.delete();
            }
            desFile.createNewFile();
            try (FileOutputStream fileOutputStream = new FileOutputStream(desFile)) {
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
            }
            desPath = desFile.getAbsolutePath();
            // insertImage stores a second copy of the bitmap through the media store; the
            // broadcast then asks the media scanner to index the file written above.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), mBitmap, fileName , null);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(new File(desPath));
            intent.setData(uri);
            context.sendBroadcast(intent);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return desPath;
    }

    public static void saveBitmapToDcim(Bitmap mBitmap, SaveListener listener) {
        if(mBitmap == null){
            listener.onSaved(false,null,null);
            return;
        }
        // Writes straight into the public DCIM folder, not imageDir; that folder is not created
        // here.
        String storePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        String fileName = ""+System.currentTimeMillis();

        File desFile = new File(storePath,fileName+ ".jpg");
        FileOutputStream fileOutputStream = null;
        try {
            if (desFile.exists()) {
                desFile.delete();
            }
            fileOutputStream = new FileOutputStream(desFile);
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            // The listener gets the full path and the bare millisecond name without ".jpg".
            listener.onSaved(true,desFile.getAbsolutePath(),fileName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            listener.onSaved(false,null , null);
        } catch (IOException e) {
            e.printStackTrace();
            listener.onSaved(false,null , null);
        } finally {
            // The stream may already be closed by the try block; closing a FileOutputStream a
            // second time does no harm.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }


    /**
     * @param bitmap
     * @param filePath
     */
    public static void saveBitmapAs(Bitmap bitmap,String filePath){
        try {
            if(!isFileExists("")){
                createSdDir("");
            }

            // filePath is a name relative to imageDir with ".jpg" appended, so "avatar" becomes
            // imageDir plus "avatar.jpg"; nothing reports success or failure.
            File desFile = new File(imageDir,filePath + ".jpg");

            if (desFile.exists()) {
                desFile.delete();
            }
            try (FileOutputStream fileOutputStream = new FileOutputStream(desFile)) {
                // 把位图输出到指定的文件中
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                fileOutputStream.flush();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public static File getFileFromUri(Context ctx, Uri uri) {
        // A file Uri maps straight to its path; any other Uri is looked up through the media DATA
        // column.
        if ("file".equals(uri.getScheme())) return new File(uri.getPath());
        String[] projection = new String[]{MediaStore.Images.Media.DATA};
        Cursor cursor = ctx.getContentResolver().query(uri, projection, null, null, null);
        // Null when the provider returns no cursor or no rows; a provider without the column makes
        // getColumnIndexOrThrow throw IllegalArgumentException.
        if (cursor == null) return null;
        if (cursor.moveToFirst()) {
            int columnIndex = cursor.
                    getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            String filePath = cursor.getString(columnIndex);
            cursor.close();
            return new File(filePath);
        }
        cursor.close();
        return null;
    }



    /**
     * 保存bitmap到本地
     */
    public static void saveImageFromSource(final Context context, String imgUrl , SaveListener listener) {
        // For a data URI, the text after the first comma is treated as the base64 payload.
        if(imgUrl.startsWith("data:image")){
            String _imgBase64;
            int _imageSourceIndex=imgUrl.indexOf(",")+1;
            _imgBase64=imgUrl.substring(_imageSourceIndex,imgUrl.length());
            //api返回的是base64对象
            saveBase64Image(_imgBase64 , listener);

        }else if(imgUrl.startsWith("http")){
            //api返回的是图片地址

            ImageLoader.loadBitmapWithCallback(context , imgUrl, null, new ImageLoader.BitmapCallback() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    // Runs when ImageLoader delivers the bitmap. A null bitmap is dropped without
                    // a listener call, and sources that are neither data:image nor http never
                    // reach the listener either.
                    if (bitmap != null) {
                        saveBitmapToDcim( bitmap,listener);
                    }

                }
            });
        }
    }

    /**
     * 保存base64编码
     * @param base64
     */
    public static void saveBase64Image(String base64 , SaveListener listener) {
        // Empty input reports failure at once. Malformed base64 makes decode throw
        // IllegalArgumentException, which is not caught here, so it reaches the caller with no
        // listener call.
        if(TextUtils.isEmpty(base64)){
            listener.onSaved(false,null , null);
            return;
        }
        try {
            byte[] bitmapArray;
            bitmapArray = android.util.Base64.decode(base64, android.util.Base64.DEFAULT);
            for (int i = 0; i < bitmapArray.length; ++i) {

                if (bitmapArray[i] < 0) {//调整异常数据
                    bitmapArray[i] += 256;
                }

            }

            String storePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
            String fileName = ""+System.currentTimeMillis();
            // The file always gets a ".jpg" name, whatever image format the bytes hold.
            File desFile = new File(storePath,fileName + ".jpg");
            if(desFile.exists()){
                desFile.delete();
            }
            try (OutputStream outputStream = new FileOutputStream(desFile)) {

                outputStream.write(bitmapArray);
                outputStream.flush();
            }

            listener.onSaved(true,desFile.getAbsolutePath(),fileName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            listener.onSaved(false,null , null);
        } catch (IOException e) {
            e.printStackTrace();
            listener.onSaved(false,null , null);
        }
    }

    public static Uri createImageUri(Context ctx) {
        Uri imageUri;
        File file =null;
        try {
            // The new name is the current millisecond plus ".png".
            String timeStamp =System.currentTimeMillis()+".png";
            File dir = new File(imageDir);
            if(!dir.exists()){
                dir.mkdirs();
            }

            // From Android 10, a media store row under Pictures is inserted and its content Uri
            // returned; below that, only a file Uri inside imageDir is built and no file is
            // created.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + timeStamp);
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, timeStamp);
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/*");
                Uri uri = ctx.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                imageUri = uri;
            }else{
                file = new File( dir, timeStamp);
                imageUri = Uri.fromFile(file);
            }

            Logger.log("zzz","imagefile"+file);
            // If insert returned null, toString throws here, and the catch logs it and returns
            // null.
            Logger.log("zzz","uri"+imageUri.toString());
        } catch (Exception e) {
            e.printStackTrace();
            imageUri = null;
            Logger.log("zzz",e.getMessage());
        }

        return   (imageUri);
    }

    /**
     * 删除图片
     * @param ctx
     * @param uri
     */
    public static void deleteUri(Context ctx, Uri uri) {
        if (uri == null) {
            return;
        }
        // A content Uri is removed through the resolver; any other Uri is resolved to a path and
        // deleted only if that path is an existing regular file.
        if (uri.toString().startsWith("content://")) {
            ctx.getContentResolver().delete(uri, null, null);
        } else {
            File file = new File(FileUtils.getRealPathFromUri(ctx, uri));
            if (file.exists() && file.isFile()) {
                file.delete();
            }
        }
    }

    public static String getRealPathFromUri(Context context, Uri contentUri) {
        String filePath;
        if (contentUri == null) {
            return null;
        }
        // A missing or file scheme uses the Uri's own path. A content scheme queries the media
        // DATA column and gives null if the column is absent or the query yields nothing. Any
        // other scheme gives null.
        String scheme = contentUri.getScheme();
        if (scheme == null) {
            filePath = contentUri.getPath();
        } else if ("file".equals(scheme)) {
            filePath = contentUri.getPath();
        } else if ("content".equals(scheme)) {
            String[] filePathColumn = {MediaStore.Images.ImageColumns.DATA};
            String queriedPath = null;
            Cursor cursor = context.getContentResolver().query(contentUri, filePathColumn, null, null,
                    null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        queriedPath = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
            filePath = queriedPath;
        } else {
            filePath = null;
        }
        return filePath;
    }


    /**
     * True for a null, empty or blank path.
     */
    public static boolean isEmptyPath(String path) {
        return path == null || path.trim().length() == 0;
    }

    /**
     * Byte count as text with one decimal in the largest fitting unit: 512 gives "512B", 1536 gives
     * "1.5KB", 3145728 gives "3.0MB".
     */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size / 1024.0;
        int unit = 0;
        // Stops at TB, so 2^50 bytes gives "1024.0TB" rather than a larger unit; Locale.US keeps
        // the dot as the decimal separator.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(java.util.Locale.US, "%.1f%s", value, units[unit]);
    }

    /**
     * Icon drawable for a file row. There is one generic file icon, whatever the file type.
     */
    public static int getFileIcon(Context context, String path) {
        return messager.app.R.drawable.chat_file_selector;
    }
}
