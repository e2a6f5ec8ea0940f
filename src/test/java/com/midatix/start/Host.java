/*
 * Drives the app under Robolectric the way the system and a user would. It keeps its own back
 * stack of activity controllers. After each clock step it drains the shadow application's queues
 * of started activities and services, launches those the app itself provides, and hands results
 * back to the activities that asked for them. Each user action (tap, type, back, network,
 * location, pick, push, tapNotification) ends in settle, which advances the main looper until the
 * app goes quiet. The lists stack, requesters and requests always grow and shrink together at the
 * same index, as do services with serviceDeadlines and outside with outsideRequesters. The query
 * methods windows, find and screen look only at the top activity and the dialogs it owns.
 */
package com.midatix.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The host's part under Robolectric, shared by the start command and the tests: it starts the
 * activities and services the app asks for, hands activity results back, runs the clock and the
 * posted work, and lets a user touch, type, go back and look at the screen.
 */
public class Host {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controllers in start order, the last being the top activity; entry i lines up with
     * requesters.get(i) and requests.get(i).
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * For each stack entry, the activity that started it for a result, or null when it was started
     * with a negative request code.
     */
    private final List<Activity> requesters = new ArrayList<>();
    /**
     * For each stack entry, the intent and request code it was started with, used to deliver its
     * result when it finishes; null when no result was asked for.
     */
    private final List<IntentForResult> requests = new ArrayList<>();
    /** Requests for result that no activity of the app answers (camera, gallery, settings). */
    private final List<IntentForResult> outside = new ArrayList<>();
    /**
     * Lines up with outside: the activity that was on top when each outside request was seen,
     * which is where pick sends the answer.
     */
    private final List<Activity> outsideRequesters = new ArrayList<>();
    /** Intents started without a result that no activity of the app answers (dialer, mail), oldest first. */
    private final List<Intent> sent = new ArrayList<>();
    /**
     * How many entries of sent screen has already printed, so each screen call lists only intents
     * sent since the previous one.
     */
    private int sentShown;
    /**
     * Started app services that have not stopped themselves yet (an IntentService stops when its
     * work is done); settling waits for them, each for at most SERVICE_MILLIS of real time.
     */
    private final List<ServiceController<? extends Service>> services = new ArrayList<>();
    /**
     * Lines up with services: the wall-clock time after which settling stops waiting for that
     * service.
     */
    private final List<Long> serviceDeadlines = new ArrayList<>();
    private static final long SERVICE_MILLIS = 10000;

    public Host() {
        // An installed app always has a signing certificate; MainActivity logs its hash.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("308201")};
    }

    /** Starts the MAIN/LAUNCHER activity named in the manifest. */
    public Host launch() {
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    public Host start(Intent intent) {
        // Takes one entry off the shadow application's plain started-activity queue without acting
        // on it, before the requested intent is launched directly.
        shadowOf(app).getNextStartedActivity();
        // A request code of -1 means no result is expected, so the requesters and requests entries
        // for this activity are null.
        launchActivity(intent, -1);
        settle();
        return this;
    }

    public Activity top() {
        // Null until the first launch and again once every activity has finished.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /**
     * Runs the clock for a second in small steps, as a user pauses after an action, and on until
     * the posted work, the requests in flight and the screen changes are done.
     */
    public void settle() {
        // Wall-clock cap of 15 s, so settle ends even if the app keeps posting work or a request
        // never completes.
        long deadline = System.currentTimeMillis() + 15000;
        int ran = 0;
        int quiet = 0;
        // Runs at least 1000 simulated ms (63 steps of 16 ms, ran reaching 1008) and until ten
        // steps in a row are quiet. For example, a step that starts an activity resets quiet to 0,
        // so ten more idle steps are needed after it.
        while ((ran < 1000 || quiet < 10) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            ran += 16;
            // step is evaluated first, so it runs on every pass. A ProgressDialog of the top
            // activity or any service still running also keeps the loop busy.
            boolean busy = step() || progressShowing() || !services.isEmpty();
            quiet = busy ? 0 : quiet + 1;
            // Real sleeps let background threads, such as network calls to the backend, make
            // progress between looper steps: 20 ms while busy, 2 ms while quiet.
            sleep(busy ? 20 : 2);
        }
    }

    public void waitSeconds(double seconds) {
        // Jumps the clock by the whole amount first so that delayed posts due within it fire, then
        // settles as after any action.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
        settle();
    }

    private boolean step() {
        boolean changed = false;
        IntentForResult started;
        // Plain starts also show up in the for-result queue, with a negative request code (the
        // else branch below). The matching plain-queue entry is dropped so both queues advance
        // together.
        while ((started = shadowOf(app).getNextStartedActivityForResult()) != null) {
            shadowOf(app).getNextStartedActivity();
            changed = true;
            // An intent naming a class that exists on the classpath is launched in-process. An
            // implicit intent or an unknown class counts as leaving the app.
            if (appClass(started.intent) != null) {
                launchActivity(started.intent, started.requestCode);
            } else if (started.requestCode >= 0) {
                // Kept until pick answers it; screen lists it as waiting.
                outside.add(started);
                outsideRequesters.add(top());
            } else {
                // Kept for sentOutside and printed once by screen.
                sent.add(started.intent);
            }
        }
        // Walks from the top down, so an activity finishing above its requester delivers its
        // result before the requester is looked at.
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (i < stack.size() && stack.get(i).get().isFinishing()) {
                finishActivity(i);
                changed = true;
            }
        }
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            Class<?> cls = appClass(service);
            if (cls != null) {
                // Each service is created and given one start command with flags 0 and start id 1.
                services.add(Robolectric.buildService(cls.asSubclass(Service.class), service).create()
                        .startCommand(0, 1));
                serviceDeadlines.add(System.currentTimeMillis() + SERVICE_MILLIS);
                changed = true;
            }
        }
        // Walks backward so remove(i) leaves the entries not yet visited in place. A service that
        // stopped itself is destroyed and counts as a change. One past its deadline is only
        // dropped, without destroy and without marking a change.
        for (int i = services.size() - 1; i >= 0; i--) {
            if (shadowOf(services.get(i).get()).isStoppedBySelf()) {
                services.remove(i).destroy();
                serviceDeadlines.remove(i);
                changed = true;
            } else if (System.currentTimeMillis() > serviceDeadlines.get(i)) {
                services.remove(i);
                serviceDeadlines.remove(i);
            }
        }
        return changed;
    }

