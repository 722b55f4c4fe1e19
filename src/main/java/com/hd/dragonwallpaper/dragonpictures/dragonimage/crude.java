/*
 * Shows a black screen of eight rows, each with labels and a clickable banner. Every label's text
 * and every banner's target is read from the "sandwiches" preferences. Tapping a banner calls
 * launchViewer, which prefers one stored app package and otherwise falls back to any handler.
 * onCreate also parses a JSON config from preferences into AdSettings. When the stored counts are
 * under their limits and two preference flags allow it, it asks AdManager to load an ad. Every
 * activity result received here is passed to AdManager.handleResult.
 */
package com.hd.dragonwallpaper.dragonpictures.dragonimage;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

public class crude extends Activity {

    SharedPreferences prefs;
    /**
     * These strings are filled only in onCreate. launchViewer reads viewUriPrefix, prophet and
     * lasted, so each must be loaded before any banner can be tapped.
     */
    String lightly;

    String voyer;
    String jamestown;
    String viewUriPrefix;
    String prophet;
    String linkUriPrefix;
    String aurora;
    String lasted;
    String backpacks;

    /**
     * Its public, View-taking signature is the one an XML android:onClick handler needs. Like the
     * button below, it only finishes the activity.
     */
    public void exits(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.marital);
        Button button = findViewById(R.id.juvenile);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        prefs = getSharedPreferences("sandwiches", Context.MODE_PRIVATE);

        // Every lookup falls back to an empty string, so a missing key gives an empty label or an
        // empty banner target, never null.
        String defaultValue = "";

        lightly = prefs.getString("lightly", defaultValue);
        jamestown = prefs.getString("jamestown", defaultValue);

        viewUriPrefix = prefs.getString("floating", defaultValue);
        prophet = prefs.getString("prophet", defaultValue);

        linkUriPrefix = prefs.getString("parag", defaultValue);
        aurora = prefs.getString("aurora", defaultValue);

        lasted = prefs.getString("lasted", defaultValue);
        voyer = prefs.getString("voyer", defaultValue);
        backpacks = prefs.getString("backpacks", defaultValue);

        SharedPreferences.Editor editor = prefs.edit();
        // Shares the "perceived" key with catalytic, so the most recently created screen decides
        // its value.
        editor.putString("perceived", lightly);
        editor.apply();

        TextView title = findViewById(R.id.davis);
        title.setText(prefs.getString("late", defaultValue));

        TextView title2 = findViewById(R.id.compliance);
        title2.setText(prefs.getString("cultural", defaultValue));

