package com.braralia.admpos;

import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.braralia.admpos.ui.account.LoginActivity;
import com.braralia.admpos.ui.home.HomeTabActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.ClickThrottle;
import stub.backend.BackendServer;

/**
 * Base of the tests that run the app against the backend stand-in: the stand-in starts on a free
 * loopback port before the app, and the app's server setting points at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendCase {
    protected static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Port 0 lets the system pick a free port.
        server = BackendServer.start(0);
        // Set before any app code reads the server setting.
        System.setProperty("admpos.server", server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    /** The click throttle keeps the wall-clock time of the last click across tests, the home tab its first launch. */
    @Before
    public void freshClicks() {
        ClickThrottle.lastClickTime = 0;
        // Each test sees the home tab as on its first launch.
        com.braralia.admpos.ui.home.HomeTabActivity.firstLaunch = true;
    }

    /** FileProvider keeps the file roots of the first test that asked, but each test has its own directories. */
    @Before
    public void freshFileRoots() throws Exception {
        // The FileProvider cache is a private static field, reached by reflection under its field
        // name.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * The activities of earlier tests are never destroyed, so they stay on EventBus's default bus and
     * would take this test's events (photos): each test starts with a fresh bus, as a new process does.
     */
    @Before
    public void freshEventBus() throws Exception {
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // With the default instance null, the next EventBus.getDefault() builds a new bus.
        bus.set(null, null);
    }

    /** Fills the login screen and submits it. */
    protected static LoginActivity submitLogin(String mobile, String password) throws Exception {
        LoginActivity login = Screen.start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.et_phone)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.tv_submit).performClick();
        // Done either when the login screen closes (success) or when a toast reports a refusal.
        Screen.await(() -> login.isFinishing() || !Screen.toasts().isEmpty());
        return login;
    }

    /** Logs in through the login screen as a user does and returns the home tabs it opens, once they have the merchant's status (GetMemberStatus). */
    protected static HomeTabActivity logIn(String mobile, String password) throws Exception {
        LoginActivity login = submitLogin(mobile, password);
        // Starts the home tab the login screen asked for.
        HomeTabActivity home = (HomeTabActivity) Screen.next(login);
        // Waits for the stored merchant status that the home entries check.
        Screen.await(() -> app.util.PrefsHelper.getMerStatusResponse() != null);
        return home;
    }
}
