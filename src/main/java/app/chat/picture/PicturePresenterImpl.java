/*
 * Turns a string into a QR-code bitmap through QrCodeHelper off the main thread. It then either
 * shows the bitmap, or writes it as a JPEG and reports the saved file to the view. savePicture and
 * sharePicture both go through saveImageToFile. They differ only in the target directory and in
 * what they do with the resulting Uri: show a message or start a share. Every subscription goes
 * into one CompositeDisposable, which destroy clears before it drops the view.
 */
package app.chat.picture;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;

import app.core.AppState;
import app.core.util.DensityUtil;
import app.core.util.RxSchedulers;
import app.qrcode.QrCodeHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import messager.app.R;

public class PicturePresenterImpl implements PicturePresenter{

    public PictureView view;
    public CompositeDisposable disposables;

    /**
     * Registers itself with the view during construction, so the view can call back into this
     * presenter as soon as the constructor returns.
     */
    public PicturePresenterImpl(PictureView view) {
        this.view = view;
        view.setPresenter(this);
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        // clear() disposes the pending subscriptions but leaves the container usable, so their
        // callbacks, which dereference view, do not run once view is nulled on the next line.
        disposables.clear();
        view = null;
    }

    @Override
    public void savePicture(String url) {
        // Saved pictures go to an "xsy" folder under the app's external files directory.
        File destFile = new File(AppState.getContext().getExternalFilesDir(null), "xsy");
        Disposable disposable = saveImageToFile(url,destFile)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uri -> {
                    // The message names the folder, not the timestamped file created inside it.
                    String tipStr = String.format(view.getContext().getString(R.string.picture_has_save_to), destFile.getAbsolutePath());
                    view.showMsg(tipStr);
                }, throwable -> {
                    view.showMsg(throwable.getMessage() + view.getContext().getString(R.string.save_fail_try));
                });
        disposables.add(disposable);
    }

    // Builds the bitmap, writes it as a JPEG into destFile and asks the media scanner to index it
    public Observable<Uri> saveImageToFile(String url, File destFile) {
        return  Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                Resources resources = view.getContext().getResources();
                // getDimension returns the dimension as a float, which dip2px then converts; the
                // single px value is used for both width and height, so the bitmap is square.
                float size = resources.getDimension(R.dimen.dimen_30dp);
                int px= DensityUtil.dip2px(view.getContext(),size);
                Bitmap bitmap = QrCodeHelper.createSizedQrBitmap(QrCodeHelper.buildGroupShareUrl(url), px, px);
                // Emits exactly one bitmap; an exception thrown in this method is routed by
                // Observable.create to the caller's error handler.
                emitter.onNext(bitmap);
            }
        }).flatMap(bitmap -> {
                // mkdir creates only the last folder level and its result is ignored; if the
                // folder is still missing, opening the stream below throws and ends in the error
                // handler.
                if (!destFile.exists()) {
                    destFile.mkdir();
                }
                // A millisecond timestamp names each file, so repeated saves produce separate
                // files in the same folder.
                String fileName = String.valueOf(System.currentTimeMillis()) + ".jpg";
                File file = new File(destFile, fileName);
                FileOutputStream outputStream = null;
                try {
                    outputStream = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    outputStream.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                    // Rethrows after logging so the failure reaches the subscriber's error
                    // callback instead of a Uri for a broken file.
                    throw e;
                } finally {
                    if (outputStream != null) {
                        // Runs on both success and failure, so the stream is closed even when
                        // compress or flush throws.
                        outputStream.close();
                    }
                }
                Uri uri = Uri.fromFile(file);
                // Broadcasts the new file to the media scanner so it gets indexed as media.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,uri);
                view.getContext().sendBroadcast(intent);
                // Wraps the file's Uri as the single value passed on to the caller.
                return Observable.just(uri);
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public void sharePicture(String url) {
        // Sharing writes into the app's internal files directory, unlike savePicture, which uses
        // the external one.
        File destFile = new File(view.getContext().getFilesDir(), "xsy");
        Disposable disposable = saveImageToFile(url,destFile)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uri -> {
                    // For a file Uri, getPath() is the plain filesystem path that the view
                    // receives.
                    view.startShare(uri.getPath().toString());
                }, throwable -> {
                    view.showMsg(throwable.getMessage() + view.getContext().getString(R.string.share_fail_try));
                });
        disposables.add(disposable);
    }

    @Override
    public void showPicture(String groupId) {
        Disposable disposable = Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                // Uses createQrBitmap with no explicit size, unlike the sized bitmap that
                // saveImageToFile writes.
                emitter.onNext(QrCodeHelper.createQrBitmap(QrCodeHelper.buildGroupShareUrl(groupId)));
            }
        }).compose(RxSchedulers.ioToMain()).subscribe(bitmap -> view.displayBitmap(bitmap));
        disposables.add(disposable);
    }
}
