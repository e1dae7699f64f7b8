package com.zaldevel.androidcleaner.umeng;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class UmengSdk {
    /**
     * storage context in case it will be used in #init method.
     */
    public static Context context;
    public static String appKey;
    public static String channel;

    /**
     * initialize SDK.
     */
    public static void init() {
        // Uses the context, key and channel stored by preInit, so preInit must be called first.
        setWrapperType("react-native", "2.0");
        UMConfigure.init(context, appKey, channel, 1, "");
    }

    /**
     * see {@link UMConfigure#preInit(Context, String, String)}.
     * @param context context
     * @param appKey appKey
     * @param channel channel
     */
    public static void preInit(Context context, String appKey, String channel) {
        // Stored before calling the library so that the later init reuses the same values.
        UmengSdk.context = context;
        UmengSdk.appKey = appKey;
        UmengSdk.channel = channel;

        UMConfigure.preInit(context, appKey, channel);
    }

    /**
     * private method to set Wrapper type.
     * @param wrapperType type
     * @param wrapperVersion version
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static void setWrapperType(String wrapperType, String wrapperVersion) {
        // The method is looked up by reflection, so the name setWraperType must match the library
        // exactly. Any failure is printed and ignored, and init still proceeds.
        try {
            Class libraryTool = Class.forName("com.umeng.commonsdk.UMConfigure");
            Method setWraperType = libraryTool.getDeclaredMethod("setWraperType",
                    new Class[]{String.class, String.class});
            setWraperType.setAccessible(true);
            setWraperType.invoke(null, new Object[]{wrapperType, wrapperVersion});
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
