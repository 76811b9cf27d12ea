/*
 * Shows a screen of eight entries whose titles, shared caption and target ids all come from the
 * "discussed" preferences file, so the layout shows whatever strings are stored there. Tapping an
 * entry's image passes its stored id to openAppPage, which sends a link built from one stored
 * prefix to an activity of the stored package, or else opens a web link built from another prefix.
 * The options menu shares the web prefix joined with this app's package name. At the end of
 * onCreate, a JSON config read from preferences decides whether AdLayer shows an ad, and activity
 * results are passed on to AdLayer.
 */
package com.velsarex.architecturebackgrounds;

import android.app.Activity;
import android.content.ActivityNotFoundException;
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

public class zenith extends Activity {
    SharedPreferences.Editor editor;
    /**
     * Default for every preference lookup, so a missing key reads as an empty string rather than
     * null.
     */
    String emptyValue;

    SharedPreferences preferences;
    String expertValue;
    /**
     * Joined with an entry id in openAppPage to form the first link tried.
     */
    String appLinkPrefix;
    /**
     * Used both for the web fallback in openAppPage and for the share text.
     */
    String webLinkPrefix;
    String confusing;
    String institutes;
    /**
     * Package name an activity must belong to before openAppPage hands the first link to it.
     */
    String storePackage;
    String tasmania;
    String muthu;
    /**
     * MIME type set on the share intent.
     */
    String shareType;

    /**
     * Closes the activity, like the exit button. It takes a View so that it matches a click
     * handler's signature.
     */
    public void exits(View view) {

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.impress);

        Button exit = findViewById(R.id.lancashire);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // These fields are read once per creation, so later changes to the preferences reach them
        // only when the activity is created again.
        preferences = getSharedPreferences("discussed", MODE_PRIVATE);
        emptyValue = "";
        expertValue = preferences.getString("expert", emptyValue);
        muthu = preferences.getString("muthu", emptyValue);
        appLinkPrefix = preferences.getString("scattered", emptyValue);
        webLinkPrefix = preferences.getString("iraiyavan", emptyValue);
        institutes = preferences.getString("institutes", emptyValue);
        confusing = preferences.getString("confusing", emptyValue);
        storePackage = preferences.getString("consulate", emptyValue);
        shareType = preferences.getString("recipes", emptyValue);
        tasmania = preferences.getString("tasmania", emptyValue);


        // Copies the stored "expert" value to the "texts" key. apply() writes in the background,
        // and nothing on this screen waits for it.
        getSharedPreferences("discussed", MODE_PRIVATE).edit().putString("texts", expertValue).apply();
        TextView heading=findViewById(R.id.poojan);
        heading.setText(preferences.getString("announces", emptyValue));

        TextView name1=findViewById(R.id.blondes);
        name1.setText(preferences.getString("jagan", emptyValue));


        ImageView icon1=findViewById(R.id.jaspal);
        TextView caption1=findViewById(R.id.emphasized);
        // Every caption reads the same "peaks" key, so all eight entries show the same caption
        // text.
        caption1.setText(preferences.getString("peaks", emptyValue));

