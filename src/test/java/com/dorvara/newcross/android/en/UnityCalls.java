/*
 * Runs the single host test through JUnitCore, so that Robolectric builds the Android environment
 * before any call. host launches the app and waits briefly for the app set id, then loops over
 * input lines. For each line, find resolves a public method by name and String-argument count,
 * trying PlatformUtil before MainActivity. The call runs on a fresh thread; host then waits for
 * threads it spawned, drains the main looper, and prints the result and every activity started,
 * via describe.
 */
package com.dorvara.newcross.android.en;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.cyvovex.craze.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The host's part, as the Unity engine plays it: launches MainActivity as Android's launcher
 * would, lets the app set lookup finish, then reads calls from standard input, one a line as
 * method|arg|arg..., and makes each on its own thread, as the game's scripts do through Unity's
 * Java bridge: on PlatformUtil, else on MainActivity. Run with exec:java (see README.md).
 */
@RunWith(RobolectricTestRunner.class)
public class UnityCalls {
    /**
     * A direct call of host() would get no Robolectric environment; JUnitCore runs it under the
     * runner named on the class.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(UnityCalls.class);
        // runClasses reports nothing itself, so each failure's stack trace is printed here.
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        // The Android main thread and Play services' threads never end by themselves.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void host() throws Exception {
        Application android = RuntimeEnvironment.getApplication();
        // The package's launch intent gives the activity the action and category Android's
        // launcher would send.
        Intent launch = android.getPackageManager().getLaunchIntentForPackage(android.getPackageName());
        Robolectric.buildActivity(MainActivity.class, launch).setup();
        ShadowApplication app = shadowOf(android);
        // Waits up to about five seconds, idling the main looper so the lookup's listener can run;
        // the id may still be null when printed.
        for (int i = 0; i < 500 && MainActivity.getAppSetId() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("launched; app set id " + MainActivity.getAppSetId() + "; files in " + android.getFilesDir());

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            // The limit -1 keeps trailing empty fields, so "f|" passes one empty argument instead
            // of none, and "f" alone calls a method without arguments.
            String[] parts = line.trim().split("\\|", -1);
            // PlatformUtil wins when both classes have a public method with this name and argument
            // count.
            Method own = find(PlatformUtil.class, parts);
            Method method = own != null ? own : find(MainActivity.class, parts);
            if (method == null) {
                System.out.println(parts[0] + ": no such method with " + (parts.length - 1) + " String arguments");
                continue;
            }
            Object[] result = new Object[1];
            // Threads alive before the call are recorded so that the threads it starts can be told
            // apart and awaited.
            Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
            // Each call gets its own thread, not the main looper's, as calls through Unity's
            // bridge do; helpers that refuse the main thread work only this way.
            Thread unity = new Thread(() -> {
                try {
                    result[0] = method.invoke(null, (Object[]) Arrays.copyOfRange(parts, 1, parts.length));
                } catch (ReflectiveOperationException e) {
                    // For an exception thrown by the method itself, the cause is that exception;
                    // for other reflective failures it may be null.
                    result[0] = "threw " + e.getCause();
                }
            });
            unity.start();
            unity.join();
            // Gives each thread the call started up to one second to end, so its results are in
            // place before reporting.
            for (Thread started : Thread.getAllStackTraces().keySet()) {
                if (!before.contains(started)) {
                    started.join(1000);
                }
            }
            // Runs what the call posted to the main thread before the result is printed.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println(parts[0] + " -> " + result[0]);
            // Drains every activity started during the call, so none carries over into the next
            // line's report.
            for (Intent intent; (intent = app.getNextStartedActivity()) != null; ) {
                System.out.println("  started " + describe(intent));
            }
        }
    }

    /**
     * Builds a parameter list of one String per argument after the name; a missing or non-public
     * method gives null.
     */
    private static Method find(Class<?> type, String[] parts) {
        Class<?>[] strings = new Class<?>[parts.length - 1];
        Arrays.fill(strings, String.class);
        try {
            return type.getMethod(parts[0], strings);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    /**
     * Writes the action, data and type, then every extra; an Intent extra, such as the one a
     * chooser wraps, is described recursively in braces.
     */
    private static String describe(Intent intent) {
        StringBuilder text = new StringBuilder(intent.getAction() + " data=" + intent.getData() + " type=" + intent.getType());
        Bundle extras = intent.getExtras();
        for (String key : extras == null ? Set.<String>of() : extras.keySet()) {
            Object value = extras.get(key);
            text.append(' ').append(key).append('=').append(value instanceof Intent ? "{" + describe((Intent) value) + "}" : value);
        }
        return text.toString();
    }
}
