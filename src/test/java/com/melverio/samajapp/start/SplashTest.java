/*
 * Tests the start-up routing of SplashActivity under Robolectric, with each test beginning from
 * TestServer.resetApp and TestServer.start. A test optionally marks the shared config as signed in
 * through StartFlow.signedIn, launches the splash the way the launcher does, and then pumps the
 * main looper through StartFlow.nextStarted until the splash starts another screen. It then checks
 * which screen that is and what the splash left in SharedConfig.
 */
package com.melverio.samajapp.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.melverio.samajapp.TestServer;
import com.melverio.samajapp.activities.LoginActivity;
import com.melverio.samajapp.activities.MainActivity;
import com.melverio.samajapp.activities.SplashActivity;
import com.melverio.samajapp.utils.SharedConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void setUp() {
        // resetApp is called before start on every test, so each test starts from the same state.
        TestServer.resetApp();
        TestServer.start();
    }

    @Test
    public void newUserReachesLoginAndTheDynamicOtpIsStored() {
        // StartFlow.signedIn is not called here, so the splash sees a user who is not logged in.
        Activity splash = StartFlow.launch();
        Intent next = StartFlow.nextStarted(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        SharedConfig config = SharedConfig.getInstance(splash);
        assertEquals("9999999999", config.getGeneralContact());
        assertEquals("4321", config.getGeneralOtp());
    }

    @Test
    public void signedInMemberIsLoggedInAgainAndGoesToMain() {
        // signedIn only sets the login flag and the contact on the instance the splash also reads,
        // so any other value checked later must have been written by the app.
        SharedConfig config = StartFlow.signedIn("9800000001");
        Intent next = StartFlow.nextStarted(StartFlow.launch());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // These values are checked after the splash has run, so they hold what the splash stored
        // from its fresh login reply for this contact.
        assertEquals("2", config.getApprove_status());
        assertEquals("1001", config.getfamily_code());
    }

    @Test
    public void signedInMemberGoesToMainOnAnHttpErrorADroppedConnectionAndOffline() {
        StartFlow.signedIn("9800000001");
        String main = MainActivity.class.getName();
        TestServer.fail(500);
        // Each launch builds a new SplashActivity, and nextStarted reads the next started intent
        // from that instance's shadow.
        assertEquals(main, StartFlow.nextStarted(StartFlow.launch()).getComponent().getClassName());
        TestServer.fail(0);
        assertEquals(main, StartFlow.nextStarted(StartFlow.launch()).getComponent().getClassName());
        // Clearing the active network info makes ConnectivityManager report no network, which
        // covers the offline case.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        assertEquals(main, StartFlow.nextStarted(StartFlow.launch()).getComponent().getClassName());
    }

    @Test
    public void contactTheServerNoLongerKnowsIsSentBackToLogin() {
        SharedConfig config = StartFlow.signedIn("9000000000");
        Intent next = StartFlow.nextStarted(StartFlow.launch());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The expected text is the message SamajServer.login sends back when no member has the
        // contact.
        assertEquals("This mobile number is not registered", ShadowToast.getTextOfLatestToast());
        assertFalse(config.isLogin());
    }
}