        icon1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target id is read when the image is tapped, not in onCreate, so a value
                // stored after the screen opened is used.
                openAppPage(zenith.this, preferences.getString("ahilan", emptyValue));
            }
        });

        TextView name2=findViewById(R.id.trap);
        name2.setText(preferences.getString("alignment", emptyValue));


        ImageView icon2=findViewById(R.id.guideline);
        TextView caption2=findViewById(R.id.reinforced);
        caption2.setText(preferences.getString("peaks", emptyValue));

        icon2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppPage(zenith.this, preferences.getString("caravan", emptyValue));
            }
        });

        TextView name3=findViewById(R.id.freezer);
        name3.setText(preferences.getString("shortly", emptyValue));


        ImageView icon3=findViewById(R.id.abusive);
        TextView caption3=findViewById(R.id.uninstall);
        caption3.setText(preferences.getString("peaks", emptyValue));

        icon3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppPage(zenith.this, preferences.getString("arises", emptyValue));
            }
        });

        TextView name4=findViewById(R.id.nails);
        name4.setText(preferences.getString("greenwich", emptyValue));


        ImageView icon4=findViewById(R.id.themselves);
        TextView caption4=findViewById(R.id.swetaketu);
        caption4.setText(preferences.getString("peaks", emptyValue));

        icon4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppPage(zenith.this, preferences.getString("wash", emptyValue));
            }
        });

        TextView name5=findViewById(R.id.mediation);
        name5.setText(preferences.getString("procedures", emptyValue));


        ImageView icon5=findViewById(R.id.secretly);
        TextView caption5=findViewById(R.id.singing);
        caption5.setText(preferences.getString("peaks", emptyValue));

        icon5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppPage(zenith.this, preferences.getString("tate", emptyValue));
            }
        });

        TextView name6=findViewById(R.id.scenes);
        name6.setText(preferences.getString("disease", emptyValue));


        ImageView icon6=findViewById(R.id.pradeep);
        TextView caption6=findViewById(R.id.elected);
        caption6.setText(preferences.getString("peaks", emptyValue));

        icon6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppPage(zenith.this, preferences.getString("assumption", emptyValue));
            }
        });


        TextView name7=findViewById(R.id.duraimurugan);
        name7.setText(preferences.getString("berries", emptyValue));


        ImageView icon7=findViewById(R.id.mitch);
        TextView caption7=findViewById(R.id.darn);
        caption7.setText(preferences.getString("peaks", emptyValue));

        icon7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppPage(zenith.this, preferences.getString("whistler", emptyValue));
            }
        });

        TextView name8=findViewById(R.id.depeche);
        name8.setText(preferences.getString("positive", emptyValue));


        ImageView icon8=findViewById(R.id.comoros);
        TextView caption8=findViewById(R.id.chitresh);
        caption8.setText(preferences.getString("peaks", emptyValue));

        icon8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppPage(zenith.this, preferences.getString("thangasami", emptyValue));
            }
        });
        // The background is set in code, after the layout is inflated, so it overrides any
        // background the layout gives this view.
        RelativeLayout mainlayout = findViewById(R.id.mainLL);
        mainlayout.setBackgroundColor(Color.BLACK);

        Gson gson = new Gson();
        module config = gson.fromJson(preferences.getString("confess", emptyValue), module.class);
        // A missing config reads as an empty one, and the null field is replaced with an empty
        // string before it reaches the AdRule constructor.
        if(config == null){config = new module();}
        if(config.awkward41 == null){config.awkward41 = "";}

        // Initialised before the counters and availability checks below use AdLayer.
        AdLayer.init(this);
        AdRule adRule = new AdRule(config.awkward41);

        // An ad is considered only when all four checks pass: both shown counts are below the
        // rule's limits, "conversely" is below 1 (0 if missing), and "passionate" is true (false
        // if missing). For example, with maxShownSinceStart of 2 and 2 already shown, 2 < 2 fails
        // and nothing is shown.
        if(AdLayer.shownSinceStart(this, muthu) < adRule.maxShownSinceStart  &&  AdLayer.shownInAll(this, muthu) < adRule.maxShownInAll && preferences.getLong("conversely", 0) < 1 && preferences.getBoolean("passionate", false)){
            // The availability check runs only after the limits pass, and opus is called before
            // show.
            if(AdLayer.hasAd(this, muthu, adRule.theres, adRule.maureen, adRule.albania)) {
                AdLayer.opus(adRule.chorus);
                AdLayer.show(adRule.kularanjan,this, adRule.vision, muthu);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.nabendu, menu);
        // Returns the superclass result after inflating, so the menu is displayed.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_share) {
            Intent share_app = new Intent();
            share_app.setAction(Intent.ACTION_SEND);
            // The shared text is the web prefix followed by this app's package name. For example,
            // prefix "P" and package "a.b" give "Pa.b".
            share_app.putExtra(Intent.EXTRA_TEXT, webLinkPrefix+getPackageName() );
            share_app.setType(shareType);
            // The send intent is started directly, without a chooser wrapper.
            startActivity(share_app);
            return true;
        }
        // Items other than share get the default handling.
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onPause() {
        // Only the superclass behaviour runs on pause and resume.
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // Opens the link in the configured app if installed, otherwise falls back to the web address
    public void openAppPage(Context context, String appId) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The first link is the app-link prefix followed by the id, with no separator added.
        intent.setData(Uri.parse(appLinkPrefix + appId));

        boolean openedInStore = false;



        PackageManager packageManager = context.getPackageManager();
        // Flags of 0 list every activity that can handle the view link, whichever package it
        // belongs to.
        List<ResolveInfo> resInfos = packageManager.queryIntentActivities(intent, 0);
        for (ResolveInfo resInfo : resInfos) {
            String packageName = resInfo.activityInfo.applicationInfo.packageName;
            // Only the package name is compared, and the break means the first matching activity
            // is the one launched.
            if (packageName.equals(storePackage)) {
                openedInStore = true;
                ActivityInfo actInfo = resInfo.activityInfo;
                ComponentName name = new ComponentName(actInfo.applicationInfo.packageName, actInfo.name);
                // NEW_TASK lets a Context that isn't an Activity start the screen. setComponent
                // then sends the intent straight to that activity, with no chooser.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(name);
                context.startActivity(intent);
                break;
            }
        }
        try {
            // Runs only when no activity of the stored package handled the first link. The
            // fallback is the web prefix joined with the same id.
            if (!openedInStore) context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webLinkPrefix + appId)));
        } catch (ActivityNotFoundException e) {
            // With no handler for the address the tap does nothing.
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        // Every result is passed to AdLayer, whatever its request code, and the superclass method
        // isn't called.
        AdLayer.onActivityResult(requestCode, resultCode, data);
    }
}