    @SuppressWarnings("unchecked")
    private void launchActivity(Intent intent, int requestCode) {
        Class<?> cls = appClass(intent);
        Activity caller = top();
        if (caller != null) {
            // Pausing the caller before the new activity is set up, and stopping it afterwards,
            // follows Android's order: pause, new activity resumes, then the old one stops.
            stack.get(stack.size() - 1).pause();
        }
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity((Class<? extends Activity>) cls, intent).setup();
        // A caller that is already finishing is not stopped here; step's finishing pass stops and
        // destroys it later.
        if (caller != null && !caller.isFinishing()) {
            stack.get(stack.size() - 1).stop();
        }
        stack.add(controller);
        // Appended in step with stack so the three lists keep matching indexes.
        requesters.add(requestCode >= 0 ? caller : null);
        requests.add(requestCode >= 0 ? new IntentForResult(intent, requestCode) : null);
    }

    private void finishActivity(int index) {
        ActivityController<? extends Activity> controller = stack.remove(index);
        Activity requester = requesters.remove(index);
        IntentForResult request = requests.remove(index);
        Activity activity = controller.get();
        // The stack has already shrunk by one, so an index equal to the new size means the removed
        // entry was the top.
        boolean wasTop = index == stack.size();
        // Only the top activity is still resumed; one below it was paused when the next one started.
        (wasTop ? controller.pause() : controller).stop().destroy();
        // The result goes back with the original request intent, and the finished activity's
        // result code and data. It is skipped when the requester is itself finishing.
        if (requester != null && !requester.isFinishing()) {
            shadowOf(requester).receiveResult(request.intent, shadowOf(activity).getResultCode(),
                    shadowOf(activity).getResultIntent());
        }
        // Only removing the top brings the activity below back to the foreground, through restart
        // and then resume.
        if (wasTop && !stack.isEmpty() && !top().isFinishing()) {
            stack.get(stack.size() - 1).restart().resume();
        }
    }

    private Class<?> appClass(Intent intent) {
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        try {
            // Resolves the component's class by name. A class that can't be found yields null, and
            // callers then treat the intent as leaving the app.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private boolean progressShowing() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only dialogs whose context unwraps to the top activity count, so a progress dialog
            // left on a covered activity does not keep settle busy.
            if (dialog instanceof ProgressDialog && dialog.isShowing() && owner(dialog.getContext()) == top()) {
                return true;
            }
        }
        return false;
    }

