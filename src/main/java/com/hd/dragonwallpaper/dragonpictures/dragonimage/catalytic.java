/*
 * Shows a full-screen activity with no title bar and a centred white 20sp message from the
 * launching intent's extras. After the requested wait, it returns RESULT_OK and finishes. The
 * result intent carries one extra whose key is read from the "screens" preference. On creation it
 * also copies the "cheques" preference into "perceived". If the wait is zero, negative or absent,
 * no timer starts and the activity stays open until something else closes it.
 */
package com.hd.dragonwallpaper.dragonpictures.dragonimage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class catalytic extends Activity {

    SharedPreferences prefs;
    String message;
    /**
     * Read once in onCreate from "screens", defaulting to an empty string. It becomes the key of
     * the single empty-valued extra returned to the caller.
     */
    String resultKey;

    /**
     * duration of wait
     **/
    long waitMillis = 0;
    Bundle extras;
    CountDownTimer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extras = getIntent().getExtras();
        // With no extras there is no wait, so the screen shows an empty message and never sets a
        // result itself.
        if (extras == null) {
            waitMillis = 0;
            message = "";
        } else {
            // Bundle.getLong returns 0 when "taco" is missing, which also skips the timer below.
            waitMillis = extras.getLong("taco");
            message = extras.getString("jakarta");

        }

        // "sandwiches" is the same file crude reads and writes.
        prefs = getSharedPreferences("sandwiches", Context.MODE_PRIVATE);
        resultKey = prefs.getString("screens", "");

        SharedPreferences.Editor editor = prefs.edit();
        // Overwrites "perceived" on every creation. crude writes the same key in the same file, so
        // whichever screen was created last wins.
        editor.putString("perceived", prefs.getString("cheques", ""));
        editor.apply();
        // requestWindowFeature must run before setContentView, or Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        RelativeLayout layout = new RelativeLayout(this);
        TextView textview = new TextView(this);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        textview.setText(message);
        textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
        textview.setTextColor(Color.WHITE);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layout.addView(textview, params);
        setContentView(layout);

        if (waitMillis > 0) {
            // The tick interval equals the whole duration and onTick is empty, so the timer serves
            // only as one delayed onFinish.
            timer = new CountDownTimer(waitMillis, waitMillis) {

                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    Intent resultIntent = new Intent();
                    // The caller sees this in onActivityResult as RESULT_OK with one empty string
                    // under resultKey. When "screens" is unset, that key is "".
                    resultIntent.putExtra(resultKey, "");
                    setResult(Activity.RESULT_OK, resultIntent);
                    finish();
                }
            }.start();
        }
    }

    @Override
    protected void onDestroy() {
        // A screen closed or rotated before the wait ends must not be finished by its old timer.
        if (timer != null) timer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Only defers to the superclass.
        super.onResume();
    }

}
