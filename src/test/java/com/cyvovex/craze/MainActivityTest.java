/*
 * Robolectric tests of what MainActivity does on launch and on a new intent. The first test checks
 * that the activity shows a UnityPlayer that recorded it as the current activity. It then waits
 * until the static app set id the activity stores matches the id the app set client reports. The
 * second test checks that a delivered intent is passed on as a messaging RECEIVE with the same
 * data and extras, and that the activity adopts the intent.
 */
package com.cyvovex.craze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.google.android.gms.appset.AppSet;
import com.google.firebase.messaging.MessageForwardingService;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launchBringsUpUnityPlayerAndLooksUpAppSetId() throws InterruptedException {
        // The id is static and outlives earlier launches in the same process, so clearing it makes
        // the wait below prove that this launch set it.
        MainActivity.appSetId = null;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertSame(activity, UnityPlayer.currentActivity);
        assertTrue(shadowOf(activity).getContentView() instanceof UnityPlayer);

        String[] given = new String[1];
        // Asks the client for the id independently, to have an expected value that is not fixed in
        // the test.
        AppSet.getClient(activity).getAppSetIdInfo().addOnSuccessListener(info -> given[0] = info.getId());
        // Polls up to 500 rounds of 10 ms, about five seconds, idling the main looper each round,
        // because both ids arrive asynchronously and success listeners run on the main thread.
        for (int i = 0; i < 500 && (given[0] == null || MainActivity.getAppSetId() == null); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(given[0]);
        assertEquals(given[0], MainActivity.getAppSetId());
    }

    @Test
    public void newIntentIsForwardedAsReceiveAndBecomesTheIntent() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Intent push = new Intent(Intent.ACTION_VIEW, Uri.parse("game://message/7")).putExtra("from", "server");
        controller.newIntent(push);

        Intent forwarded = shadowOf(controller.get().getApplication()).getNextStartedService();
        assertEquals(MessageForwardingService.class.getName(), forwarded.getComponent().getClassName());
        assertEquals("com.google.android.c2dm.intent.RECEIVE", forwarded.getAction());
        assertEquals(push.getData(), forwarded.getData());
        assertEquals("server", forwarded.getStringExtra("from"));
        // assertSame, not assertEquals: the activity must hold the very object delivered, not an
        // equal copy.
        assertSame(push, controller.get().getIntent());
    }
}
