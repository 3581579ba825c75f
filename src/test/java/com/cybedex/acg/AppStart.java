/*
 * Runs the start-up path once, end to end, and prints where it ends. main runs the nested Run test
 * under JUnit and exits with 0 or 1. Run.start starts the HTTPS server, builds SplashScreen and
 * waits until the splash asks for a service. It then runs Service_formulaires_db from that intent
 * until the service stops itself, moves the main clock on, and builds MainActivity from the intent
 * the splash started.
 */
package com.cybedex.acg;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cybedex.acg.service.Service_formulaires_db;
import com.cybedex.stubs.StubServer;
import com.sun.net.httpserver.HttpsServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

/**
 * The start: runs the app in Robolectric, its host here, against the stand-in server of stubs/:
 * the launcher SplashScreen, its service, then MainActivity after five seconds.
 */
public class AppStart {

    public static void main(String[] args) {
        // runClasses honours @RunWith, so Robolectric sets up the Android environment for Run.
        Result result = JUnitCore.runClasses(Run.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void start() throws Exception {
            // The server is stopped in finally, so a failed step does not leave its port bound.
            HttpsServer server = StubServer.start();
            try {
                SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
                System.out.println("SplashScreen shown");
                Intent intent = null;
                // Polls every 20 ms, with no time limit, until the splash has asked to start a
                // service.
                while (intent == null) {
                    Thread.sleep(20);
                    intent = shadowOf(splash).getNextStartedService();
                }
                ServiceController<Service_formulaires_db> service =
                        Robolectric.buildService(Service_formulaires_db.class, intent).create().startCommand(0, 1);
                while (!shadowOf(service.get()).isStoppedBySelf()) {
                    Thread.sleep(20);
                }
                // Advancing the main looper's clock by five seconds runs the splash's delayed
                // work, which starts MainActivity.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
                MainActivity main = Robolectric.buildActivity(MainActivity.class,
                        shadowOf(splash).getNextStartedActivity()).setup().get();
                System.out.println("splash finished: " + splash.isFinishing());
                System.out.println("MainActivity page: " + shadowOf(main.webView).getLastLoadedUrl());
                System.out.println("bridge \"Android\": " + shadowOf(main.webView).getJavascriptInterface("Android").getClass().getName());
                System.out.println("form stored by Service_formulaires_db: " + BridgeThread.bridge(main).getFormulaire());
            } finally {
                server.stop(0);
            }
        }
    }
}
