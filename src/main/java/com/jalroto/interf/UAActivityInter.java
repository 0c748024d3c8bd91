/*
 * Callbacks through which an activity hands its result and new-intent events to an implementer.
 */
package com.jalroto.interf;

import android.content.Intent;

public interface UAActivityInter {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent newIntent);
}
