/*
 * Tests how ConsoleWebChromeClient routes console text. A message using the bytedance scheme, in
 * any letter case, goes to the ad SDK bridge and is reported as consumed. Any other text,
 * including an empty one, returns false and never reaches the bridge. Page progress goes straight
 * to the listener given at construction.
 */
package com.bytedance.sdk.openadsdk.core.widget.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.webkit.ConsoleMessage;

import com.bytedance.sdk.openadsdk.core.w;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConsoleWebChromeClientTest {
    private final List<Integer> progress = new ArrayList<Integer>();
    /**
     * The listener records every progress value it receives, in order.
     */
    private final ConsoleWebChromeClient client = new ConsoleWebChromeClient(new w(), (view, newProgress) -> progress.add(newProgress));

    private static ConsoleMessage message(String text) {
        return new ConsoleMessage(text, "page.html", 1, ConsoleMessage.MessageLevel.LOG);
    }

    /**
     * The bridge stub writes one log line under the tag i_2 per call, so counting those lines
     * counts bridge calls.
     */
    private static int bridgeCalls() {
        return ShadowLog.getLogsForTag("i_2").size();
    }

    @Test
    public void aBytedanceMessageOfAnyCaseGoesToTheBridgeAndIsConsumed() {
        assertTrue(client.onConsoleMessage(message("ByteDance://dispatch_message/")));
        // This three-argument overload returns nothing to assert on, so only the count of 2 shows
        // that it reached the bridge too.
        client.onConsoleMessage("bytedance://private/setresult", 1, "page.html");
        assertEquals(2, bridgeCalls());
    }

    @Test
    public void anyOtherMessageGoesToTheDefaultHandling() {
        assertFalse(client.onConsoleMessage(message("https://example.com/")));
        assertFalse(client.onConsoleMessage(message("no scheme")));
        assertFalse(client.onConsoleMessage(message("")));
        assertEquals(0, bridgeCalls());
    }

    @Test
    public void progressGoesToTheListener() {
        client.onProgressChanged(null, 42);
        assertEquals(List.of(42), progress);
    }
}
