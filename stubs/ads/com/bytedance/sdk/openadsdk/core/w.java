// Stand-in for the ad SDK's web view context, which is not rebuilt here: the bridge only receives it.
package com.bytedance.sdk.openadsdk.core;

public class w {
}
