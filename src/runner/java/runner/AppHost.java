package runner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The host's part, inside Robolectric: activity stack, user actions, screen print and PNG. Started by AppRunner. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(shadows = {GoloBluetoothDevice.class, OuterContextReceivers.class, WebViewLoads.class})
public class AppHost {

    private static class Entry {
        final ActivityController<? extends Activity> c;
        final int requestCode;
        Entry(ActivityController<? extends Activity> c, int requestCode) { this.c = c; this.requestCode = requestCode; }
    }

    private final List<Entry> stack = new ArrayList<>();
    private Application app;
    private Activity last, pendingFor; // pendingFor: the screen waiting for another app's answer (e.g. a gallery)
    private int pendingCode = -1;
    private Uri pendingOutput; // where the other app was asked to write its output (camera, crop), if anywhere
    private int step, toasts;
    private android.location.Location fix; // the device's current GPS fix, once a "geo" gave one
    private long fixSent;

    /** The GPS receiver: the current fix, fresh each second, to every location request, old or new (each provider's last known location too). */
    private void gps(boolean now) {
        long t = android.os.SystemClock.elapsedRealtime();
        if (fix == null || !now && t - fixSent < 1000) return;
        fixSent = t;
        android.location.LocationManager lm = (android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        for (String p : new String[] {android.location.LocationManager.NETWORK_PROVIDER, android.location.LocationManager.GPS_PROVIDER}) {
            android.location.Location l = new android.location.Location(fix);
            l.setProvider(p);
            shadowOf(lm).simulateLocation(l);
        }
    }

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowSystemClock.simulateDeepSleep(Duration.ofHours(1)); // a device has been up a while: its clock since boot is not near 0 (AMap counts a client's first result interval from 0)
        pairGoloConnector(System.getProperty("golo.btSerial", "966890012345"));
        // the device's storage: StatFs of the external storage tells the free space of the folder it stands on (Robolectric's has 0 blocks)
        File ext = android.os.Environment.getExternalStorageDirectory();
        int block = org.robolectric.shadows.ShadowStatFs.BLOCK_SIZE;
        org.robolectric.shadows.ShadowStatFs.registerStats(ext, (int) (ext.getTotalSpace() / block), (int) (ext.getFreeSpace() / block), (int) (ext.getUsableSpace() / block));
        // the media framework plays nothing here: each file the app plays lasts 2 s
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(ds -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(2000, 0));
        String given = System.getProperty("runner.actions", "").trim();
        BufferedReader in = given.isEmpty() ? new BufferedReader(new InputStreamReader(System.in, "UTF-8")) : new BufferedReader(new java.io.StringReader(given));
        boolean started = false;
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            if (!started && !line.startsWith("start ")) report("launch", launch());
            started = true;
            OuterContextReceivers.live = activities();
            report(line, act(line));
        }
        if (!started) report("launch", launch());
    }

    /** The phone is paired with a Bluetooth golo connector ("golo <serial>"), served by the stand-in. */
    private static void pairGoloConnector(String serial) {
        GoloBluetoothDevice.connector = new golo.GoloConnector(serial);
        android.bluetooth.BluetoothAdapter adapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
        android.bluetooth.BluetoothDevice d = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(d).setName("golo " + serial);
        shadowOf(d).setBondState(android.bluetooth.BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(java.util.Collections.singleton(d));
    }

    private boolean launch() {
        Intent i = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (i == null) throw new IllegalStateException("no launcher activity in the manifest");
        open(i, -1);
        return true;
    }

    private boolean act(String line) throws Exception {
        String[] w = line.split("\\s+", 3);
        switch (w[0]) {
            case "start": {
                String[] a = line.split("\\s+");
                Intent i = new Intent().setClassName(app, a[1].startsWith(".") ? app.getPackageName() + a[1] : a[1]);
                for (String kv : Arrays.copyOfRange(a, 2, a.length)) {
                    int e = kv.indexOf('=');
                    i.putExtra(kv.substring(0, e), kv.substring(e + 1));
                }
                open(i, -1);
                return true;
            }
            case "tap": return tap(line.substring(4).trim());
            case "type": {
                View v = find(w[1]);
                EditText e = v == null ? null : v instanceof EditText ? (EditText) v : firstEditText(v);
                if (e == null) return missing(w[1]);
                e.requestFocus();
                if (top() != null && e.getRootView() == top().getWindow().getDecorView()) shadowOf(top()).setCurrentFocus(e); // the field typed into has the focus
                e.setText(w.length > 2 ? w[2] : "");
                return true;
            }
            case "slide": { // drags a seek bar to a position and lets go (e.g. the SMS-code slider puzzle)
                View v = find(w[1]);
                if (!(v instanceof SeekBar) || w.length < 3) return missing(w[1]);
                SeekBar bar = (SeekBar) v;
                SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
                if (drag != null) drag.onStartTrackingTouch(bar);
                bar.setProgress(Integer.parseInt(w[2].trim()));
                if (drag != null) drag.onStopTrackingTouch(bar);
                return true;
            }
            case "pick": { // the other app (gallery, file picker) answers the waiting screen with this file
                if (pendingFor == null || w.length < 2) return missing("pick");
                if (pendingOutput != null) java.nio.file.Files.copy(new File(w[1]).toPath(), new File(pendingOutput.getPath()).toPath(),
                        java.nio.file.StandardCopyOption.REPLACE_EXISTING); // as a camera or crop app writes its picture there
                shadowOf(pendingFor).callOnActivityResult(pendingCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(w[1]))));
                pendingFor = null;
                return true;
            }
            case "scroll": { // the finger drags a list, scroll view or wheel by this many pixels (positive: towards its end), through the window as a finger does
                View v = find(w[1]);
                if (v == null || w.length < 3 || !v.getGlobalVisibleRect(new android.graphics.Rect())) return missing(w[1]);
                com.brisalor.android.obd.CarNetSteps.drag(v, Integer.parseInt(w[2].trim()));
                return true;
            }
            case "touch": { // a finger taps the view at this fraction of its width, e.g. "touch acs_hweel_view 0.75" (the date wheel's next day)
                View v = find(w[1]);
                if (v == null || w.length < 3 || !v.getGlobalVisibleRect(new android.graphics.Rect())) return missing(w[1]);
                com.brisalor.android.obd.CarNetSteps.touch(v, Float.parseFloat(w[2].trim()));
                return true;
            }
            case "grant": shadowOf(app).grantPermissions(w[1]); return true; // the user allows a permission in the system settings
            case "geo": { // a GPS fix, like "geo fix" on an emulator: geo <lat> <lng>; kept, as a device keeps its fix
                fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
                fix.setLatitude(Double.parseDouble(w[1]));
                fix.setLongitude(Double.parseDouble(w[2]));
                fix.setAccuracy(5);
                shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
                android.location.LocationManager lm = (android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
                shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
                shadowOf(lm).setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, true);
                gps(true);
                return true;
            }
            case "back": { // the key goes to the top-most window that takes keys: a focusable popup closes itself on it
                for (View win : roots()) {
                    if ((params(win).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0) continue;
                    if (!popup(win)) break;
                    win.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
                    win.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
                    return true;
                }
                Dialog d = dialog();
                if (d != null) d.onBackPressed(); else if (top() != null) top().onBackPressed();
                return true;
            }
            case "wait": {
                for (long ms = Long.parseLong(w[1]); ms > 0; ms -= 100) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, ms)));
                    Thread.sleep(Math.min(100, ms)); // real time too: replies from the stand-ins, the app's own threads
                    gps(false);
                    drawerFrame();
                    follow();
                }
                return true;
            }
            case "link": { // the user taps a link of the page the foreground web view shows, found by its text
                WebView web = webView();
                String url = web == null ? null : links(web).get(line.substring(4).trim());
                if (url == null) return missing(line.substring(4).trim());
                if (url.startsWith("javascript:")) return bridge(web, url.substring(11));
                Uri u = Uri.parse(url);
                android.webkit.WebResourceRequest tap = new android.webkit.WebResourceRequest() { // a tap on a link of the page
                    public Uri getUrl() { return u; }
                    public boolean isForMainFrame() { return true; }
                    public boolean isRedirect() { return false; }
                    public boolean hasGesture() { return true; }
                    public String getMethod() { return "GET"; }
                    public java.util.Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
                };
                android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
                if (client == null || !client.shouldOverrideUrlLoading(web, tap)) web.loadUrl(url); // as a WebView does on a tap
                return true;
            }
            case "swipe": { // swipe right: the finger drags from the left edge, as the user opens a drawer
                android.support.v4.widget.DrawerLayout drawer = null;
                for (View root : reached(roots())) for (View v : views(root)) if (drawer == null && v instanceof android.support.v4.widget.DrawerLayout) drawer = (android.support.v4.widget.DrawerLayout) v;
                if (drawer == null || !"right".equals(w.length > 1 ? w[1] : "")) return missing(line);
                long t = android.os.SystemClock.uptimeMillis();
                float y = drawer.getHeight() / 2f;
                drawer.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 2, y, 0));
                for (int i = 1; i <= 10; i++)
                    drawer.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20 * i, android.view.MotionEvent.ACTION_MOVE, 2 + drawer.getWidth() * 0.07f * i, y, 0));
                drawer.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 220, android.view.MotionEvent.ACTION_UP, 2 + drawer.getWidth() * 0.7f, y, 0));
                for (int i = 0; i < 40; i++) { // the frames that settle the released drawer (onDrawerOpened comes when it rests)
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                    drawerFrame();
                }
                return true;
            }
            case "push": { // like adb push: a local file into the app's external files dir (e.g. the driving recorder's clips)
                File to = new File(app.getExternalFilesDir(null), w[2].trim());
                to.getParentFile().mkdirs();
                java.nio.file.Files.copy(new File(w[1]).toPath(), to.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                return true;
            }
            default:
                System.out.println("unknown action: " + line);
                return false;
        }
    }

    // ---- activities, as the system would run them ----

    private List<Activity> activities() {
        List<Activity> l = new ArrayList<>();
        for (Entry e : stack) l.add(e.c.get());
        return l;
    }

    private Activity top() { return stack.isEmpty() ? null : stack.get(stack.size() - 1).c.get(); }

    private void open(Intent intent, int requestCode) {
        ComponentName cn = intent.getComponent();
        if (cn == null) {
            ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
            if (ri != null && app.getPackageName().equals(ri.activityInfo.packageName))
                cn = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
        }
        if (cn == null) {
            // the data in full (Intent.toString shortens a content URI to its authority)
            System.out.println("  (intent for another app: " + intent + (intent.getData() == null ? "" : " " + intent.getData()) + ")");
            if (requestCode >= 0) { pendingFor = top(); pendingCode = requestCode; pendingOutput = intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT); }
            return;
        }
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(cn.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("  (no activity class " + cn.getClassName() + ")");
            return;
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) while (!stack.isEmpty()) close(stack.size() - 1, false);
        Entry cleared = null; // the screen in front when CLEAR_TOP finishes it: it pauses first, and stops and goes once the next is up
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).c.get().getClass() != cls) continue;
                // as on a device: the screens above it finish, and so does it when it is a standard one started without
                // SINGLE_TOP (made anew with the intent); else (SINGLE_TOP, or launchMode singleTop/singleTask) it gets onNewIntent
                boolean reuse = (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 || launchMode(cn) != ActivityInfo.LAUNCH_MULTIPLE;
                int keep = reuse ? i + 1 : i;
                if (stack.size() > keep) {
                    cleared = stack.remove(stack.size() - 1);
                    if (cleared.c.get().isResumed()) cleared.c.pause();
                    if (keep > 0 && stack.size() == keep) handResult(cleared, stack.get(keep - 1)); // to the screen it came back to
                }
                while (stack.size() > keep) close(stack.size() - 1, false);
                if (reuse) {
                    Entry e = stack.get(i);
                    if (e.c.get().isResumed()) e.c.pause(); // onNewIntent comes after its pause, or its restart and start
                    e.c.restart().newIntent(intent).resume();
                    last = e.c.get();
                    if (cleared != null) cleared.c.stop().destroy();
                    return;
                }
                break;
            }
        }
        if ((intent.getFlags() & (Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TOP)) == Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) {
            for (int i = stack.size() - 1; i >= 0; i--) { // the existing screen comes to the front; the one it covered stops
                if (stack.get(i).c.get().getClass() != cls) continue;
                Entry e = stack.get(i), covered = stack.get(stack.size() - 1);
                covered.c.pause();
                stack.remove(i);
                stack.add(e);
                if (e == covered) e.c.newIntent(intent).resume(); // already in front: a new intent only
                else {
                    e.c.newIntent(intent).restart().resume();
                    covered.c.stop();
                }
                last = e.c.get();
                return;
            }
        }
        Activity prev = top();
        if (prev != null && prev.isResumed()) stack.get(stack.size() - 1).c.pause();
        // as on a phone, the launch (onCreate to the first frame) is over before any reply to its requests comes back
        ActivityController<? extends Activity> c = server.Routing.launch(() -> Robolectric.buildActivity(cls, intent).setup());
        if (prev != null) stack.get(stack.size() - 1).c.stop();
        stack.add(new Entry(c, requestCode));
        if (cleared != null) cleared.c.stop().destroy();
        last = c.get();
        for (View v : views(last.getWindow().getDecorView())) { // the system hands each surface view its surface
            if (!(v instanceof android.view.SurfaceView)) continue;
            for (android.view.SurfaceHolder.Callback cb : shadowOf((android.view.SurfaceView) v).getFakeSurfaceHolder().getCallbacks())
                cb.surfaceCreated(((android.view.SurfaceView) v).getHolder());
        }
    }

    private int launchMode(ComponentName cn) {
        try {
            return app.getPackageManager().getActivityInfo(cn, 0).launchMode;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return ActivityInfo.LAUNCH_MULTIPLE;
        }
    }

    /** Takes a finished activity off the stack; hands its result to the one below, which comes back. */
    private void close(int index, boolean resumeBelow) {
        Entry e = stack.remove(index);
        Activity a = e.c.get();
        if (!a.isDestroyed() && a.isResumed()) e.c.pause(); // a covered screen is stopped already
        if (index > 0 && index == stack.size()) {
            Entry below = stack.get(index - 1);
            handResult(e, below);
            if (resumeBelow) below.c.restart().resume();
        }
        if (!a.isDestroyed()) e.c.stop().destroy();
    }

    /** A screen started for a result hands it to the one below it. */
    private static void handResult(Entry e, Entry below) {
        if (e.requestCode < 0) return;
        ShadowActivity s = shadowOf(e.c.get());
        shadowOf(below.c.get()).callOnActivityResult(e.requestCode, s.getResultCode(), s.getResultIntent());
    }

    private final java.util.Map<String, org.robolectric.android.controller.ServiceController<?>> services = new java.util.HashMap<>();

    /** Destroys each service the app stopped; starts (or hands the new intent to) each it started. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private boolean followServices() throws Exception {
        boolean changed = false;
        // stops first: the app stops a service before starting it anew (a stop of one not running does nothing)
        for (Intent i; (i = shadowOf(app).getNextStoppedService()) != null; changed = true) {
            org.robolectric.android.controller.ServiceController<?> c = services.remove(i.getComponent().getClassName());
            if (c != null) c.destroy();
        }
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; changed = true) {
            String name = i.getComponent().getClassName();
            org.robolectric.android.controller.ServiceController c = services.get(name);
            if (c == null) {
                c = Robolectric.buildService((Class) Class.forName(name), i).create();
                services.put(name, c);
            } else {
                c.withIntent(i);
            }
            c.startCommand(0, 1);
        }
        return changed;
    }

    /** Runs the main looper, starts each activity that was started, closes each that finished. */
    private boolean follow() throws Exception {
        boolean changed = false;
        OuterContextReceivers.live = activities();
        shadowOf(Looper.getMainLooper()).idle();
        changed |= followServices();
        while (last != null) {
            List<ShadowActivity.IntentForResult> next = new ArrayList<>();
            for (ShadowActivity.IntentForResult n; (n = shadowOf(last).getNextStartedActivityForResult()) != null; ) {
                shadowOf(app).getNextStartedActivity();
                next.add(0, n); // the newest comes first: opened in the order they were started
            }
            if (next.isEmpty()) break;
            for (ShadowActivity.IntentForResult n : next) open(n.intent, n.requestCode);
            changed = true;
        }
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; changed = true) open(i, -1); // started from the application context
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).c.get();
            if (a.isFinishing() || a.isDestroyed()) {
                close(i, true);
                changed = true;
            }
        }
        return changed;
    }

    /** A frame's scroll step for each drawer on screen: a device draws frames, so a drawer let go or closed settles and tells its listener. */
    private void drawerFrame() {
        for (View root : roots()) for (View v : views(root)) if (v instanceof android.support.v4.widget.DrawerLayout) v.computeScroll();
    }

    private void settle() throws Exception {
        for (int quiet = 0; quiet < 8; ) {
            quiet = follow() ? 0 : quiet + 1;
            Thread.sleep(30);
        }
    }

    // ---- finding and tapping views ----

    private Dialog dialog() {
        Dialog top = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Activity c = activityOf(d.getContext());
            if (d.isShowing() && (c == null || c == top())) top = d; // a screen's dialogs show over it alone
        }
        return top;
    }

    /** The top screen's windows, the top-most first: its dialogs and popups (the last shown on top), then the screen. */
    private List<View> roots() {
        List<View> r = new ArrayList<>();
        if (top() == null) return r;
        for (View w : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            Activity c = activityOf(w.getContext());
            if (w.getVisibility() == View.VISIBLE && params(w).type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION
                    && (c == null || c == top())) r.add(0, w); // a screen's dialogs and popups show over it alone
        }
        r.add(top().getWindow().getDecorView());
        return r;
    }

    /** The activity a window's context stands for, or null (the application's). */
    private static Activity activityOf(android.content.Context c) {
        while (!(c instanceof Activity) && c instanceof android.content.ContextWrapper) c = ((android.content.ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? (Activity) c : null;
    }

    private static WindowManager.LayoutParams params(View window) { return (WindowManager.LayoutParams) window.getLayoutParams(); }

    /** The windows a finger reaches, top-most first: down to the first that takes every touch (a dialog, a focusable popup, the screen). */
    private List<View> reached(List<View> roots) {
        for (int i = 0; i < roots.size(); i++)
            if ((params(roots.get(i)).flags & (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)) == 0)
                return roots.subList(0, i + 1);
        return roots;
    }

    private static boolean popup(View window) {
        return params(window).type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW && params(window).type <= WindowManager.LayoutParams.LAST_SUB_WINDOW;
    }

    /** "a dialog: <its first words>", or a popup. */
    private static String window(View w) {
        String words = "";
        for (View v : views(w)) if (words.isEmpty() && v instanceof TextView) words = ((TextView) v).getText().toString().trim().replace('\n', ' ');
        return (popup(w) ? "a popup" : "a dialog") + (words.isEmpty() ? "" : ": " + words);
    }

    private static List<View> views(View root) {
        List<View> out = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) return out;
        out.add(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(views(((ViewGroup) root).getChildAt(i)));
        return out;
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID || v.getId() == 0) return null;
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return null;
        }
    }

    private static String cover; // the window over the view the last find met, when a finger can't reach it

    /** The view a finger reaches: the top-most window's views first; one found only behind a dialog or popup is covered (null). */
    private View find(String target) {
        List<View> roots = roots(), reached = reached(roots);
        cover = null;
        for (View root : roots) {
            View v = find(target, root);
            if (v != null && !reached.contains(root)) cover = window(reached.get(reached.size() - 1));
            if (v != null) return cover == null ? v : null;
        }
        return null;
    }

    private static View find(String target, View root) {
        int nth = target.matches(".+#\\d+") ? Integer.parseInt(target.replaceAll(".*#", "")) : 1; // id-name#n: the n-th view with that id
        String name = target.replaceAll("#\\d+$", ""); // or a view with no id, by its class's simple name (e.g. WheelView#3)
        for (int pass = 0; pass < 3; pass++) {
            for (View v : views(root)) {
                String text = v instanceof TextView ? ((TextView) v).getText().toString().trim() : null;
                CharSequence hint = v instanceof TextView ? ((TextView) v).getHint() : null;
                if (pass == 0 && (name.equals(idName(v)) || v.getId() == View.NO_ID && name.equals(v.getClass().getSimpleName())) && --nth == 0) return v;
                if (pass == 1 && (target.equals(text) || hint != null && target.equals(hint.toString()))) return v;
                if (pass == 2 && text != null && text.contains(target)) return v;
            }
        }
        return null;
    }

    private boolean tap(String target) {
        for (View root : reached(roots())) {
            for (View v : views(root)) {
                if (!(v instanceof TextView) || !(((TextView) v).getText() instanceof Spanned)) continue;
                Spanned s = (Spanned) ((TextView) v).getText();
                for (ClickableSpan span : s.getSpans(0, s.length(), ClickableSpan.class)) {
                    String t = s.subSequence(s.getSpanStart(span), s.getSpanEnd(span)).toString();
                    if (t.equals(target) || t.replaceAll("^[《(（\\[]|[》)）\\]]$", "").equals(target)) {
                        span.onClick(v);
                        return true;
                    }
                }
            }
        }
        View v = find(target);
        if (v == null) return missing(target);
        // as a finger: the first clickable view from it up takes the tap, and does nothing if disabled
        for (View x = v; x != null; ) {
            ViewParent p = x.getParent();
            if (x.isClickable() && (x.hasOnClickListeners() || !(p instanceof AdapterView))) {
                if (!x.isEnabled()) return untouched(target, "disabled");
                x.performClick();
                return true;
            }
            if (p instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) p;
                int pos = list.getPositionForView(x);
                if (!list.isEnabled() || list.getAdapter() instanceof android.widget.ListAdapter && !((android.widget.ListAdapter) list.getAdapter()).isEnabled(pos))
                    return untouched(target, "disabled");
                list.performItemClick(x, pos, list.getItemIdAtPosition(pos));
                return true;
            }
            x = p instanceof View ? (View) p : null;
        }
        return untouched(target, "not clickable");
    }

    private static boolean untouched(String target, String why) {
        System.out.println("  (" + why + ": a finger on '" + target + "' does nothing)");
        return false;
    }

    private WebView webView() {
        for (View root : reached(roots())) for (View v : views(root)) if (v instanceof WebView) return (WebView) v;
        return null;
    }

    /** As a device's web view does once its page is in: the page's title to the web view's WebChromeClient. */
    private boolean titles() {
        boolean given = false;
        for (View root : reached(roots())) for (View v : views(root)) {
            if (!(v instanceof WebView)) continue;
            WebView web = (WebView) v;
            WebViewLoads load = org.robolectric.shadow.api.Shadow.extract(web);
            String html = html(web);
            if (html == null || load.titled || shadowOf(web).getWebChromeClient() == null) continue;
            load.titled = true;
            java.util.regex.Matcher t = java.util.regex.Pattern.compile("<title>(.*?)</title>", java.util.regex.Pattern.DOTALL).matcher(html);
            if (t.find()) shadowOf(web).getWebChromeClient().onReceivedTitle(web, t.group(1).trim());
            given = true;
        }
        return given;
    }

    /**
     * The page the web view last loaded, as the stand-in serves it or the app's assets hold it (Robolectric loads no page);
     * null if none. Read once per load, as a device does: the steps after it show that load's page.
     */
    private static String html(WebView web) {
        WebViewLoads load = org.robolectric.shadow.api.Shadow.extract(web);
        String u = load.getLastLoadedUrl();
        if (load.html != null || u == null || !u.startsWith("http") && !u.startsWith("file:///android_asset/")) return load.html;
        try (java.io.InputStream in = u.startsWith("http") ? new java.net.URL(u).openStream()
                : web.getContext().getAssets().open(android.net.Uri.parse(u).getPath().substring("/android_asset/".length()))) {
            return load.html = new String(server.Server.read(in), "UTF-8");
        } catch (Exception e) {
            System.out.println("page " + u + ": " + e); // not kept: the next step reads it again
            return null;
        }
    }

    /** The page's text, as a reader sees it: its headings and paragraphs, one line each. */
    private static List<String> text(WebView web) {
        List<String> out = new ArrayList<>();
        String html = html(web);
        if (html == null) return out;
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("<(h[1-6]|p)\\b[^>]*>(.*?)</\\1>", java.util.regex.Pattern.DOTALL).matcher(html);
        while (m.find()) {
            // the links are listed under link:
            String t = m.group(2).replaceAll("<(\\w+)\\s[^>]*(href|onclick)=[^>]*>.*?</\\1>", "").replaceAll("<[^>]*>", "").replaceAll("\\s+", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&").trim();
            if (!t.isEmpty()) out.add(t);
        }
        return out;
    }

    /** The links (text -> URL) of the page the web view last loaded. */
    private static java.util.Map<String, String> links(WebView web) {
        java.util.Map<String, String> out = new java.util.LinkedHashMap<>();
        String url = shadowOf(web).getLastLoadedUrl(), html = html(web);
        if (html == null) return out;
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("<a\\s[^>]*href=\"([^\"]*)\"[^>]*>(.*?)</a>", java.util.regex.Pattern.DOTALL).matcher(html);
        while (m.find()) out.put(m.group(2).replaceAll("<[^>]*>", "").trim(), java.net.URI.create(url).resolve(m.group(1).replace("&amp;", "&")).toString());
        m = java.util.regex.Pattern.compile("<(\\w+)\\s[^>]*onclick=\"([^\"]*)\"[^>]*>(.*?)</\\1>", java.util.regex.Pattern.DOTALL).matcher(html);
        while (m.find()) out.put(m.group(3).replaceAll("<[^>]*>", "").trim(), "javascript:" + m.group(2).replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&"));
        return out;
    }

    /**
     * An element's onclick "object.method('arg', ...)", made as the page's script would: the method of the object the
     * web view registered under that name (addJavascriptInterface), with the quoted arguments. Only that call form.
     */
    private static boolean bridge(WebView web, String call) throws Exception {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\w+)\\.(\\w+)\\((.*)\\);?").matcher(call.trim());
        Object target = m.matches() ? shadowOf(web).getJavascriptInterface(m.group(1)) : null;
        if (target == null) return missing(call);
        List<String> args = new ArrayList<>();
        java.util.regex.Matcher a = java.util.regex.Pattern.compile("'((?:[^'\\\\]|\\\\.)*)'").matcher(m.group(3));
        while (a.find()) args.add(a.group(1).replaceAll("\\\\(.)", "$1"));
        for (java.lang.reflect.Method x : target.getClass().getMethods()) {
            if (x.getName().equals(m.group(2)) && x.isAnnotationPresent(android.webkit.JavascriptInterface.class) && x.getParameterCount() == args.size()) {
                x.invoke(target, args.toArray());
                return true;
            }
        }
        return missing(call);
    }

    private static EditText firstEditText(View v) {
        for (View x : views(v)) if (x instanceof EditText) return (EditText) x;
        return null;
    }

    private static boolean missing(String target) {
        System.out.println(cover != null ? "  (covered by " + cover + ": a finger on '" + target + "' does nothing)" : "  (nothing to act on: '" + target + "')");
        cover = null;
        return false;
    }

    // ---- what the screen shows ----

    private void report(String action, boolean done) throws Exception {
        settle();
        if (titles()) settle();
        step++;
        Activity a = top();
        System.out.println("== " + step + ". " + action + (done ? "" : " (not done)") + " -> "
                + (a == null ? "(no activity: the app is closed)" : a.getClass().getName()));
        if (a != null) print(a.getWindow().getDecorView(), "  ");
        List<View> over = roots(); // the windows over the screen, the top-most last here
        if (!over.isEmpty()) over = over.subList(0, over.size() - 1);
        java.util.Collections.reverse(over);
        for (View w : over) {
            System.out.println(popup(w) ? "  popup:" : "  dialog:");
            print(w, "    ");
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            String t = ShadowToast.getTextOfLatestToast();
            Toast toast = ShadowToast.getLatestToast();
            if (t == null && toast.getView() != null) {
                System.out.println("  toast:");
                print(toast.getView(), "    ");
            } else System.out.println("  toast: " + t);
        }
        if (a != null) System.out.println("  screen: " + png(a, over));
    }

    private static void print(View root, String indent) {
        for (View v : views(root)) {
            String id = idName(v), line = null;
            if (v instanceof WebView) line = "web: " + shadowOf((WebView) v).getLastLoadedUrl();
            else if (v instanceof EditText) {
                EditText e = (EditText) v;
                line = "[" + (e.getText().length() > 0 ? e.getText() : e.getHint() == null ? "" : "hint: " + e.getHint()) + "]";
            } else if (v instanceof TextView && ((TextView) v).getText().length() > 0)
                line = (v instanceof CompoundButton ? ((CompoundButton) v).isChecked() ? "[x] " : "[ ] " : "") + ((TextView) v).getText();
            else if (v instanceof CompoundButton) line = ((CompoundButton) v).isChecked() ? "[x]" : "[ ]";
            else if (id != null && v.hasOnClickListeners()) line = "(button)";
            if (line != null) System.out.println(indent + line.replace('\n', ' ') + (id == null ? "" : "  #" + id));
            if (v instanceof WebView) for (String t : text((WebView) v)) System.out.println(indent + "  " + t);
            if (v instanceof WebView) for (String link : links((WebView) v).keySet()) System.out.println(indent + "  link: " + link);
        }
    }

    private String png(Activity a, List<View> over) throws Exception {
        View root = a.getWindow().getDecorView();
        int w = root.getWidth(), h = root.getHeight();
        if (w == 0 || h == 0) {
            w = a.getResources().getDisplayMetrics().widthPixels;
            h = a.getResources().getDisplayMetrics().heightPixels;
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
        }
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        root.jumpDrawablesToCurrentState(); // state animations (e.g. a check box's tick) to their end
        root.draw(c);
        for (View dv : over) {
            if (dv.getWidth() == 0) {
                dv.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
                dv.layout(0, 0, dv.getMeasuredWidth(), dv.getMeasuredHeight());
            }
            WindowManager.LayoutParams p = params(dv);
            c.save();
            if ((p.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) c.drawARGB(0x80, 0, 0, 0);
            dv.jumpDrawablesToCurrentState();
            if (popup(dv) && (p.gravity & android.view.Gravity.CENTER) != android.view.Gravity.CENTER) c.translate(p.x, p.y); // a drop-down at its place
            else c.translate((w - dv.getWidth()) / 2f, (h - dv.getHeight()) / 2f);
            dv.draw(c);
            c.restore();
        }
        File dir = new File(System.getProperty("runner.screens", "target/screens"));
        dir.mkdirs();
        File f = new File(dir, String.format("%02d-%s.png", step, a.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }
}
