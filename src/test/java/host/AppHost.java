package host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ContentUris;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.StringReader;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.backend.Backend;

/**
 * The app's host here: boots the app under Robolectric from its manifest (the Application, then the
 * launcher activity, then each activity the app itself starts) and carries out typed user actions,
 * one a line, from the file named by -Dactions=FILE. See README for the action language.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    public static final String LAUNCHER = "com.app.base.activity.WelcomActivity";
    static final String CROP = "com.android.camera.action.CROP";

    final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** For each activity started for a result: the activity that asked, and the intent it started. */
    final Map<Activity, Object[]> askers = new HashMap<>();
    final Set<ActivityController<? extends Activity>> stopped = new HashSet<>();
    ActivityController<? extends Activity> resumed;
    /** The views the last show printed, in its order: @N is the N-th. */
    final List<View> shown = new ArrayList<>();
    /** The system picker the app opened (ACTION_PICK, ACTION_GET_CONTENT): the activity that asked, and its intent. */
    Object[] picker;
    /** What the last frame was drawn into. */
    Bitmap frame;
    /** The permission requests answered already. */
    final Set<Object> allowed = Collections.newSetFromMap(new IdentityHashMap<>());

    @Test
    public void run() throws Exception {
        String file = System.getProperty("actions");
        launch(new Intent().setClassName(RuntimeEnvironment.getApplication(), LAUNCHER));
        // read as the lines come, so that a named pipe can feed a run while the app is up
        BufferedReader lines = new BufferedReader(file == null ? new StringReader("show") : new FileReader(file));
        for (String line; (line = lines.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            perform(line);
        }
    }

    /** Carries out one action line. */
    public void perform(String line) throws Exception {
        String[] w = line.split("\\s+", 3);
        if (w[0].equals("tap") && line.indexOf('"') > 0) {
            tap(line.substring(line.indexOf('"') + 1, line.lastIndexOf('"')));
            settle(200);
            return;
        }
        switch (w[0]) {
            case "open": {
                Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), w[1]);
                String[] extras = w.length > 2 ? w[2].split("\\s+") : new String[0];
                for (int i = 0; i + 2 < extras.length; i += 3) {
                    if (extras[i].equals("--ei")) intent.putExtra(extras[i + 1], Integer.parseInt(extras[i + 2]));
                    else intent.putExtra(extras[i + 1], extras[i + 2]);
                }
                launch(intent);
                break;
            }
            case "tap": click(control(view(w[1]))); settle(200); break;
            case "hold": hold(control(view(w[1])), w.length > 2 ? Long.parseLong(w[2]) : 1000); settle(200); break;
            case "type": ((TextView) reach(view(w[1]))).setText(w.length > 2 ? w[2] : ""); settle(0); break;
            case "enter": {   // the keyboard's action key of that field, the action its imeOptions name
                TextView field = (TextView) reach(view(w[1]));
                field.onEditorAction(field.getImeOptions() & EditorInfo.IME_MASK_ACTION);
                settle(200);
                break;
            }
            case "code": {   // the phone shows the code the stand-in sent to that mobile or email
                String code = Backend.lastCode(w[2]);
                if (code == null) throw new IllegalStateException("no code was sent to " + w[2]);
                ((TextView) reach(view(w[1]))).setText(code);
                settle(0);
                break;
            }
            case "drag": drag(view(w[1])); settle(200); break;
            case "scroll": scroll(view(w[1]), w.length > 2 && w[2].equals("up") ? -1 : 1); settle(200); break;
            case "back": back(); settle(200); break;
            case "wait": settle(w.length > 1 ? Long.parseLong(w[1]) : 1000); break;
            case "show": show(w.length > 1 ? w[1] : null); break;
            case "put": put(w[1], w.length > 2 ? w[2] : Environment.DIRECTORY_PICTURES + "/Camera"); break;
            case "pick": pick(line.split("\\s+")); settle(200); break;
            case "contact":
                ContactsStandIn.add(line.substring(8, line.lastIndexOf(' ')).trim(), line.substring(line.lastIndexOf(' ') + 1));
                break;
            default: throw new IllegalArgumentException("unknown action: " + line);
        }
    }

    /** Signs up on the register screen as a user does (password secret1), then closes the main screen's promotion. */
    public AppHost signUp(String phone) throws Exception {
        perform("open common.app.base.activity.ContentActivity --es CLASS com.app.lg4e.ui.fragment.register.RegisterFragment");
        for (int i = 0; i < 100 && dialog() != null; i++) settle(100);   // the form's "hold on" while its settings load
        for (String line : new String[]{"type register_phone " + phone, "type reset_pwd secret1", "type reset_pwd2 secret1",
                "tap register_agree", "tap register_next", "wait 3000"})
            perform(line);
        int close = root().getResources().getIdentifier("close_dialog", "id", root().getContext().getPackageName());
        for (int i = 0; i < 150 && root().findViewById(close) == null; i++) settle(100);   // until the main screen's promotion shows
        if (root().findViewById(close) != null) perform("tap close_dialog");
        return this;
    }

    /** Starts an activity and follows the app through what it starts in turn. */
    public Activity launch(Intent intent) throws Exception {
        push(intent);
        settle(0);
        return current();
    }

    /**
     * Opens an activity on top as Android does: the one on top pauses, the new one comes up to resumed, the one
     * below stops. FLAG_ACTIVITY_CLEAR_TASK finishes the others, FLAG_ACTIVITY_CLEAR_TOP the ones above an
     * instance of the same class (which with FLAG_ACTIVITY_SINGLE_TOP gets the intent instead).
     */
    void push(Intent intent) {
        int flags = intent.getFlags(), from = stack.size();
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) from = 0;
        else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = stack.size() - 1; i >= 0 && from == stack.size(); i--) {
                if (stack.get(i).get().getClass().getName().equals(intent.getComponent().getClassName())) from = i;
            }
        }
        boolean reuse = from < stack.size() && (flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) == 0
                && (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        for (int i = reuse ? from + 1 : from; i < stack.size(); i++) stack.get(i).get().finish();
        if (reuse) {
            stack.get(from).newIntent(intent);
            return;
        }
        ActivityController<? extends Activity> below = resumed;
        if (below != null) below.pause();
        try {
            resumed = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
        stack.add(resumed);
        if (below != null) {
            below.stop();
            stopped.add(below);
        }
    }

    /** Draws the window when something in it changed, as a phone does on its frames: a pager's slide, a drawer move on them. */
    void frame() {
        if (stack.isEmpty()) return;
        View root = root();
        if (root.getWidth() == 0 || root.getHeight() == 0 || !root.isDirty()) return;
        if (frame == null || frame.getWidth() != root.getWidth() || frame.getHeight() != root.getHeight())
            frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(frame));
    }

    /** Lets time pass: runs the main looper and waits for background work, then opens started activities. */
    public void settle(long millis) throws Exception {
        long start = System.currentTimeMillis(), passed = 0;
        do {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            // the phone's clock runs along with the wait, so what falls due meanwhile (a delayed reload) runs in its time
            long now = Math.min(System.currentTimeMillis() - start, millis);
            ShadowLooper.idleMainLooper(now - passed, java.util.concurrent.TimeUnit.MILLISECONDS);
            passed = now;
            frame();
        } while (passed < millis);
        Application app = RuntimeEnvironment.getApplication();
        Intent next;
        while ((next = Shadows.shadowOf(app).getNextStartedActivity()) != null) {
            ShadowActivity.IntentForResult asked = stack.isEmpty() ? null
                    : Shadows.shadowOf(current()).getNextStartedActivityForResult();
            if (next.getComponent() == null) {
                if (asked != null && asked.requestCode >= 0 && (Intent.ACTION_PICK.equals(next.getAction())
                        || Intent.ACTION_GET_CONTENT.equals(next.getAction()))) picker = new Object[]{current(), asked.intent};
                else if (asked != null && asked.requestCode >= 0 && CROP.equals(next.getAction())) crop(current(), asked.intent);
                continue;
            }
            Activity asker = stack.isEmpty() ? null : current();
            push(next);
            if (asked != null && asked.requestCode >= 0) askers.put(current(), new Object[]{asker, asked.intent});
            ShadowLooper.idleMainLooper();
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (a.isFinishing() || a.isDestroyed()) {
                ActivityController<? extends Activity> c = stack.remove(i);
                if (!a.isDestroyed()) {
                    if (c == resumed) c.pause();
                    if (!stopped.remove(c)) c.stop();
                    c.destroy();
                }
                if (c == resumed) resumed = null;
                Object[] asker = askers.remove(a);
                if (asker != null && !((Activity) asker[0]).isDestroyed()) {
                    Shadows.shadowOf((Activity) asker[0]).receiveResult((Intent) asker[1],
                            Shadows.shadowOf(a).getResultCode(), Shadows.shadowOf(a).getResultIntent());
                }
                ShadowLooper.idleMainLooper();
            }
        }
        ActivityController<? extends Activity> top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (top != null && top != resumed && !top.get().isDestroyed()) {
            if (stopped.remove(top)) top.restart();
            top.resume();
            resumed = top;
        }
        if (allow()) settle(0);
    }

    /** Taps Allow on the permission requests the activities made: the permissions are granted and the activity told so. */
    boolean allow() {
        boolean any = false;
        for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
            ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(c.get()).getLastRequestedPermission();
            if (asked == null || !allowed.add(asked)) continue;
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
            c.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    new int[asked.requestedPermissions.length]);
            any = true;
        }
        return any;
    }

    /** Copies a file of this machine onto the phone's shared storage, into the folder named (a path in the storage). */
    static void put(String file, String folder) throws Exception {
        File to = new File(Environment.getExternalStorageDirectory(), folder);
        to.mkdirs();
        Files.copy(Paths.get(file), new File(to, new File(file).getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /** Chooses pictures by name in the system picker the app opened: it hands their media uris back to the app. */
    void pick(String[] line) {
        if (picker == null) throw new IllegalStateException("no picker is open");
        List<File> pictures = MediaStoreStandIn.pictures();
        Intent result = new Intent();
        for (int i = 1; i < line.length; i++) {
            int id = 1;
            while (id <= pictures.size() && !pictures.get(id - 1).getName().equals(line[i])) id++;
            if (id > pictures.size()) throw new IllegalArgumentException("no picture " + line[i] + " on the phone");
            Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            if (result.getData() == null) result.setData(uri).setClipData(ClipData.newRawUri("", uri));
            else result.getClipData().addItem(new ClipData.Item(uri));
        }
        Shadows.shadowOf((Activity) picker[0]).receiveResult((Intent) picker[1], Activity.RESULT_OK, result);
        picker = null;
    }

    /**
     * The phone's crop screen, as a user who accepts the crop unchanged: the picture goes to the output uri asked for.
     * Being another app, it writes through the content resolver, and only to a content uri the intent grants it
     * (FLAG_GRANT_WRITE_URI_PERMISSION on the intent's clip data); else it cannot save, and answers cancelled.
     */
    static void crop(Activity asker, Intent asked) throws Exception {
        Uri out = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Uri in = asked.getData();
        if (out != null && ((asked.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) == 0 || asked.getClipData() == null
                || !out.equals(asked.getClipData().getItemAt(0).getUri()) || !"content".equals(out.getScheme()))) {
            Shadows.shadowOf(asker).receiveResult(asked, Activity.RESULT_CANCELED, null);
            return;
        }
        if (out != null) try (java.io.OutputStream to = asker.getContentResolver().openOutputStream(out)) {
            Files.copy("file".equals(in.getScheme()) ? Paths.get(in.getPath())
                    : MediaStoreStandIn.pictures().get((int) ContentUris.parseId(in) - 1).toPath(), to);
        }
        Shadows.shadowOf(asker).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(out != null ? out : in));
    }

    public Activity current() {
        if (stack.isEmpty()) throw new IllegalStateException("no window is left: the app has closed");
        return stack.get(stack.size() - 1).get();
    }

    /**
     * The top window's root: a showing popup window, else a showing dialog (or bottom sheet), else the activity.
     * A popup or dialog of an activity that another one now covers stays under it, as on a device.
     */
    public View root() {
        PopupWindow p = popup();
        if (p != null) return p.getContentView().getRootView();
        Dialog d = dialog();
        if (d != null) return d.getWindow().getDecorView();
        return current().getWindow().getDecorView();
    }

    PopupWindow popup() {
        PopupWindow p = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p != null && p.isShowing() && p.getContentView() != null && onTop(p.getContentView().getContext()) ? p : null;
    }

    Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && onTop(d.getContext()) ? d : null;
    }

    /** Whether a window of this context shows: it belongs to the current activity, or to no activity. */
    boolean onTop(Context c) {
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return !(c instanceof Activity) || c == current();
    }

    /** Back goes to the top window: it closes a popup window or a dialog, else the activity has it. */
    void back() {
        PopupWindow p = popup();
        Dialog d = dialog();
        if (p != null) p.dismiss();
        else if (d != null) d.onBackPressed();
        else current().onBackPressed();
    }

    /** Taps what shows the text in the window on top, as a finger would; it waits up to five seconds for the text to show. */
    public void tap(String text) throws Exception {
        View v = find(root(), text);
        for (int i = 0; i < 50 && v == null; i++) {
            settle(100);
            v = find(root(), text);
        }
        if (v == null) throw new IllegalArgumentException("nothing shows \"" + text + "\"");
        click(v);
    }

    /**
     * A finger's tap on a view: it lands on the view itself when it takes clicks, else on the nearest parent that
     * does, or on the row of its list as an item click. A disabled view takes none.
     */
    static void click(View v) {
        for (View t = v; t != null; t = t.getParent() instanceof View ? (View) t.getParent() : null) {
            if (t.isClickable() || t.hasOnClickListeners()) {
                if (t.isEnabled()) t.performClick();
                return;
            }
            if (t.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) t.getParent();
                int position = list.getPositionForView(t);
                list.performItemClick(t, position, list.getItemIdAtPosition(position));
                return;
            }
        }
    }

    /**
     * Brings a view into the window as a user scrolls its scrolling parents, and answers it; refuses one that still
     * has no area in the window, as no finger reaches it.
     */
    static View reach(View v) {
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        ShadowLooper.idleMainLooper();
        if (!area(v)) throw new IllegalStateException("no finger reaches " + name(v) + ": it has no area in the window");
        return v;
    }

    /** A control a finger taps or holds: in reach, and showing a word or a picture. */
    static View control(View v) {
        if (!shows(reach(v))) throw new IllegalStateException(name(v) + " shows neither a word nor a picture");
        return v;
    }

    static boolean area(View v) {
        Rect r = new Rect();
        return v.isShown() && v.getGlobalVisibleRect(r) && !r.isEmpty();
    }

    /** Whether the view, or one in it that shows, holds a word or a picture. */
    static boolean shows(View v) {
        if (!v.isShown()) return false;
        if (v instanceof TextView && (((TextView) v).getText().toString().trim().length() > 0
                || ((TextView) v).getText().length() == 0 && ((TextView) v).getHint() != null)) return true;
        if (v instanceof ImageView && picture(((ImageView) v).getDrawable())) return true;
        if (v instanceof TextView) for (Drawable d : ((TextView) v).getCompoundDrawables()) if (picture(d)) return true;
        if (v instanceof CompoundButton && picture(((CompoundButton) v).getButtonDrawable())) return true;
        if (picture(v.getBackground()) || drawsItself(v)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i))) return true;
        }
        return false;
    }

    /** A view of the app's own that draws its picture itself (stars, a switch's track). */
    static boolean drawsItself(View v) {
        for (Class<?> c = v.getClass(); c != null && !c.getName().startsWith("android"); c = c.getSuperclass()) {
            try {
                c.getDeclaredMethod("onDraw", android.graphics.Canvas.class);
                return true;
            } catch (NoSuchMethodException none) {
                // its parent class may draw
            }
        }
        return false;
    }

    /** A drawable that draws a picture, not a plain colour or shape. */
    static boolean picture(Drawable d) {
        if (d instanceof DrawableContainer) d = d.getCurrent();
        if (d instanceof LayerDrawable) {
            for (int i = 0; i < ((LayerDrawable) d).getNumberOfLayers(); i++) if (picture(((LayerDrawable) d).getDrawable(i))) return true;
            return false;
        }
        return d != null && !(d instanceof ColorDrawable) && !(d instanceof GradientDrawable) && !(d instanceof ShapeDrawable);
    }

    static String name(View v) {
        try {
            return v.getId() == View.NO_ID ? v.getClass().getSimpleName() : v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException unnamed) {
            return String.valueOf(v.getId());
        }
    }

    /** The first view that shows the text in the window. */
    static View find(View v, String text) {
        if (!area(v)) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text)) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Presses a view with a finger, keeps it there for the time given, then lifts it. */
    void hold(View v, long millis) throws Exception {
        int[] at = new int[2];   // the finger lands on the window at the view's middle, so its parents (a list's row) see it too
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        settle(millis);
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Scrolls a list (or any scrolling view) by its own height, down, or up with -1, so later rows get built. */
    static void scroll(View v, int direction) {
        int by = direction * Math.max(v.getHeight(), 1);
        if (v instanceof AbsListView) ((AbsListView) v).scrollListBy(by);
        else v.scrollBy(0, by);
    }

    /** Drags a slider's thumb by touch from its start to its far end, and lets go there. */
    void drag(View v) throws Exception {
        long down = SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, v.getPaddingLeft(), y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    v.getPaddingLeft() + (v.getWidth() - v.getPaddingLeft()) * i / 10f, y, 0));
            settle(0);
        }
        v.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, v.getWidth(), y, 0));
    }

    /**
     * The view named: an id name (the first view with it), ID#N (the N-th view with that id that shows), or @N
     * (view N of the last show).
     */
    public View view(String idName) {
        if (idName.startsWith("@")) {
            int n = Integer.parseInt(idName.substring(1));
            if (n < 1 || n > shown.size()) throw new IllegalArgumentException("the last show has no view " + idName);
            return shown.get(n - 1);
        }
        View root = root();
        int hash = idName.indexOf('#');
        int id = root.getResources().getIdentifier(hash < 0 ? idName : idName.substring(0, hash), "id",
                root.getContext().getPackageName());
        View v = id == 0 ? null : hash < 0 ? onScreen(root, id) : nth(root, id, new int[]{Integer.parseInt(idName.substring(hash + 1))});
        if (v == null && id != 0 && hash < 0) v = root.findViewById(id);   // one off screen, which a tap scrolls in
        if (v == null) throw new IllegalArgumentException("no view with id " + idName);
        return v;
    }

    /** The first view with this id in the window, as a user sees it (not one on a pager's page beside it). */
    static View onScreen(View v, int id) {
        if (!area(v)) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = onScreen(((ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view that is the n[0]-th with this id among those that show, in the order show prints them. */
    static View nth(View v, int id, int[] n) {
        if (!v.isShown()) return null;
        if (v.getId() == id && --n[0] == 0) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = nth(((ViewGroup) v).getChildAt(i), id, n);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Prints the visible views of the top window; saves a PNG when a file is named. */
    public void show(String png) throws Exception {
        for (String text : Toasts.shown) System.out.println("toast: \"" + text + "\"");
        Toasts.shown.clear();
        shown.clear();
        if (stack.isEmpty()) {
            System.out.println("screen: none, no window is left (the app has closed)");
            return;
        }
        Dialog d = dialog();
        PopupWindow p = popup();
        System.out.println("screen: " + current().getClass().getName()
                + (d != null ? " + dialog " + d.getClass().getName() : "")
                + (p != null ? " + popup " + p.getClass().getName() : ""));
        print(root(), 1);
        if (png != null) {
            View root = root();
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                    Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("saved " + png);
        }
    }

    static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    /** Prints a view and the visible ones in it (none in one with no area in the window), each numbered @N (its place in the list of the last show). */
    void print(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE) return;
        shown.add(v);
        StringBuilder s = new StringBuilder("  ".repeat(depth)).append('@').append(shown.size()).append(' ');
        if (v.getId() != View.NO_ID) {
            try {
                s.append('#').append(v.getResources().getResourceEntryName(v.getId())).append(' ');
            } catch (RuntimeException unnamed) {
                s.append('#').append(v.getId()).append(' ');
            }
        }
        s.append(v.getClass().getSimpleName());
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            s.append(" \"").append(((TextView) v).getText()).append('"');
        } else if (v instanceof EditText && ((EditText) v).getHint() != null) {
            s.append(" hint=\"").append(((EditText) v).getHint()).append('"');
        }
        if (v instanceof WebView) s.append(page((WebView) v));
        if (v instanceof Checkable) s.append(((Checkable) v).isChecked() ? " [checked]" : " [unchecked]");
        if (!v.isEnabled()) s.append(" [disabled]");
        boolean area = area(v);
        if (!area) s.append(" [no size]");
        else if ((v.isClickable() || v.hasOnClickListeners()) && !shows(v)) s.append(" [blank]");
        System.out.println(s);
        if (v instanceof ViewGroup && area) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), depth + 1);
        }
    }

    /**
     * What a web page was given to show: its address, or its HTML's text. Robolectric's WebView never takes a frame
     * (setFrame goes to a stand-in provider) and draws nothing, so it shows [no size] and a blank area.
     */
    static String page(WebView w) {
        ShadowWebView web = Shadows.shadowOf(w);
        StringBuilder s = new StringBuilder();
        if (web.getLastLoadedUrl() != null) s.append(" url=\"").append(web.getLastLoadedUrl()).append('"');
        ShadowWebView.LoadDataWithBaseURL html = web.getLastLoadDataWithBaseURL();
        if (html != null && html.data != null) {
            String text = html.data.replaceAll("(?is)<(style|script)[^>]*>.*?</\\1>|<[^>]*>", " ").replaceAll("\\s+", " ").trim();
            s.append(" html=\"").append(text.length() > 200 ? text.substring(0, 200) + "..." : text).append('"');
        }
        return s.toString();
    }

    /** Android's toasts as the host sees them: the text of each toast shown, when it shows, until a show prints it. */
    @Implements(Toast.class)
    public static class Toasts extends ShadowToast {
        static final List<String> shown = new ArrayList<>();

        @Implementation
        @Override
        protected void show() {
            super.show();
            Toast toast = ShadowToast.getLatestToast();
            String text = ShadowToast.getTextOfLatestToast();
            shown.add(text == null && toast.getView() != null ? texts(toast.getView()) : text);
        }
    }
}
