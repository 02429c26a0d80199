// A plain stand-in for the message forwarding service of Firebase's Unity SDK, which no registry
// here serves: it takes the intents handed to it and logs the message each carries.
package com.google.firebase.messaging;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MessageForwardingService extends IntentService {
    public MessageForwardingService() {
        super("MessageForwardingService");
    }

    public static void enqueueWork(Context context, Intent intent) {
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Only logs here, where the SDK's service passes the message on to the game.
        Log.d("MessageForwardingService", intent.getAction() + " " + intent.getData() + " " + intent.getExtras());
    }
}
