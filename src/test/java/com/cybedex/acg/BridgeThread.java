/*
 * Lets tests call WebAppInterface off the main thread. start posts a Callable as a FutureTask to a
 * new HandlerThread, await keeps draining the main looper until the task is done, and call chains
 * the two.
 */
package com.cybedex.acg;

import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.cybedex.acg.utils.WebAppInterface;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Calls the bridge as a page does: from a thread with a Looper, which stays as a WebView's does,
 * while the main looper runs.
 */
final class BridgeThread {

    static WebAppInterface bridge(MainActivity activity) {
        return (WebAppInterface) shadowOf(activity.webView).getJavascriptInterface("Android");
    }

    static <T> T call(Callable<T> call) throws Exception {
        return await(start(call));
    }

    static <T> FutureTask<T> start(Callable<T> call) {
        HandlerThread thread = new HandlerThread("bridge");
        thread.start();
        FutureTask<T> task = new FutureTask<>(call);
        new Handler(thread.getLooper()).post(task);
        return task;
    }

    static <T> T await(FutureTask<T> task) throws Exception {
        long end = System.currentTimeMillis() + 60_000;
        while (!task.isDone() && System.currentTimeMillis() < end) {
            // Idling the main looper runs work the bridge posted there, such as starting an
            // activity. Without it, a bridge call that waits for such work would never finish.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return task.get(1, TimeUnit.SECONDS);
    }
}
