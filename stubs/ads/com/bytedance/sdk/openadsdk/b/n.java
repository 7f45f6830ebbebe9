// Stand-in for the ad SDK's page progress listener, which is not rebuilt here.
package com.bytedance.sdk.openadsdk.b;

import android.webkit.WebView;

public interface n {
    void a(WebView webView, int progress);
}
