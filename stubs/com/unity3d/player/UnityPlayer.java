// Stand-in for the Unity engine's player view, which no registry serves. The engine, its renderer
// and the game's C# scripts are not rebuilt: each call logs what it received under the tag "Unity".
package com.unity3d.player;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout
{
    private static final String TAG = "Unity";

    /**
     * lifecycleEvents is ignored here, so the player never calls onUnityPlayerUnloaded or
     * onUnityPlayerQuitted, unlike Unity, which calls them on unload and quit.
     */
    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents lifecycleEvents)
    {
        super(context);
        // The game view takes key input, so it must be able to hold the focus.
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /** Delivers a message to a method of a game object in the game's scripts. */
    public static void UnitySendMessage(String gameObject, String method, String message)
    {
        Log.i(TAG, gameObject + "." + method + "(" + message + ")");
    }

    public void newIntent(Intent intent) { Log.i(TAG, "newIntent " + intent); }
    public void destroy() { Log.i(TAG, "destroy"); }
    public void pause() { Log.i(TAG, "pause"); }
    public void resume() { Log.i(TAG, "resume"); }
    public void lowMemory() { Log.i(TAG, "lowMemory"); }
    public void configurationChanged(Configuration config) { Log.i(TAG, "configurationChanged " + config); }
    public void windowFocusChanged(boolean hasFocus) { Log.i(TAG, "windowFocusChanged " + hasFocus); }

    /** The engine takes every event it is given. */
    public boolean injectEvent(InputEvent event)
    {
        Log.i(TAG, "injectEvent " + event);
        return true;
    }
}
