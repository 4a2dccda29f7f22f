package com.melverio.samajapp.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import com.melverio.samajapp.TestServer;

import com.melverio.samajapp.R;
import com.melverio.samajapp.activities.SplashActivity;
import com.melverio.samajapp.utils.SharedConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Walks the start screens as a person does: the launcher, the login form and the OTP form.
 */
final class StartFlow {

    private StartFlow() {
    }

    static SharedConfig signedIn(String contact) {
        SharedConfig config = SharedConfig.getInstance(RuntimeEnvironment.getApplication());
        config.setLogin(true);
        config.setUserContact(contact);
        return config;
    }

    static Activity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.melverio.samajapp", SplashActivity.class.getName());
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /** Runs the main looper (its clock too) until the activity starts another, at most five seconds. */
    static Intent nextStarted(Activity activity) {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("no activity started within 5 s");
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Types the contact on the login screen and taps login; returns the OTP screen's intent. */
    static Intent login(Activity login, String contact) {
        typeContact(login, contact);
        return nextStarted(login);
    }

    static void typeContact(Activity login, String contact) {
        ((EditText) login.findViewById(R.id.et_login_contact_no)).setText(contact);
        // Typing takes a person a few seconds; the login button ignores taps in its first three.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        login.findViewById(R.id.btn_login).performClick();
    }

    static void typeOtp(Activity otp, String code) {
        ((EditText) otp.findViewById(R.id.edtOtp)).setText(code);
        otp.findViewById(R.id.btnVerify).performClick();
    }

    static void pick(final Activity activity, int rowId, int position) {
        pick(activity, rowId, null, position);
    }

    /**
     * Taps the row (once its list has loaded), types the search if one is given, then picks the
     * item at the position in the picker dialog.
     */
    static void pick(final Activity activity, int rowId, String search, int position) {
        final View row = activity.findViewById(rowId);
        TestServer.waitFor(() -> {
            row.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing();
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (search != null) {
            ((EditText) dialog.findViewById(R.id.edtSearch)).setText(search);
        }
        RecyclerView list = dialog.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.getChildAt(position).findViewById(R.id.txtCategory).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the drawer item as a person does from the open drawer. */
    static void drawer(Activity main, int itemId) {
        NavigationView navigationView = main.findViewById(R.id.nav_view);
        navigationView.getMenu().performIdentifierAction(itemId, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
