// A plain stand-in for the Unity engine's player view, which is not rebuilt here: it holds the
// activity that the game's scripts reach as currentActivity, and renders nothing.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
    }

    /**
     * Only logs, unlike Unity's player, which pauses the engine.
     */
    public void pause() {
        Log.d("Unity", "player paused");
    }

    public void destroy() {
        Log.d("Unity", "player destroyed");
    }
}
