/*
 * Intercepts WebView console output and treats any message that parses as a URI with the
 * "bytedance" scheme, in any letter case, as a command, passing the parsed URI and the stored
 * context to i_2.a. Both console callbacks run the same check. The ConsoleMessage variant reports
 * a dispatched message as consumed so default handling is skipped, while the string variant still
 * forwards every message to the superclass. Progress changes are passed on to the optional
 * listener after the default handling.
 */
package com.bytedance.sdk.openadsdk.core.widget.a;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.bytedance.sdk.openadsdk.b.n;
import com.bytedance.sdk.openadsdk.core.w;
import com.bytedance.sdk.openadsdk.utils.i_2;

public class ConsoleWebChromeClient extends WebChromeClient {
    private static final String TAG = WebChromeClient.class.getSimpleName();
    private final w context;
    private n progressListener;

    public ConsoleWebChromeClient(w context, n progressListener) {
        this.context = context;
        this.progressListener = progressListener;
    }

    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        if (!TextUtils.isEmpty(message)) {
            handleBytedanceUrl(message);
        }
        // The message reaches the superclass even when it was dispatched.
        super.onConsoleMessage(message, lineNumber, sourceID);
    }

    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Returning true marks the message as handled; null or empty messages, and those without
        // the scheme, fall through to the default behaviour.
        if (consoleMessage != null && !TextUtils.isEmpty(consoleMessage.message()) && handleBytedanceUrl(consoleMessage.message())) {
            return true;
        }
        return super.onConsoleMessage(consoleMessage);
    }

    // Console messages carrying a "bytedance" scheme URI are dispatched as bridge calls.
    private boolean handleBytedanceUrl(String messageString) {
        try {
            Uri uri = Uri.parse(messageString);
            // A message with no scheme gives a null getScheme(), so toLowerCase throws; the empty
            // catch turns that, and any exception from the dispatch, into false.
            if ("bytedance".equals(uri.getScheme().toLowerCase())) {
                i_2.a(uri, this.context);
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (this.progressListener != null) {
            this.progressListener.a(view, newProgress);
        }
    }

    public void onShowCustomView(View view, CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
    }
}
