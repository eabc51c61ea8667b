/*
 * Keeps a lock-guarded list of subscriber objects and delivers each posted event on the main
 * thread by reflection to public @Subscribe methods with one parameter that accepts the event.
 * Posting from the main thread delivers before post returns; from other threads the event is
 * queued on the main looper.
 */
package com.solravia.android.utils;

import android.os.Handler;
import android.os.Looper;

import com.solravia.android.ulfybus.Subscribe;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** 事件总线：事件在主线程送到订阅者的@Subscribe方法 */
public final class BusUtils {
    private static final List<Object> subscribers = new ArrayList<>();

    public static synchronized void register(Object subscriber) { subscribers.add(subscriber); }

    public static synchronized void unregister(Object subscriber) { subscribers.remove(subscriber); }

    public static void post(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(event);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override public void run() { deliver(event); }
            });
        }
    }

    private static void deliver(Object event) {
        List<Object> copy;
        // Looping over a copy lets a subscriber register or unregister while an event is being
        // handled without disturbing this loop.
        synchronized (BusUtils.class) { copy = new ArrayList<>(subscribers); }
        for (Object subscriber : copy) {
            for (Method method : subscriber.getClass().getMethods()) {
                Class<?>[] types = method.getParameterTypes();
                // Matching by assignability means a method taking Object receives every event, and
                // one taking a superclass of the event receives it too.
                if (method.isAnnotationPresent(Subscribe.class) && types.length == 1 && types[0].isAssignableFrom(event.getClass())) {
                    try {
                        method.setAccessible(true);
                        method.invoke(subscriber, event);
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
