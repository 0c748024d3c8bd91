// Stand-in for the Unity engine's UnityPlayer (the engine is not part of this project): only the
// current activity and UnitySendMessage, which prints each message and keeps it for tests to read.
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    public static Activity currentActivity;

    /** Every message sent to the game, as {gameObject, method, message}. */
    public static final List<String[]> messages = new ArrayList<>();

    /**
     * Unity calls the named method on the named GameObject; here nothing reaches the game.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        System.out.println("UnitySendMessage " + gameObject + " " + method + " " + message);
        messages.add(new String[] {gameObject, method, message});
    }
}
