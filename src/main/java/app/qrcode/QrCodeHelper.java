/*
 * Builds and reads QR codes with ZXing and sends a scanned text to the right screen. Share links
 * in the app's own scheme come from buildUserShareUrl and buildGroupShareUrl and are drawn by
 * createSizedQrBitmap. Images are read by decodeQrFromFile, which downsamples the file before
 * decodeBitmap. handleScanResultWithTitle parses the text as a Uri and picks a target by scheme
 * and host. Every screen it opens goes through start, which adds the new-task flag when the
 * context is not an Activity.
 */
package app.qrcode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

import app.core.AppState;
import app.core.ui.ToastUtil;
import app.im.data.ImDataRepository;
import common.app.ActivityRouter;
import common.app.im.model.entity.Friends;
import common.app.lg4e.entity.Account;
import common.app.my.Web;
import io.reactivex.observers.DisposableObserver;

/**
 * Makes and reads QR codes and opens what a scanned code points at.
 * The app's own codes are links of its "exampleapp" scheme:
 * exampleapp://user?account=INNER_ACCOUNT (a person) and exampleapp://group?id=GROUP_ID (a group);
 * web links open in the in-app browser, any other text is shown as it is.
 */
public class QrCodeHelper {

    public static final String SCHEME = "exampleapp";
    public static final int DEFAULT_SIZE = 500;

    /**
     * Passed to ActivityRouter as plain strings, so renaming a target class elsewhere does not
     * update them.
     */
    public static final String DETAIL_FRAGMENT = "messager.app.im.ui.fragment.detial.single.DetailFragment";
    public static final String GROUP_BROWSER_FRAGMENT = "messager.app.im.ui.fragment.group.circle.browse.GroupBrowserFragment";
    public static final String PERSONAL_INFO_ACTIVITY = "com.app.my.personal_info.PersonalInfoActivity";

    public final Context context;

    public QrCodeHelper(Context context) {
        this.context = context;
    }

    /**
     * Returns a new helper on each call; nothing is cached, so the context passed in is the one
     * used to start screens.
     */
    public static QrCodeHelper getInstance(Context context) {
        return new QrCodeHelper(context);
    }

    public static String buildUserShareUrl(String innerAccount) {
        // Uri.encode escapes the value, so an account containing '&' or spaces still comes back
        // whole from getQueryParameter when scanned.
        return SCHEME + "://user?account=" + Uri.encode(innerAccount);
    }

    public static String buildGroupShareUrl(String groupId) {
        return SCHEME + "://group?id=" + Uri.encode(groupId);
    }

    public Bitmap createUserQrBitmap(String innerAccount) {
        if (TextUtils.isEmpty(innerAccount)) {
            return null;
        }
        return createQrBitmap(buildUserShareUrl(innerAccount));
    }

    public static Bitmap createQrBitmap(String content) {
        return createSizedQrBitmap(content, DEFAULT_SIZE, DEFAULT_SIZE);
    }

    /**
     * Black on white; null for empty content or when the text does not fit in a QR code.
     */
    public static Bitmap createSizedQrBitmap(String content, int width, int height) {
        if (TextUtils.isEmpty(content) || width <= 0 || height <= 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // UTF-8 lets non-ASCII text such as Chinese be encoded, and margin 1 keeps a narrow
            // one-module quiet zone around the code.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // Pixels are filled row by row at index y*width+x, which matches setPixels with a
            // stride of width.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The text of the first QR code or barcode found in the image file, or null.
     */
    public static String decodeQrFromFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Halves the decode size until both sides are at most 1200px, e.g. 4000x3000 stops at
        // sample 4 and decodes at 1000x750. If the file cannot be read, the bounds stay -1, the
        // sample stays 1 and the full decode below returns null.
        while (options.outWidth / sample > 1200 || options.outHeight / sample > 1200) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        return decodeBitmap(bitmap);
    }

    public static String decodeBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            // MultiFormatReader tries every format it supports, so a plain barcode's text is
            // returned too, and TRY_HARDER trades speed for accuracy. Finding no code throws, and
            // that becomes null.
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            return result.getText();
        } catch (Exception e) {
            return null;
        }
    }

    public void handleScanResult(String result) {
        handleScanResultWithTitle(result, "");
    }

    /**
     * Own person code: your own account opens the personal info page, anyone else the contact
     * detail page. Own group code: the group preview (join). Web link: the in-app browser with
     * title. Anything else: the text is shown in a toast.
     */
    public void handleScanResultWithTitle(String result, String title) {
        if (TextUtils.isEmpty(result)) {
            return;
        }
        String text = result.trim();
        Uri uri = Uri.parse(text);
        String scheme = uri.getScheme();
        // Only the user and group hosts act; an own-scheme link with any other host, or a group
        // link without an id, is dropped with no toast.
        if (SCHEME.equalsIgnoreCase(scheme)) {
            String host = uri.getHost();
            if ("user".equals(host)) {
                openUser(uri.getQueryParameter("account"));
                return;
            }
            if ("group".equals(host)) {
                String groupId = uri.getQueryParameter("id");
                if (!TextUtils.isEmpty(groupId)) {
                    start(ActivityRouter.getStrContentActivity(context, GROUP_BROWSER_FRAGMENT, groupId));
                }
                return;
            }
            return;
        }
        // Only http and https go to the in-app browser; other schemes, such as tel:, fall through
        // to the toast.
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            start(Web.getWebIntent(context, text, title, null));
            return;
        }
        ToastUtil.showShortToast(text);
    }

    public void openUser(String innerAccount) {
        if (TextUtils.isEmpty(innerAccount)) {
            return;
        }
        Account account = AppState.getInstance().getAccount();
        // Scanning one's own code opens the personal info page without asking the repository.
        if (account != null && TextUtils.equals(innerAccount, account.innerAccount)) {
            start(ActivityRouter.getIntent(context, PERSONAL_INFO_ACTIVITY));
            return;
        }
        // The friend lookup is asynchronous: each Friends it emits opens a detail page, and an
        // error shows its message in a toast.
        ImDataRepository.getInstance().getFriendByAccount(innerAccount, new DisposableObserver<Friends>() {
            @Override
            public void onNext(Friends friends) {
                start(ActivityRouter.getPContentIntent(context, DETAIL_FRAGMENT, friends));
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showShortToast(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void start(Intent intent) {
        // Starting an activity from a context that is not an Activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK, or Android refuses the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
