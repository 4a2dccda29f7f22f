/*
 * Shows the text passed in the "message" extra, then after DURATION milliseconds moves on. With a
 * stored login it opens MainActivity with CLEAR_TOP and NEW_TASK and finishes. Otherwise it opens
 * LoginActivity, clears all stored settings and closes every activity of the task.
 */
package com.melverio.samajapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.melverio.samajapp.R;
import com.melverio.samajapp.utils.SharedConfig;

public class SuccessActivity extends BaseActivity {

    /**
     * Delay in milliseconds, here 3 seconds, before the screen leaves.
     */
    private static final int DURATION = 3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success);

        TextView txt_message = findViewById(R.id.txt_message);
        txt_message.setText(getIntent().getStringExtra("message"));

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (SharedConfig.getInstance(SuccessActivity.this).isLogin()) {
                    startAct(MainActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    finish();
                } else {
                    startAct(LoginActivity.class);
                    SharedConfig.getInstance(SuccessActivity.this).clear();
                    finishAffinity();
                }
            }
        }, DURATION);
    }
}
