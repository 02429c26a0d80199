/*
 * Hosts the Unity player and, on each new intent, hands the intent's extras and data to the
 * Firebase message forwarding service as a receive action before making it the current intent. On
 * creation it asks for the app set ID asynchronously and caches it in a static field that
 * getAppSetId returns; until that lookup succeeds the value is null.
 */
package com.cyvovex.craze;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.appset.AppSet;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.MessageForwardingService;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {
    static String appSetId;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Intent messageIntent = new Intent(this, MessageForwardingService.class);
        messageIntent.setAction("com.google.android.c2dm.intent.RECEIVE");
        messageIntent.putExtras(intent);
        messageIntent.setData(intent.getData());
        MessageForwardingService.enqueueWork(this, messageIntent);
        setIntent(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tears down any player left over before the base class builds a fresh one.
        if (mUnityPlayer != null) {
            mUnityPlayer.pause();
            mUnityPlayer.destroy();
            mUnityPlayer = null;
        }
        super.onCreate(savedInstanceState);
        AppSet.getClient(getApplicationContext()).getAppSetIdInfo().addOnSuccessListener(new OnSuccessListener<AppSetIdInfo>() {
            @Override
            public void onSuccess(AppSetIdInfo info) {
                MainActivity.appSetId = info.getId();
            }
        });
    }

    public static String getAppSetId() {
        return appSetId;
    }
}
