/*
 * Keeps a stack of Running entries, with the launcher activity at the bottom and the newest
 * started activity on top. command hands a line to execute, whose handlers act on the topmost
 * dialog or activity, and then calls settle. Each round of settle runs the main looper, then
 * startRequested pushes entries for the activities the app asked for and finishDone pops finished
 * ones and delivers their results. After the rounds, settle reports what is new. seenToasts and
 * seenDialogs persist between commands, so each toast and dialog is reported once. The constructor
 * must run before any command.
 */
package start;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ck.sdk.CKUnionSDKInterface;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.MainActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import server.GameServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app inside Robolectric, which creates CKApplication from the manifest. Host plays the
 * system (it starts the app's own activities when they are asked for, hands their results back
 * and answers permission requests), the user's fingers and the game's JavaScript, one command at
 * a time (see README). Everything it reports is printed and kept in {@link #output()}.
 */
public class Host {

    /** One running activity of the app, and who asked for it with which request intent. */
    private static class Running {
        /**
         * The caller is null only for the launcher entry. request is kept because receiveResult
         * needs the started intent to find the caller's request code.
         */
        final ActivityController<? extends Activity> controller;
        final Activity caller;
        final Intent request;

        Running(ActivityController<? extends Activity> controller, Activity caller, Intent request) {
            this.controller = controller;
            this.caller = caller;
            this.request = request;
        }
    }

    /**
     * The extras the platform's permission-request intent uses. askPermissions reads the names
     * from the first and sends back both names and results.
     */
    private static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";

    private final List<Running> stack = new ArrayList<Running>();
    /**
     * Identity-based, so each Dialog object is reported once even if it is dismissed and shown
     * again. screen still prints every dialog that is showing.
     */
    private final Set<Dialog> seenDialogs = Collections.newSetFromMap(new IdentityHashMap<Dialog, Boolean>());
    /**
     * How many entries of Robolectric's shown-toast list have already been printed; it only grows.
     */
    private int seenToasts;

    private final List<String> output = new ArrayList<String>();

    /** Starts the stand-in server and launches the app's launcher activity, as a phone's launcher does. */
    public Host() throws InterruptedException {
        // The server starts before MainActivity is created, and external storage is mounted first,
        // so requests and storage checks made during launch find both ready. The final settle
        // reports whatever the launch produced.
        GameServer.start();
        print("server: listening on " + GameServer.baseUrl());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        stack.add(new Running(Robolectric.buildActivity(MainActivity.class, launcher).setup(), null, launcher));
        settle();
    }

    /** The lines reported so far. */
    public List<String> output() {
        return output;
    }

    /** True while an activity of the app is running. */
    public boolean running() {
        return !stack.isEmpty();
    }

    /** Runs one command line, lets the app settle and reports what happened. */
    public void command(String line) throws InterruptedException {
        print("> " + line);
        try {
            execute(line);
        } catch (Throwable e) {
            // Reflective calls from js wrap their failure in InvocationTargetException, so the
            // cause is printed instead. For example, a NullPointerException inside an AppActivity
            // method prints as that exception. settle runs after errors too.
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            print("error: " + cause);
        }
        settle();
    }

    private void print(String line) {
        output.add(line);
        System.out.println(line);
    }

    private void execute(String line) throws Exception {
        // Splits off the command word, with the rest of the line kept whole. For "type Name Ann
        // Lee", the hint is "Name" and the text is "Ann Lee". A hint that contains spaces cannot
        // be typed.
        String[] parts = line.split("\\s+", 2);
        String rest = parts.length > 1 ? parts[1] : "";
        switch (parts[0]) {
            case "screen":
                screen();
                break;
            case "click":
                click(rest);
                break;
            case "type":
                String[] hintText = rest.split("\\s+", 2);
                type(hintText[0], hintText.length > 1 ? hintText[1] : "");
                break;
            case "back":
                back();
                break;
            case "js":
                js(rest);
                break;
            case "beta":
                // Sets the flag directly on the SDK singleton; nothing else is changed.
                CKUnionSDKInterface.getInstance().IsBeta = true;
                print("beta: test-channel mode on");
                break;
            default:
                print("error: unknown command " + parts[0]
                        + " (screen, click TEXT, type HINT TEXT, back, js NAME ARGS..., beta)");
        }
    }

    // ---- what is shown --------------------------------------------------------------------

    public Activity top() {
        // Throws on an empty stack; AppConsole checks running() after each command and stops
        // before that can happen.
        return stack.get(stack.size() - 1).controller.get();
    }

    public List<Dialog> showingDialogs() {
        List<Dialog> showing = new ArrayList<Dialog>();
        // The shown-dialog list also holds dialogs that were dismissed, so only those still
        // showing are kept. Later entries were shown later, which windows, click and back treat as
        // topmost.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                showing.add(dialog);
            }
        }
        return showing;
    }

    private void screen() {
        print("activity: " + top().getClass().getSimpleName());
        print("  ", top().getWindow().getDecorView());
        for (Dialog dialog : showingDialogs()) {
            printDialog(dialog);
        }
        if (seenToasts > 0) {
            // settle has already moved seenToasts past every toast it printed, so index seenToasts
            // - 1 is the latest toast, repeated here.
            print("toast: " + toastText(shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().get(seenToasts - 1)));
        }
    }

    private void printDialog(Dialog dialog) {
        print("dialog:");
        if (dialog instanceof AlertDialog) {
            // List dialogs are printed from their adapter, and print(indent, view) never walks
            // into a ListView, so each item appears once.
            ListView list = ((AlertDialog) dialog).getListView();
            if (list != null && list.getAdapter() != null) {
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    print("  item: " + list.getAdapter().getItem(i));
                }
            }
        }
        print("  ", dialog.getWindow().getDecorView());
    }

    /** Prints the visible texts, hints, buttons and web pages under a view, one line each. */
    private void print(String indent, View view) {
        // An invisible or gone view hides its whole subtree from the listing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof WebView) {
            ShadowWebView web = shadowOf((WebView) view);
            String page = web.getLastLoadedUrl();
            // A page loaded as data rather than from a URL is shown by its data, shortened.
            if (page == null && web.getLastLoadDataWithBaseURL() != null) {
                page = "data: " + web.getLastLoadDataWithBaseURL().data;
            }
            print(indent + "web: " + (page == null ? "(empty)" : shorten(page)));
        } else if (view instanceof EditText) {
            EditText edit = (EditText) view;
            print(indent + "edit: [" + edit.getHint() + "] " + edit.getText());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // The Button check has to sit inside the TextView branch, because Button extends
            // TextView.
            String kind = view instanceof android.widget.Button ? "button: " : "text: ";
            print(indent + kind + shorten(((TextView) view).getText().toString()));
        } else if (view.hasOnClickListeners() && label(view) != null) {
            print(indent + "image button: " + label(view));
        }
        // Children of a ListView or WebView are not walked.
        if (view instanceof ViewGroup && !(view instanceof ListView) && !(view instanceof WebView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(indent, group.getChildAt(i));
            }
        }
    }

    private static String shorten(String text) {
        String flat = text.replace("\n", " ");
        // Newlines are flattened so each view stays on one line. A 250-character text prints as
        // its first 200 characters plus an ellipsis.
        return flat.length() > 200 ? flat.substring(0, 200) + "…" : flat;
    }

    // ---- the user's fingers -----------------------------------------------------------------

    /** The windows a touch can reach, the topmost first: showing dialogs, then the activity. */
    private List<View> windows() {
        List<View> roots = new ArrayList<View>();
        List<Dialog> dialogs = showingDialogs();
        // Walked from the last shown dialog down, so the topmost window comes first.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            roots.add(dialogs.get(i).getWindow().getDecorView());
        }
        roots.add(top().getWindow().getDecorView());
        return roots;
    }

    private void click(String text) {
        List<Dialog> dialogs = showingDialogs();
        // List items of the dialogs are tried before any view, topmost dialog first. After that,
        // each window is searched in turn, and the first match ends the search, so a text on a
        // dialog hides the same text under it.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (clickListItem(dialogs.get(i), text)) {
                return;
            }
        }
        for (View root : windows()) {
            if (clickIn(root, text)) {
                return;
            }
        }
        print("error: nothing to click shows the text " + text);
    }

    private boolean clickListItem(Dialog dialog, String text) {
        if (!(dialog instanceof AlertDialog) || ((AlertDialog) dialog).getListView() == null) {
            return false;
        }
        ListView list = ((AlertDialog) dialog).getListView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Items are compared in the same String.valueOf form that printDialog prints.
            if (text.equals(String.valueOf(adapter.getItem(i)))) {
                // A fresh item view is taken from the adapter, because the list may not have laid
                // out a child for this position.
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
                return true;
            }
        }
        return false;
    }

    private boolean clickIn(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView) {
            CharSequence shown = ((TextView) view).getText();
            // Only the whole text matches; a text that merely contains the words does not.
            if (text.equals(shown.toString())) {
                tap(view);
                return true;
            }
            // A link inside a longer text is matched by the text its ClickableSpan covers, and its
            // onClick is called directly.
            if (shown instanceof Spanned) {
                Spanned spanned = (Spanned) shown;
                for (ClickableSpan link : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
                    if (text.equals(spanned.subSequence(spanned.getSpanStart(link), spanned.getSpanEnd(link)).toString())) {
                        link.onClick(view);
                        return true;
                    }
                }
            }
        }
        // Matches the same label that screen prints as "image button".
        if (view.hasOnClickListeners() && text.equals(label(view))) {
            tap(view);
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are searched last to first, so where views overlap, the one drawn on top
            // wins.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                if (clickIn(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A finger's tap: down, then up, on the view's middle; the view's own touch handling clicks. */
    private void tap(View view) {
        // The down and up events are 50 ms apart at the view's centre. A clickable view's own
        // onTouchEvent handles the click and may post it to the main looper, which the following
        // settle runs.
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        boolean handled = view.dispatchTouchEvent(down);
        handled |= view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        // The fallback is performClick, used only when neither event was handled.
        if (!handled) {
            view.performClick();
        }
    }

    private void type(String hint, String text) {
        for (View root : windows()) {
            EditText edit = findEdit(root, hint);
            if (edit != null) {
                // setText runs the field's TextWatchers, as typing would.
                edit.setText(text);
                return;
            }
        }
        print("error: no edit field has the hint " + hint);
    }

    private EditText findEdit(View view, String hint) {
        // String.valueOf turns a missing hint into "null", so "type null X" fills the first edit
        // field that has no hint.
        if (view instanceof EditText && hint.equals(String.valueOf(((EditText) view).getHint()))) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEdit(((ViewGroup) view).getChildAt(i), hint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void back() {
        List<Dialog> dialogs = showingDialogs();
        if (!dialogs.isEmpty()) {
            // Only the topmost dialog gets Back. Dialog.onBackPressed cancels only cancelable
            // dialogs, so the permission prompt stays up.
            dialogs.get(dialogs.size() - 1).onBackPressed();
        } else {
            top().onBackPressed();
        }
    }

    // ---- the game's JavaScript ----------------------------------------------------------------

    /** Calls the public static method NAME of AppActivity; its last parameter takes the rest of the line. */
    private void js(String call) throws Exception {
        String name = call.split("\\s+", 2)[0];
        // For "Foo 3 a b" and Foo(int, String), argLine is "3 a b" and the split limit of 2 yields
        // "3" and "a b".
        String argLine = call.length() > name.length() ? call.substring(name.length()).trim() : "";
        for (Method method : AppActivity.class.getMethods()) {
            // Overloads are tried in getMethods order, and the first one whose parameter count
            // fits is invoked.
            if (!method.getName().equals(name) || !java.lang.reflect.Modifier.isStatic(method.getModifiers())) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            String[] args = types.length == 0 ? new String[0] : argLine.split("\\s+", types.length);
            // An empty argLine counts as zero arguments, because splitting "" yields one empty
            // string. A method with no parameters matches only when nothing follows the name.
            if (types.length == 0 && !argLine.isEmpty() || types.length > 0 && (argLine.isEmpty() ? 0 : args.length) != types.length) {
                continue;
            }
            Object[] values = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                values[i] = convert(args[i], types[i]);
            }
            Object result = method.invoke(null, values);
            if (method.getReturnType() != void.class) {
                print("js: " + name + " returned " + result);
            }
            return;
        }
        print("error: AppActivity has no static method " + name + " taking those arguments");
    }

    private static Object convert(String arg, Class<?> type) {
        // Only int, long, boolean and String can be passed. Any word other than "true", in any
        // letter case, becomes false. A bad number throws NumberFormatException, which command
        // reports.
        if (type == int.class) {
            return Integer.parseInt(arg);
        } else if (type == long.class) {
            return Long.parseLong(arg);
        } else if (type == boolean.class) {
            return Boolean.parseBoolean(arg);
        } else if (type == String.class) {
            return arg;
        }
        throw new IllegalArgumentException("cannot pass " + type.getSimpleName() + " from the console");
    }

    // ---- letting things settle, and what happened -------------------------------------------

    /**
     * Runs the main looper and waits for the app's own background threads (requests, downloads)
     * until all is quiet, playing the system for activity starts and finishes meanwhile; then
     * prints the new toasts, dialogs, started intents and server requests.
     */
    public void settle() throws InterruptedException {
        int quiet = 0;
        // Each round advances the looper clock by 100 ms and sleeps 25 ms of real time. The loop
        // ends after four quiet rounds in a row, or after 400 rounds (40 s of looper time) if the
        // app never goes quiet.
        for (int round = 0; round < 400 && quiet < 4; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The single | makes finishDone run in every round; with ||, a round that started an
            // activity would skip it.
            boolean changed = startRequested() | finishDone();
            if (changed || appThreadsBusy() || !shadowOf(Looper.getMainLooper()).isIdle()) {
                quiet = 0;
            } else {
                quiet++;
            }
            Thread.sleep(25);
        }
        // The requests the server received while settling are printed after the rounds, once each.
        for (String request : GameServer.takeRequests()) {
            print("server: " + request);
        }
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; seenToasts < toasts.size(); seenToasts++) {
            print("toast: " + toastText(toasts.get(seenToasts)));
        }
        for (Dialog dialog : showingDialogs()) {
            // add returns false for a dialog that has been seen before, so it is not printed
            // again.
            if (seenDialogs.add(dialog)) {
                printDialog(dialog);
            }
        }
    }

    /** Threads the app started itself (unnamed "Thread-n", or downloadTask's "Thread:n"). */
    private static boolean appThreadsBusy() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // "Thread-" is the default name the Thread constructor gives. Any other live thread
            // with either prefix also keeps settle busy, up to the round limit.
            if (thread.isAlive() && (thread.getName().startsWith("Thread-") || thread.getName().startsWith("Thread:"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts the app's own activities that the top activity asked for; other intents are only
     * printed.
     */
    private boolean startRequested() {
        boolean started = false;
        Intent intent;
        // Drains every intent started since the last round. launch pushes the new activity at
        // once, so a later intent in the same drain is credited to it as top.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            started = true;
            Activity caller = top();
            ComponentName component = intent.resolveActivity(caller.getPackageManager());
            // Only intents that resolve to a component of the app's own package are run. A
            // permission request becomes a dialog. Everything else is printed and goes nowhere.
            if (component != null && component.getPackageName().equals(caller.getPackageName())) {
                print("intent: start " + component.getShortClassName());
                launch(component.getClassName(), caller, intent);
            } else if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                askPermissions(caller, intent);
            } else {
                print("intent: " + describe(intent));
            }
        }
        return started;
    }

    /**
     * The system's permission prompt: "允许" grants the permissions, "拒绝" denies them, and the
     * answer goes back to the activity's onRequestPermissionsResult.
     */
    private void askPermissions(final Activity caller, final Intent request) {
        final String[] names = request.getStringArrayExtra(PERMISSION_NAMES);
        DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                boolean allow = which == DialogInterface.BUTTON_POSITIVE;
                if (allow) {
                    // Permissions are granted before the result is delivered, so
                    // checkSelfPermission agrees with the answer the activity receives.
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
                }
                int[] results = new int[names.length];
                // Every requested name gets the same answer; there is no per-permission choice.
                Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
                Intent data = new Intent().putExtra(PERMISSION_NAMES, names).putExtra(PERMISSION_RESULTS, results);
                // receiveResult uses the original request intent to find its request code. The two
                // extras carry the answer through to onRequestPermissionsResult.
                shadowOf(caller).receiveResult(request, Activity.RESULT_OK, data);
            }
        };
        // Not cancelable, so Back cannot dismiss the prompt; only one of its two buttons can.
        new AlertDialog.Builder(caller).setTitle("权限请求").setMessage(Arrays.toString(names)).setCancelable(false)
                .setPositiveButton("允许", answer).setNegativeButton("拒绝", answer).show();
    }

    @SuppressWarnings("unchecked")
    private void launch(String className, Activity caller, Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(className);
            // setup runs the new activity up to resumed, and it becomes top.
            stack.add(new Running(Robolectric.buildActivity(cls, intent).setup(), caller, intent));
        } catch (ClassNotFoundException e) {
            print("error: " + e);
        }
    }

    /** Ends the activities that finished, handing a result to the activity that asked for it. */
    private boolean finishDone() {
        boolean finished = false;
        // Walking from the top down keeps index i valid after each removal.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Running running = stack.get(i);
            Activity activity = running.controller.get();
            if (!activity.isFinishing()) {
                continue;
            }
            finished = true;
            stack.remove(i);
            // The activity only asked to finish, so Host drives the rest of its lifecycle here.
            running.controller.pause().stop().destroy();
            print("activity: " + activity.getClass().getSimpleName() + " finished");
            // The result goes only to a caller that is still alive; the launcher entry has none.
            // The result code and intent are whatever the activity set, and if it never called
            // setResult, the code is RESULT_CANCELED.
            if (running.caller != null && !running.caller.isFinishing()) {
                shadowOf(running.caller).receiveResult(running.request, shadowOf(activity).getResultCode(),
                        shadowOf(activity).getResultIntent());
            }
        }
        return finished;
    }

    private static String describe(Intent intent) {
        // A missing action prints as "null".
        StringBuilder sb = new StringBuilder(String.valueOf(intent.getAction()));
        if (intent.getData() != null) {
            sb.append(" data=").append(intent.getData());
        }
        if (intent.getType() != null) {
            sb.append(" type=").append(intent.getType());
        }
        if (intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) {
                sb.append(' ').append(key).append('=').append(intent.getExtras().get(key));
            }
        }
        return sb.toString();
    }

    private static String toastText(Toast toast) {
        try {
            // Reads the shadow's private text field. If that lookup fails, the exception text is
            // returned instead of thrown, so printing never breaks.
            Field text = ShadowToast.class.getDeclaredField("text");
            text.setAccessible(true);
            return String.valueOf(text.get(Shadow.extract(toast)));
        } catch (ReflectiveOperationException e) {
            return String.valueOf(e);
        }
    }

    /**
     * What a view without text is known by: its content description, else the name of the
     * drawable it shows (e.g. btn_close_n1); null when it has neither.
     */
    private static String label(View view) {
        if (view.getContentDescription() != null) {
            return view.getContentDescription().toString();
        }
        // An ImageView's own drawable is preferred over its background.
        Drawable drawable = view instanceof ImageView ? ((ImageView) view).getDrawable() : null;
        drawable = drawable != null ? drawable : view.getBackground();
        // A positive getCreatedFromResId means the drawable was loaded from a resource, whose
        // entry name becomes the label.
        if (drawable != null && shadowOf(drawable).getCreatedFromResId() > 0) {
            return view.getResources().getResourceEntryName(shadowOf(drawable).getCreatedFromResId());
        }
        return null;
    }
}
