// Stand-in for the Umeng analytics SDK's start call (the SDK is not served by any registry, and
// analytics is a cloud service that is not rebuilt): it takes the call and does nothing.
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
