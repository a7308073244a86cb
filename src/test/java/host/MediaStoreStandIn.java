package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the phone's media provider (MediaStore images): the pictures in the folders of the shared Pictures folder;
 * a row's uri (…/images/media/ID) reads that picture alone; there are no videos and no thumbnails. HostApp registers it for every run.
 */
public class MediaStoreStandIn extends ContentProvider {

    public static List<File> pictures() {
        List<File> out = new ArrayList<>();
        File[] folders = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        for (File folder : folders == null ? new File[0] : folders) {
            File[] files = folder.listFiles();
            for (File f : files == null ? new File[0] : files) out.add(f);
        }
        return out;
    }

    @Override
    public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
        if (columns == null) columns = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        MatrixCursor c = new MatrixCursor(columns);
        // Only the images table lists them: the phone keeps no thumbnails (…/images/thumbnails has no rows), so a
        // thumbnail lookup such as Glide's ("image_id = ?", whose selection this stand-in does not read) finds none
        // and reads the picture itself.
        List<File> pictures = uri.getPathSegments().contains("images") && !uri.getPathSegments().contains("thumbnails")
                ? pictures() : new ArrayList<>();
        for (int i = 0; i < pictures.size(); i++) {
            File f = pictures.get(i);
            if (uri.getLastPathSegment().matches("\\d+") && ContentUris.parseId(uri) != i + 1) continue;
            Object[] row = new Object[columns.length];
            for (int k = 0; k < columns.length; k++) {
                switch (columns[k]) {
                    case MediaStore.Images.Media._ID: row[k] = i + 1; break;
                    case MediaStore.Images.Media.BUCKET_DISPLAY_NAME: row[k] = f.getParentFile().getName(); break;
                    case MediaStore.Images.Media.SIZE: row[k] = f.length(); break;
                    case MediaStore.Images.Media.DATA: row[k] = f.getPath(); break;
                    case MediaStore.Images.Media.DISPLAY_NAME: row[k] = f.getName(); break;
                    default: row[k] = 0;
                }
            }
            c.addRow(row);
        }
        return c;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(pictures().get((int) ContentUris.parseId(uri) - 1), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
