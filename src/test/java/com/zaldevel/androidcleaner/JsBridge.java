/*
 * Calls native modules the way JavaScript does. The bridge builds its module table once from
 * getPackages, then finds and invokes methods by reflection during each call. The Result
 * implements Promise and records what the module resolved or rejected. Since invoke runs on the
 * caller's thread, a module that settles its promise before returning has a settled Result by the
 * time call returns.
 */
package com.zaldevel.androidcleaner;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableArray;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays the JavaScript bridge for the tests and ExampleHost: makes the modules of the app's
 * packages and calls their @ReactMethod methods by module and method name, as JavaScript does.
 */
class JsBridge {
    /**
     * Insertion-ordered, so keys follow getPackages; a later module with the same name would
     * replace an earlier one.
     */
    final Map<String, NativeModule> modules = new LinkedHashMap<>();

    JsBridge(MainApplication app) {
        // One context shared by every module this bridge makes.
        ReactApplicationContext context = new ReactApplicationContext(app);
        for (ReactPackage reactPackage : app.getPackages()) {
            for (NativeModule module : reactPackage.createNativeModules(context)) {
                modules.put(module.getName(), module);
            }
        }
    }

    /**
     * Calls the method with args, adding a promise when the method takes one.
     */
    Result call(String moduleName, String methodName, Object... args) throws Exception {
        NativeModule module = modules.get(moduleName);
        // getMethods lists public methods, inherited ones included. The first @ReactMethod with a
        // matching name is used, so overloads are not told apart.
        for (Method method : module.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.isAnnotationPresent(ReactMethod.class)) {
                Result result = new Result();
                Object[] callArgs = args;
                // One parameter more than args means a trailing Promise, filled with this call's
                // Result. For example, buildAppReport(String, Promise) called with one argument
                // receives two.
                if (method.getParameterCount() == args.length + 1) {
                    callArgs = Arrays.copyOf(args, args.length + 1);
                    callArgs[args.length] = result;
                }
                // An exception thrown by the method comes out wrapped in
                // InvocationTargetException.
                method.invoke(module, callArgs);
                return result;
            }
        }
        // Reached when no public @ReactMethod has this name. An unknown module name gives null
        // from the map instead, and getClass then throws NullPointerException.
        throw new NoSuchMethodException(moduleName + "." + methodName);
    }

    static ReadableArray array(List<String> items) {
        WritableArray array = Arguments.createArray();
        for (String item : items) {
            array.pushString(item);
        }
        return array;
    }

    static class Result implements Promise {
        Object value;
        /**
         * Set only by reject. With both fields null, the call resolved with null.
         */
        String rejection;

        @Override
        public void resolve(Object value) {
            this.value = value;
        }

        @Override
        public void reject(String code, String message) {
            rejection = code + ": " + message;
        }

        @Override
        public String toString() {
            // If both fields are set, the rejection is what gets printed.
            return rejection != null ? "rejected " + rejection : String.valueOf(value);
        }
    }
}
