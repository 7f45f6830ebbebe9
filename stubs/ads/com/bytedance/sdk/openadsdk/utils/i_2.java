// Stand-in for the ad SDK's JavaScript bridge, which is not rebuilt here: it only logs the call it got.
package com.bytedance.sdk.openadsdk.utils;

import android.net.Uri;
import android.util.Log;

import com.bytedance.sdk.openadsdk.core.w;

public class i_2 {
    public static void a(Uri uri, w context) {
        Log.i("i_2", "bridge call " + uri);
    }
}
