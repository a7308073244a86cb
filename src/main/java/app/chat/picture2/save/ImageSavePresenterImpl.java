/*
 * Loads chat pictures with Glide for display and for saving to app storage. It reports results to
 * its view through RxJava chains held in one composite disposable, and detachView clears that
 * container. cacheImage hands the view the path of Glide's downloaded copy, or an empty string.
 * saveImage uses downloadImageFile, which decodes the bitmap on the io scheduler and writes a JPEG
 * named after the message id. It then asks the media scanner to index the file and posts a success
 * or failure message on the main thread.
 */
package app.chat.picture2.save;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.core.AppState;
import app.core.util.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.im.data.ImDataRepository;

import messager.app.R;

public class ImageSavePresenterImpl implements ImageSavePresenter {

  public ImageSaveView view;

  public CompositeDisposable disposables;

  /**
   * Registers itself with the view at once, so the view can call back before start.
   */
  public ImageSavePresenterImpl(ImageSaveView fragment) {
    view = fragment;
    view.setPresenter(this);
    ImDataRepository.getInstance();
    disposables = new CompositeDisposable();
  }

  @Override
  public void onFailure(String msg) {
  }


  @Override
  public void detachView() {
    // Clearing disposes in-flight download and save chains, so their consumers stop receiving
    // results.
    disposables.clear();
    view = null;
  }

  @Override
  public void start() {
  }

  @Override
  public void cacheImage(String uri) {
    Disposable downloader = Observable.create(new ObservableOnSubscribe<String>() {
      @Override
      public void subscribe(ObservableEmitter<String> e) throws Exception {
        try {
          // Integer.MIN_VALUE for both sides is Glide's original-size marker. get() blocks until
          // the download finishes and yields the cached file.
          String path = Glide.with(view.getContext())
                  .download(uri).submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get().getAbsolutePath();
          // The view always receives one value. An empty string stands for no path, whether the
          // path came back null or the download threw.
          if (path == null) {
            e.onNext("");
          } else {
            e.onNext(path);
          }

        } catch (Exception ex) {
          ex.printStackTrace();
          e.onNext("");
        }
      }
    }).compose(RxSchedulers.<String>applySchedulers())
            .subscribe(new Consumer<String>() {
              @Override
              public void accept(String path) throws Exception {
                view.showImage(path);
              }
            });
    disposables.add(downloader);
  }

  @Override
  public void saveImage(String url, final String msgId) {
    // The download and write run on the io scheduler inside downloadImageFile. Results are moved
    // to the main thread here because both consumers show messages through the view.
    Disposable downloader = downloadImageFile(url, msgId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Uri>() {
              @Override
              public void accept(Uri uri) throws Exception {
                // Rebuilds the same folder that downloadImageFile writes to, an xsy subfolder of
                // the app's external files directory. If either location changes, the other must
                // change too.
                File dir = new File(AppState.getContext().getExternalFilesDir(null), "xsy");
                String tip = String.format(view.getContext().getString(R.string.picture_has_save_to), dir.getAbsolutePath());
                view.showMsg(tip);
              }
            }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) {
                // The failure text is the error's message followed by the retry hint.
                view.showMsg(throwable.getMessage() + view.getContext().getString(R.string.save_fail_try));
              }
            });
    disposables.add(downloader);
  }


  /**
   * Emits the file URI of the saved JPEG, or an error if the load or the write fails. The result
   * is delivered through the flatMap below.
   */
  public Observable<Uri> downloadImageFile(final String url, final String msgId) {
    return Observable.create(new ObservableOnSubscribe<Bitmap>() {
      @Override
      public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
        try {
          // The picture is decoded as a center-cropped bitmap at its original size, and get()
          // blocks the io thread until Glide has it.
          e.onNext(((RequestBuilder<Bitmap>) Glide.with(view.getContext())
                  .asBitmap()
                  .load(url)
                  .centerCrop())
                  .submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get());

        } catch (Exception ex) {
          // Load errors go to onError, so they reach the failure consumer in saveImage rather than
          // being swallowed.
          e.onError(ex);
        }
      }
    }).flatMap(new Function<Bitmap, Observable<Uri>>() {
      @Override
      public Observable<Uri> apply(@NonNull Bitmap bitmap) throws Exception {

        File dir = new File(AppState.getContext().getExternalFilesDir(null), "xsy");
        // mkdir creates only the xsy folder itself, assuming the external files directory above it
        // already exists.
        if (!dir.exists()) {
          dir.mkdir();
        }
        // Slashes in the message id would create subfolders, so they become dashes; for example,
        // an id "a/b" is saved as "a-b.jpg". Saving the same message twice overwrites the earlier
        // file.
        String filename = msgId.replace('/', '-') + ".jpg";
        File file = new File(dir, filename);
        try {
          FileOutputStream out = new FileOutputStream(file);
          try {
            // Quality 100 keeps the maximum JPEG quality. The finally block closes the stream even
            // when compress or flush throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
          } finally {
            out.close();
          }
        } catch (IOException e) {
          e.printStackTrace();
          // Rethrowing turns a write failure into an error of the returned Observable.
          throw e;
        }
        // 最后通知图库更新
        Uri viewUri = Uri.fromFile(file);
        // The same file URI that is broadcast to the scanner is emitted to the subscriber.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, viewUri);
        view.getContext().sendBroadcast(intent);
        return Observable.just(viewUri);
      }
    }).subscribeOn(Schedulers.io());
  }

}
