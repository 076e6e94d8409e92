/*
 * Runs the app under Robolectric as a test, so that it can be launched from the command line.
 * Class setup starts the backend server on the port from -Dport (0 lets the system choose), points
 * the app's server setting at it and may register one merchant. The single test then starts the
 * launcher and prints its texts twice, before and after one second.
 */
package com.braralia.admpos;

import android.app.Activity;

import com.braralia.admpos.ui.account.LauncherActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;

/**
 * The start command (see README): starts the backend stand-in, then the app's launcher under
 * Robolectric, and prints what each screen shows. -Dmerchant=MOBILE:PASSWORD makes an account.
 */
@RunWith(RobolectricTestRunner.class)
public class StartHost {
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = BackendServer.start(Integer.getInteger("port", 0));
        System.setProperty("admpos.server", server.baseUrl());
        String merchant = System.getProperty("merchant", "");
        // "MOBILE:PASSWORD" splits into two parts; the empty default, or any value without a
        // colon, registers no account.
        if (merchant.contains(":")) {
            String[] parts = merchant.split(":");
            server.registerMerchant(parts[0], parts[1], null, null);
        }
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    @Test
    public void start() {
        Activity launcher = Screen.start(LauncherActivity.class, null);
        print("splash", launcher);
        // Moves the main looper on by one second, so the second printout shows what the launcher
        // shows after its delayed work.
        Screen.idle(1000);
        print("after 1 s", launcher);
    }

    private static void print(String when, Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + when + ")");
        for (String text : Screen.texts(activity)) {
            System.out.println("   " + text);
        }
    }
}