        ImageView banner = findViewById(R.id.need);
        TextView title3 = findViewById(R.id.arden);
        // The second label of each row reads the same "fuse" key, so all eight show identical
        // text.
        title3.setText(prefs.getString("fuse", defaultValue));

        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target is read when the banner is tapped, not in onCreate, so a value stored
                // later is still used. An unset key passes "" to launchViewer.
                launchViewer(crude.this, prefs.getString("bird", defaultValue));
            }
        });


        TextView title4 = findViewById(R.id.genealogy);
        title4.setText(prefs.getString("imports", defaultValue));

        ImageView banner2 = findViewById(R.id.covert);
        TextView title5 = findViewById(R.id.compelling);
        title5.setText(prefs.getString("fuse", defaultValue));

        banner2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchViewer(crude.this, prefs.getString("ekadant", defaultValue));
            }
        });


        TextView title6 = findViewById(R.id.sudarshan);
        title6.setText(prefs.getString("zenith", defaultValue));

        ImageView banner3 = findViewById(R.id.spanning);
        TextView title7 = findViewById(R.id.buddhist);
        title7.setText(prefs.getString("fuse", defaultValue));

        banner3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchViewer(crude.this, prefs.getString("mahijith", defaultValue));
            }
        });


        TextView title8 = findViewById(R.id.hustler);
        title8.setText(prefs.getString("threatens", defaultValue));

        ImageView banner4 = findViewById(R.id.apparent);
        TextView title9 = findViewById(R.id.haute);
        title9.setText(prefs.getString("fuse", defaultValue));

        banner4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchViewer(crude.this, prefs.getString("insured", defaultValue));
            }
        });


        TextView title10 = findViewById(R.id.haas);
        title10.setText(prefs.getString("karunashankar", defaultValue));

        ImageView banner5 = findViewById(R.id.correct);
        TextView title11 = findViewById(R.id.suppl);
        title11.setText(prefs.getString("fuse", defaultValue));

        banner5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchViewer(crude.this, prefs.getString("orphan", defaultValue));
            }
        });


        TextView title12 = findViewById(R.id.tamil);
        title12.setText(prefs.getString("expansys", defaultValue));

        ImageView banner6 = findViewById(R.id.soman);
        TextView title13 = findViewById(R.id.shoulder);
        title13.setText(prefs.getString("fuse", defaultValue));

        banner6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchViewer(crude.this, prefs.getString("residual", defaultValue));
            }
        });


        TextView title14 = findViewById(R.id.extractor);
        title14.setText(prefs.getString("smaller", defaultValue));

        ImageView banner7 = findViewById(R.id.tried);
        TextView title15 = findViewById(R.id.croydon);
        title15.setText(prefs.getString("fuse", defaultValue));

        banner7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchViewer(crude.this, prefs.getString("physiology", defaultValue));
            }
        });


        TextView title16 = findViewById(R.id.measured);
        title16.setText(prefs.getString("plaques", defaultValue));

        ImageView banner8 = findViewById(R.id.shui);
        TextView title17 = findViewById(R.id.ibraheem);
        title17.setText(prefs.getString("fuse", defaultValue));

        banner8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchViewer(crude.this, prefs.getString("speaker", defaultValue));
            }
        });

        RelativeLayout mainLL = findViewById(R.id.mainLL);
        // Set in code, so it overrides any background the layout gives this view.
        mainLL.setBackgroundColor(Color.BLACK);

        // An empty default makes fromJson return null; an empty Config then stands in for it.
        String jerseyJson = prefs.getString("jersey", defaultValue);

        Gson gson = new Gson();

        // A non-empty string that is not valid JSON makes Gson throw JsonSyntaxException here,
        // which onCreate does not catch.
        Config config = gson.fromJson(jerseyJson, Config.class);
        if (config == null) config = new Config();
        // AdSettings splits its argument, so it must not be null.
        if (config.akshay41 == null) {
            config.akshay41 = "";
        }

        // Called before the checks below, which use jamestown and the parsed limits.
        AdManager.init(crude.this);
        AdSettings settings = new AdSettings(config.akshay41
        );

        // An ad is considered only if all four hold: both counts for jamestown are under their
        // limits, "projection" is below 1 (it defaults to 0), and "awkward" is true (it defaults
        // to false). For example, a cynthiaLimit of 5 passes with a count of 4 and fails with a
        // count of 5. A malformed config gives limits of 0, so this passes only if a count is
        // below zero.
        if (AdManager.getCynthiaCount(crude.this, jamestown) < settings.cynthiaLimit && AdManager.getAbsorbedCount(crude.this, jamestown) < settings.absorbedLimit &&
                (prefs.getLong("projection", 0) < 1) && prefs.getBoolean("awkward", false)) {

            // The counter bounds come straight from AdSettings. When the config parsed,
            // differenceCounter is at least 1.
            if (AdManager.shouldShowAd(crude.this, jamestown, settings.minimumCounter, settings.differenceCounter, settings.maxCounter)) {
                // AdSettings has already lowercased the type, so "Ab" in the config arrives here
                // as "ab".
                AdManager.setAdType(settings.adType);
                AdManager.loadAd(settings.adId, crude.this, settings.waitMillis, jamestown);
            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        // Only defers to the superclass.
        super.onResume();
    }

    /**
     * Opens viewUriPrefix + pkg in the app whose package is lasted; if none of the matching
     * activities belongs to lasted, opens prophet + pkg with any handler instead.
     */
    public void launchViewer(Context context, String pkg) {


        // The package name is appended to the prefix as it is. An empty pkg gives a URI of just
        // the prefix, and an unset prefix gives just pkg.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(viewUriPrefix + pkg));

        PackageManager manager = context.getPackageManager();
        // With flags 0 this lists the activities that can handle the VIEW intent. An empty list
        // goes straight to the fallback below.
        List<ResolveInfo> infos = manager.queryIntentActivities(i, 0);

        /* To check app which contains this package name  */
        boolean didFindMarket = false;

        for (ResolveInfo info : infos) {
            // The first handler whose package equals lasted wins. An empty lasted matches no
            // installed package, so the fallback is used.
            if (info.activityInfo.applicationInfo.packageName.equals(lasted)) {

                ActivityInfo activityInfo = info.activityInfo;

                ComponentName name = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
                // NEW_TASK lets this start from a non-activity Context. The other two flags reuse
                // or reset that app's existing task.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Pinning the exact component sends the intent straight to that app, with no
                // chooser.
                i.setComponent(name);
                context.startActivity(i);
                didFindMarket = true;
                // Stops after the first match, so the intent is started at most once here.
                break;
            }
        }

        if (!didFindMarket) {
            // Starting with no handler for prophet + pkg throws ActivityNotFoundException.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(prophet + pkg)));
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super is not called; every result goes to AdManager.handleResult.
        AdManager.handleResult(requestCode, resultCode, data);
    }
}
