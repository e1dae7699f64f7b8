// Stand-in for the analytics SDK's UMConfigure, a remote service that can't be reached here: it
// sends nothing and only keeps what it was handed.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static Context context;
    public static String appKey;
    public static String channel;
    public static boolean initialized;
    public static String wrapperType;
    public static String wrapperVersion;

    public static void preInit(Context context, String appKey, String channel) {
        UMConfigure.context = context;
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.context = context;
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
        initialized = true;
    }

    private static void setWraperType(String wrapperType, String wrapperVersion) {
        UMConfigure.wrapperType = wrapperType;
        UMConfigure.wrapperVersion = wrapperVersion;
    }
}
