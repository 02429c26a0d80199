/*
 * Robolectric tests of PlatformUtil's static helpers, which take no Context, so every test first
 * launches MainActivity in launch(). Results are read back through Robolectric's shadows: started
 * activity intents, the clipboard, the log and system settings. Some helpers keep static state,
 * such as the clicked notification, that carries over between tests.
 */
package com.dorvara.newcross.android.en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.cyvovex.craze.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class PlatformUtilTest {
    /**
     * Rebuilt before each test; its shadow is where started intents are read from.
     */
    private Activity activity;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void netEnableFollowsConnectedNetwork() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The false case below comes from having no active network at all, not from a disconnected
        // one.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(PlatformUtil.isNetEnable());
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(PlatformUtil.isNetEnable());
    }

    @Test
    public void appLabelIsTheManifestLabel() {
        assertEquals(activity.getString(R.string.app_name), PlatformUtil.getAppLabel());
    }

    @Test
    public void otherAppsAreLookedUpLaunchedAndOpenedInTheStore() {
        String own = activity.getPackageName();
        assertTrue(PlatformUtil.isApkInstalled(own));
        assertEquals(102, PlatformUtil.getApkVerCode(own));
        // An unknown package gives false and version code 0 rather than an exception.
        assertFalse(PlatformUtil.isApkInstalled("no.such.app"));
        assertEquals(0, PlatformUtil.getApkVerCode("no.such.app"));

        // An unknown package has no launch intent, so nothing is started; the own package must
        // resolve to MainActivity as its launcher entry.
        PlatformUtil.launchApk("no.such.app");
        assertNull(shadowOf(activity).getNextStartedActivity());
        PlatformUtil.launchApk(own);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        PlatformUtil.openAppWithGooglePlay("some.game");
        // The first intent started carries the market link, so the store-app path was taken, not
        // the web page fallback.
        assertEquals(Uri.parse("market://details?id=some.game"), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void shareSendsTextAndAnExistingPicture() throws Exception {
        // Created under the files directory; the helper must turn this path into a content URI, as
        // checked below, not a file URI.
        File picture = File.createTempFile("shot", ".png", activity.getFilesDir());
        PlatformUtil.shareTextPicture("look", picture.getPath());
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("look", sent.getStringExtra(Intent.EXTRA_TEXT));
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("image/*", sent.getType());
        // The read grant lets the receiving app open the content URI.
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // Without a picture only the text goes out, typed text/plain.
        PlatformUtil.shareTextPicture("look", null);
        sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("look", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(sent.hasExtra(Intent.EXTRA_STREAM));
        assertEquals("text/plain", sent.getType());

        // Empty text and a path that does not exist both leave their extras out, so this intent
        // carries neither.
        PlatformUtil.shareTextPicture("", picture.getPath() + ".gone");
        sent = shadowOf(activity).getNextStartedActivity();
        assertFalse(sent.hasExtra(Intent.EXTRA_TEXT) || sent.hasExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void sendEmailChoosesAMailClientWithTheAppInSubject() {
        PlatformUtil.sendEmail("Help", "it broke", "help@example.com");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.parse("mailto:help@example.com"), mail.getData());
        // Subject is the given title, the app label, the version part expected as 1.0.0(1), the
        // device model and the Android release, joined by single spaces.
        assertEquals("Help " + activity.getString(R.string.app_name) + " 1.0.0(1) " + Build.MODEL + " "
                + Build.VERSION.RELEASE, mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("it broke", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void restartStartsTheLaunchIntentAndFinishes() throws InterruptedException {
        PlatformUtil.restartApplication();
        Intent started = null;
        // Polls up to about five seconds, since the restart may not have started the activity by
        // the time restartApplication returns.
        for (int i = 0; i < 500 && started == null; i++) {
            Thread.sleep(10);
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // The restart is expected to start the launch activity with CLEAR_TOP and to finish the
        // current one.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void clipboardGetsTheText() {
        PlatformUtil.CopyTextToClipboard("CODE-42");
        // Idling runs any copy the helper posted to the main thread before the clipboard is read.
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("CODE-42", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void exceptionIsLogged() {
        PlatformUtil.logException("boom at level 3");
        // The helper's text reaches the log under EventLogUtil's tag unchanged.
        assertEquals("boom at level 3", ShadowLog.getLogsForTag("EventLogUtil").get(0).msg);
    }

    @Test
    public void notificationClickIsReadOnce() {
        // The fields are public and static, so the test sets them directly; each getter hands the
        // value out once and then resets it to 0 or null.
        PlatformUtil.clickNotificationID = 5;
        PlatformUtil.clickNotificationType = "daily";
        assertEquals(5, PlatformUtil.getClickNotificationId());
        assertEquals("daily", PlatformUtil.getClickNotificationType());
        assertEquals(0, PlatformUtil.getClickNotificationId());
        assertNull(PlatformUtil.getClickNotificationType());
    }

    @Test
    public void identityValuesAndTheirFailures() throws InterruptedException {
        // Parsing and printing must give the same string, so the id must be a canonical lower-case
        // UUID; it must also stay the same across calls.
        String pseudo = PlatformUtil.getUniquePsuedoID();
        assertEquals(pseudo, UUID.fromString(pseudo).toString());
        assertEquals(pseudo, PlatformUtil.getUniquePsuedoID());
        assertEquals(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID),
                PlatformUtil.getAndroidID());
        // Without the phone-state permission the IMEI lookup gives an empty string instead of
        // throwing.
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        assertEquals("", PlatformUtil.getImeiData());

        // On the main thread the advertising-id client refuses the call, and the helper turns that
        // into an empty string. On another thread, as Unity calls it, a UUID comes back.
        assertEquals("", PlatformUtil.getAdvertisingId());
        String[] id = new String[1];
        Thread unity = new Thread(() -> id[0] = PlatformUtil.getAdvertisingId());
        unity.start();
        unity.join();
        assertNotEquals("", id[0]);
        assertEquals(UUID.fromString(id[0]).toString(), id[0]);
    }
}
