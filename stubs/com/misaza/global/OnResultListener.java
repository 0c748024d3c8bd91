// Stand-in for the HG pay SDK's result listener.
package com.misaza.global;

import android.content.Intent;

public interface OnResultListener {
    void onResult(Intent intent);
}
