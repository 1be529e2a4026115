// The app's host here (Robolectric stands in for the device): boots the app as Android does, follows each
// started activity and service into the class the manifest resolves, writes a PNG of the screen in front and prints its texts.
package com.jalbevia.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.jalbevia.phone.R;
import com.jalbevia.phone.floatwindow.FloatWindowManager;
import com.jalbevia.server.StubServer;
import com.tordaza.cache.CountedRef;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = {AppHost.RealTabHost.class, AppHost.RealTabSpec.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    /** Lets the framework's own TabHost put the tab indicators in its TabWidget (Robolectric's shadow adds them to the host). */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppHost.class);
        for (Failure failure : result.getFailures()) {
            failure.getException().printStackTrace();
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        Activity front = launch(launcher);
        for (int quiet = 0; quiet < 3; ) {
            settle(1000);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                quiet++;
                continue;
            }
            quiet = 0;
            // Unlike Android, the activity that was in front is not paused or stopped when another
            // starts. It stays resumed until it finishes or end() runs.
            Activity started = launch(next);
            if (started == null) {
                System.out.println("Stops at " + next.getAction() + ": " + describe(next));
                break;
            }
            front = started;
        }
        File png = new File("target/screen.png");
        screenshot(front, png);
        System.out.println("Screen in front: " + front.getClass().getName() + " (" + png + ")");
        for (String text : texts(front.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }

    private static String describe(Intent intent) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        return info == null ? "no activity answers it" : info.activityInfo.name + " is not built yet";
    }

    private static final List<ActivityController> running = new ArrayList<>();
    private static Application runningIn;

    /** The activities launched in this test's application (an earlier test's are left alone). */
    private static List<ActivityController> running() {
        if (runningIn != RuntimeEnvironment.getApplication()) {
            running.clear();
            runningIn = RuntimeEnvironment.getApplication();
        }
        return running;
    }

    /** Starts the activity that the manifest resolves for the intent, or null when none can be built. */
    public static Activity launch(Intent intent) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        try {
            ActivityController controller = Robolectric.buildActivity((Class) Class.forName(info.activityInfo.name), intent).setup();
            running().add(controller);
            return (Activity) controller.get();
        } catch (ClassNotFoundException | NullPointerException e) {
            return null;
        }
    }

    /** Lets real threads (the HTTP pool) and the main looper's clock run for the given time; runs started services
     *  and destroys finished activities, as Android would. */
    public static void settle(long millis) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        for (long spent = 0; spent < millis; spent += 100) {
            Thread.sleep(100);
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(100));
            for (ActivityController controller : new ArrayList<>(running())) {
                if (((Activity) controller.get()).isFinishing()) {
                    running.remove(controller);
                    controller.pause().stop().destroy();
                }
            }
            Intent service;
            while ((service = shadowOf(app).getNextStartedService()) != null) {
                ResolveInfo info = app.getPackageManager().resolveService(service, 0);
                try {
                    Class type = Class.forName(info.serviceInfo.name);
                    // Unlike Android, which creates a running service once and gives each start a
                    // new start id, here every started intent builds a fresh service. Each one
                    // gets start id 1, and none is ever destroyed.
                    Robolectric.buildService(type, service).create().startCommand(0, 1);
                } catch (ClassNotFoundException | NullPointerException e) {
                    System.out.println("No service built for " + service);
                }
            }
        }
    }

    /** Lets the app run (as {@link #settle}) until the state holds, at most maxMillis; returns whether it holds. */
    public static boolean waitFor(BooleanSupplier state, long maxMillis) throws InterruptedException {
        for (long spent = 0; !state.getAsBoolean(); spent += 100) {
            if (spent >= maxMillis) {
                return false;
            }
            settle(100);
        }
        return true;
    }

    /** Asserts that the state comes to hold within 15 s, the app running meanwhile (as {@link #waitFor}). */
    public static void until(BooleanSupplier state) throws InterruptedException {
        Assert.assertTrue(waitFor(state, 15000));
    }

    /** Opens the main screen as the splash does (com.jalbevia.phone.MAIN) and selects the given tab, as a tap on the tab bar does. */
    public static FragmentActivity main(int tab) throws InterruptedException {
        FragmentActivity main = (FragmentActivity) launch(new Intent("com.jalbevia.phone.MAIN"));
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(tab);
        waitFor(() -> page(main.getSupportFragmentManager(), R.id.viewpager, tab) != null
                && page(main.getSupportFragmentManager(), R.id.viewpager, tab).getView() != null, 5000);
        return main;
    }

    /** The page at a position of a pager: FragmentPagerAdapter tags its fragments by pager id and position. */
    public static Fragment page(FragmentManager fm, int pager, int position) {
        return fm.findFragmentByTag("android:switcher:" + pager + ":" + position);
    }

    /** The added fragment of the given type in the manager or in one of its fragments' child managers, or null. */
    public static <T> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments() == null ? new ArrayList<Fragment>() : fm.getFragments()) {
            T found = f == null || !f.isAdded() ? null : type.isInstance(f) ? type.cast(f) : find(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Whether some thread is still inside the given method of the given class (a callback that has not returned). */
    public static boolean inside(Class<?> type, String method) {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().equals(type.getName()) && frame.getMethodName().equals(method)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The showing dialog that holds a view with the given id, or null. */
    public static Dialog dialogWith(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** Posts a body to the server as another of its clients does (a web page's form, another phone) and returns the answer. */
    public static String post(String url, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes("UTF-8"));
        }
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }

    public static void screenshot(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        ShadowLooper.shadowMainLooper().idle();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The controller of an activity that {@link #launch} started, to move it through its lifecycle (pause, resume). */
    public static ActivityController controller(Activity activity) {
        for (ActivityController controller : running()) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        return null;
    }

    /** Ends a test's app (for @After): pauses, stops and destroys the activities {@link #launch} started, stops the
     *  app-wide refresh countdown (its pending tick dies with the test), and waits until the preference cache
     *  (com.tordaza.cache, 2 s sweeps) has let go of this app's preferences, so that the next test's app opens its own. */
    public static void end() throws InterruptedException {
        for (ActivityController controller : running()) {
            controller.pause().stop().destroy();
        }
        running.clear();
        FloatWindowManager.stop();
        CountDownLatch swept = new CountDownLatch(1);
        new CountedRef(null, 2000).setListener(key -> swept.countDown()); // swept with every reference left unread
        swept.await(15, TimeUnit.SECONDS);
    }
}
