// Stand-in for Firebase messaging's Unity player activity (not served by a registry): the Unity
// player activity with no messaging.
package com.google.firebase;

import com.unity3d.player.UnityPlayerActivity;

/**
 * Empty body: Firebase's class forwards incoming intents to its messaging service, while this one
 * forwards nothing.
 */
public class MessagingUnityPlayerActivity extends UnityPlayerActivity {
}
