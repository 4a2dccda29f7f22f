package com.melverio.samajapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melverio.samajapp.activities.LoginActivity;
import com.melverio.samajapp.activities.OTPActivity;
import com.melverio.samajapp.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app in its host, Robolectric, against the server replacement: launches SplashActivity
 * as the launcher does and follows each activity that is started. For each screen it prints the
 * activity, its toolbar title and the texts it shows, and saves a picture under target/app-run/.
 * With -Dsamaj.contact=NUMBER it types that contact at login and the OTP that the server sent.
 * It is not one of the tests: run it with  mvn -q -B test -Dtest=AppRun -Dsamaj.contact=9800000001
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class AppRun {

    private static final File OUT = new File("target/app-run");
    private int screens;

    @Test
    public void run() throws Exception {
        TestServer.resetApp();
        TestServer.start();
        OUT.mkdirs();
        String contact = System.getProperty("samaj.contact");

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.melverio.samajapp", SplashActivity.class.getName());
        Activity activity = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        while (activity != null && screens < 10) {
            Intent next = settle(activity, 4000);
            show(activity);
            if (next == null && contact != null && activity instanceof LoginActivity) {
                type(activity, R.id.et_login_contact_no, contact);
                // Typing takes a person a few seconds; the login button ignores taps in its first three.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
                activity.findViewById(R.id.btn_login).performClick();
                next = settle(activity, 4000);
            } else if (next == null && contact != null && activity instanceof OTPActivity) {
                // The person reads the code from the SMS that the server sent.
                type(activity, R.id.edtOtp, activity.getIntent().getStringExtra("otp"));
                activity.findViewById(R.id.btnVerify).performClick();
                next = settle(activity, 4000);
            }
            if (next == null) {
                break;
            }
            shadowOf(activity).getNextStartedActivity();
            activity = start(next);
        }
        System.out.println("[app] done after " + screens + " screens; pictures in " + OUT);
    }

    /** Lets the main looper run, until the activity starts another one or the time is up. */
    private Intent settle(Activity activity, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).peekNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private void type(Activity activity, int id, String text) {
        EditText editText = activity.findViewById(id);
        editText.setText(text);
        System.out.println("[app]   types \"" + text + "\"");
    }

    private void show(Activity activity) throws Exception {
        screens++;
        String name = activity.getClass().getSimpleName();
        System.out.println("[app] screen " + screens + ": " + name);
        if (activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null) {
            System.out.println("[app]   title: " + ((AppCompatActivity) activity).getSupportActionBar().getTitle());
        }
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        for (String text : texts) {
            System.out.println("[app]   text: " + text);
        }

        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(OUT, String.format("%02d-%s.png", screens, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[app]   picture: " + file);
    }

    private void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