    /** The windows a user sees, topmost first: the top activity's showing dialogs, then the activity. */
    public List<View> windows() {
        List<View> roots = new ArrayList<>();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walks from the most recently shown dialog down, so the topmost dialog comes first in the
        // list.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            if (dialog.isShowing() && dialog.getWindow() != null && owner(dialog.getContext()) == top()) {
                roots.add(dialog.getWindow().getDecorView());
            }
        }
        if (top() != null) {
            roots.add(top().getWindow().getDecorView());
        }
        return roots;
    }

    private static Activity owner(Context context) {
        // Dialog contexts are often wrappers (such as a themed wrapper) around the activity; this
        // follows getBaseContext until it reaches an Activity or a non-wrapper.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** The visible view of the topmost window whose id name, else text or description, is the given one. */
    public View find(String key) {
        List<View> roots = windows();
        // Pass 0 matches id names and pass 1 matches labels. Only roots.get(0), the topmost
        // window, is searched, so a view under a showing dialog is never found.
        for (int pass = 0; pass < 2 && !roots.isEmpty(); pass++) {
            View found = find(roots.get(0), key, pass == 0);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private View find(View view, String key, boolean byId) {
        // A view that is not visible is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Id names must match exactly. Labels are trimmed and compared ignoring case, so "sign in"
        // matches a button reading "Sign In ".
        if (byId ? key.equals(idName(view)) : key.equalsIgnoreCase(String.valueOf(label(view)).trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are searched last to first, so the child drawn on top wins when two share
            // an id or a label.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = find(group.getChildAt(i), key, byId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger's touch, down and up, at the middle of the view, given to its window. */
    public void tap(String key) {
        View view = find(key);
        if (view == null) {
            throw new IllegalArgumentException("no visible view '" + key + "'");
        }
        // Scrolls any scrolling parent to bring the view on screen, then runs one frame so layout
        // positions are up to date before reading them.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre in window coordinates. For example, a view at (20, 300) sized 200×48 is
        // touched at (120, 324).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // Events go to the root of the view's own window, so anything drawn over the view receives
        // the touch first, as on a device.
        View root = view.getRootView();
        MotionEvent event = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        root.dispatchTouchEvent(event);
        event.recycle();
        // 50 ms between down and up is well under the long-press timeout, so the touch counts as a
        // click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        event = MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(event);
        event.recycle();
        settle();
    }

    public void type(String key, String text) {
        View view = find(key);
        if (!(view instanceof EditText)) {
            throw new IllegalArgumentException("no visible text field '" + key + "'");
        }
        // Focus is moved first so that focus listeners run before the text changes, as when a user
        // taps into the field.
        view.requestFocus();
        ((EditText) view).setText(text);
        settle();
    }

    /** Back goes to the topmost showing dialog, else to the top activity. */
    public void back() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && owner(dialogs.get(i).getContext()) == top()) {
                // The topmost dialog of the top activity takes the back press, and the activity is
                // left alone.
                dialogs.get(i).onBackPressed();
                settle();
                return;
            }
        }
        top().onBackPressed();
        settle();
    }

    /** Turns the active network on (Wi-Fi) or off and sends the connectivity broadcast, as the system does. */
    public void network(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the connectivity manager reports being offline.
        shadowOf(manager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED) : null);
        // Receivers registered for connectivity changes get the same broadcast the system would
        // send.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
    }

    /** The device's location fix, from the GPS and network providers. */
    public void location(double lat, double lng) {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Both providers get the same fix, both as last known location and as a live update,
        // whichever the app asks for.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location location = new Location(provider);
            location.setLatitude(lat);
            location.setLongitude(lng);
            location.setAccuracy(5);
            // Wall time and elapsed realtime are set to now so the fix is not older than any
            // freshness check would allow.
            location.setTime(System.currentTimeMillis());
            location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(manager).setProviderEnabled(provider, true);
            shadowOf(manager).setLastKnownLocation(provider, location);
            shadowOf(manager).simulateLocation(location);
        }
        settle();
    }

    /** Answers the pending camera or gallery request with the image file. */
    public void pick(File image) {
        if (outside.isEmpty()) {
            throw new IllegalStateException("no camera or gallery request is pending");
        }
        // The most recent outside request is answered first, together with the activity that made
        // it.
        IntentForResult request = outside.remove(outside.size() - 1);
        Activity requester = outsideRequesters.remove(outsideRequesters.size() - 1);
        Intent data = new Intent();
        // Camera capture is answered with a decoded bitmap in the "data" extra; other requests,
        // such as a gallery pick, get the file's Uri as data.
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(request.intent.getAction())) {
            data.putExtra("data", BitmapFactory.decodeFile(image.getAbsolutePath()));
        } else {
            data.setData(Uri.fromFile(image));
        }
        // Delivered even if another activity is now on top, since Android returns results to the
        // requester.
        shadowOf(requester).receiveResult(request.intent, Activity.RESULT_OK, data);
        settle();
    }

    /** Delivers a GCM message intent, as the GCM host would. */
    public void push(String json) {
        // GCM's receive action with the package name as category, carrying the payload under
        // "message", reaches receivers filtering on that action and category.
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        intent.addCategory(app.getPackageName());
        intent.putExtra("message", json);
        app.sendBroadcast(intent);
        settle();
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Taps the newest notification, which runs its PendingIntent; an auto-cancel one then goes. */
    public void tapNotification() throws Exception {
        StatusBarNotification[] shown = shadowOf(notificationManager()).getActiveNotifications();
        if (shown.length == 0) {
            throw new IllegalStateException("no notification");
        }
        // The last element of the active notifications is taken to be the newest.
        StatusBarNotification newest = shown[shown.length - 1];
        // Sending the PendingIntent may start an activity; the settle below picks that start up
        // through step.
        newest.getNotification().contentIntent.send();
        if ((newest.getNotification().flags & Notification.FLAG_AUTO_CANCEL) != 0) {
            // Cancelled by its own tag and id, as the system does when a notification with this
            // flag is tapped.
            notificationManager().cancel(newest.getTag(), newest.getId());
        }
        settle();
    }

    /** The intents the app sent outside itself (dialer, mail chooser), oldest first. */
    public List<Intent> sentOutside() {
        // The live list, so it keeps growing as step records more intents.
        return sent;
    }

    /** The activity, the shown dialogs and each visible view with its id name and text. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        out.append("== ").append(top() == null ? "(no activity)" : top().getClass().getSimpleName()).append('\n');
        List<View> roots = windows();
        for (int i = 0; i < roots.size(); i++) {
            // Every root except the last is a dialog; the last is the activity, labelled only when
            // dialogs cover it.
            if (i < roots.size() - 1) {
                out.append("-- dialog\n");
            } else if (roots.size() > 1) {
                out.append("-- under the dialog\n");
            }
            print(roots.get(i), 1, out);
        }
        for (IntentForResult request : outside) {
            out.append("(waiting outside the app: ").append(request.intent).append(")\n");
        }
        for (StatusBarNotification shown : shadowOf(notificationManager()).getActiveNotifications()) {
            out.append("(notification: ").append(shown.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT))
                    .append(")\n");
        }
        // Advancing the field means each sent intent appears in exactly one screen output.
        for (; sentShown < sent.size(); sentShown++) {
            out.append("(sent outside the app: ").append(describe(sent.get(sentShown))).append(")\n");
        }
        return out.toString();
    }

    /** Action, data and e-mail addresses of an intent; a chooser shows the intent it offers. */
    private static String describe(Intent intent) {
        // A chooser carries its target in EXTRA_INTENT; describing that recursively shows what the
        // chooser offers.
        Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        String[] emails = intent.getStringArrayExtra(Intent.EXTRA_EMAIL);
        return intent.getAction() + (intent.getData() == null ? "" : " " + intent.getData())
                + (emails == null ? "" : " to " + Arrays.toString(emails))
                + (inner == null ? "" : " of " + describe(inner));
    }

    private void print(View view, int depth, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = idName(view);
        CharSequence label = label(view);
        // Views with neither an id nor a label are not printed and add no indentation, so their
        // children print at the parent's depth.
        if (id != null || (label != null && label.length() > 0)) {
            for (int i = 0; i < depth; i++) {
                out.append("  ");
            }
            out.append(view.getClass().getSimpleName());
            if (id != null) {
                out.append(" #").append(id);
            }
            if (label != null && label.length() > 0) {
                out.append(" \"").append(label.toString().replace('\n', ' ')).append('"');
            }
            if (view instanceof CompoundButton && ((CompoundButton) view).isChecked()) {
                out.append(" [checked]");
            }
            String image = imageName(view);
            if (image != null) {
                out.append(" <").append(image).append('>');
            }
            out.append('\n');
            depth++;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), depth, out);
            }
        }
    }

    /** The resource name of the picture an ImageView with an id shows (e.g. a switch's on/off image), or null. */
    private String imageName(View view) {
        if (!(view instanceof ImageView) || idName(view) == null || ((ImageView) view).getDrawable() == null) {
            return null;
        }
        // The resource id the drawable was created from; it is not positive when the drawable did
        // not come from a resource, and then null is returned.
        int id = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
        try {
            return id > 0 ? view.getResources().getResourceEntryName(id) : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static CharSequence label(View view) {
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty field shows its hint in parentheses, for example "(Email)", so it can be
            // told apart from typed text.
            if (text.length() == 0 && view instanceof EditText && ((EditText) view).getHint() != null) {
                return "(" + ((EditText) view).getHint() + ")";
            }
            return text;
        }
        return view.getContentDescription();
    }

    private String idName(View view) {
        // Ids that are not positive have no resource name. Only ids in the app's own package get a
        // name, so framework ids such as android:id/message yield null.
        if (view.getId() == View.NO_ID || view.getId() <= 0) {
            return null;
        }
        try {
            return app.getPackageName().equals(view.getResources().getResourcePackageName(view.getId()))
                    ? view.getResources().getResourceEntryName(view.getId()) : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers further up can still see the interruption.
            Thread.currentThread().interrupt();
        }
    }
}
