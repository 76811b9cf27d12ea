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

/**
 * Screen listing eight entries whose captions, link keys and URL prefixes are all read from the
 * "discussed" preferences rather than resources.
 */
public class zenith extends Activity {
    SharedPreferences.Editor editor;
    String linking;

    SharedPreferences preferences;
    String theology;
    String disabilities;
    String dangerous;
    String confusing;
    String institutes;
    String supermarket;
    String tasmania;
    String muthu;
    String shareType;

    /**
     * This method has the public void (View) shape that a layout's android:onClick needs.
     */
    public void exits(View view) {

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.impress);

        Button exit = (Button) findViewById(R.id.lancashire);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Mode 0 is MODE_PRIVATE.
        preferences = getSharedPreferences("discussed", 0);
        // Every missing key falls back to this empty string, so absent entries show blank text.
        linking = "";
        theology = preferences.getString("expert", linking);
        muthu = preferences.getString("muthu", linking);
        disabilities = preferences.getString("scattered", linking);
        dangerous = preferences.getString("iraiyavan", linking);
        institutes = preferences.getString("institutes", linking);
        confusing = preferences.getString("confusing", linking);
        supermarket = preferences.getString("consulate", linking);
        shareType = preferences.getString("recipes", linking);
        tasmania = preferences.getString("tasmania", linking);


        // Each launch copies the "expert" value into "texts". apply() writes asynchronously.
        getSharedPreferences("discussed", 0).edit().putString("texts", theology).apply();
        TextView provision=(TextView) findViewById(R.id.poojan);
        provision.setText(preferences.getString("announces", linking));

        TextView airports=(TextView) findViewById(R.id.blondes);
        airports.setText(preferences.getString("jagan", linking));


        ImageView icon1=(ImageView) findViewById(R.id.jaspal);
        TextView manual=(TextView) findViewById(R.id.emphasized);
        // All eight caption views show the same "peaks" value.
        manual.setText(preferences.getString("peaks", linking));

        icon1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key is looked up at tap time, so a value written after onCreate is still
                // used. The URL prefixes, however, are the ones loaded at creation.
                nations(zenith.this, preferences.getString("ahilan", linking));
            }
        });

        TextView net=(TextView) findViewById(R.id.trap);
        net.setText(preferences.getString("alignment", linking));


        ImageView icon2=(ImageView) findViewById(R.id.guideline);
        TextView configure=(TextView) findViewById(R.id.reinforced);
        configure.setText(preferences.getString("peaks", linking));

        icon2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nations(zenith.this, preferences.getString("caravan", linking));
            }
        });

        TextView marking=(TextView) findViewById(R.id.freezer);
        marking.setText(preferences.getString("shortly", linking));


        ImageView icon3=(ImageView) findViewById(R.id.abusive);
        TextView checker=(TextView) findViewById(R.id.uninstall);
        checker.setText(preferences.getString("peaks", linking));

        icon3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nations(zenith.this, preferences.getString("arises", linking));
            }
        });

        TextView fall=(TextView) findViewById(R.id.nails);
        fall.setText(preferences.getString("greenwich", linking));


        ImageView icon4=(ImageView) findViewById(R.id.themselves);
        TextView simulator=(TextView) findViewById(R.id.swetaketu);
        simulator.setText(preferences.getString("peaks", linking));

        icon4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nations(zenith.this, preferences.getString("wash", linking));
            }
        });

        TextView safety=(TextView) findViewById(R.id.mediation);
        safety.setText(preferences.getString("procedures", linking));


        ImageView icon5=(ImageView) findViewById(R.id.secretly);
        TextView spanish=(TextView) findViewById(R.id.singing);
        spanish.setText(preferences.getString("peaks", linking));

        icon5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nations(zenith.this, preferences.getString("tate", linking));
            }
        });

        TextView affect=(TextView) findViewById(R.id.scenes);
        affect.setText(preferences.getString("disease", linking));


        ImageView icon6=(ImageView) findViewById(R.id.pradeep);
        TextView ottawa=(TextView) findViewById(R.id.elected);
        ottawa.setText(preferences.getString("peaks", linking));

        icon6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nations(zenith.this, preferences.getString("assumption", linking));
            }
        });


        TextView known=(TextView) findViewById(R.id.duraimurugan);
        known.setText(preferences.getString("berries", linking));


        ImageView icon7=(ImageView) findViewById(R.id.mitch);
        TextView flooring=(TextView) findViewById(R.id.darn);
        flooring.setText(preferences.getString("peaks", linking));

        icon7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nations(zenith.this, preferences.getString("whistler", linking));
            }
        });

        TextView cheap=(TextView) findViewById(R.id.depeche);
        cheap.setText(preferences.getString("positive", linking));


        ImageView icon0=(ImageView) findViewById(R.id.comoros);
        TextView arising=(TextView) findViewById(R.id.chitresh);
        arising.setText(preferences.getString("peaks", linking));

        icon0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nations(zenith.this, preferences.getString("thangasami", linking));
            }
        });
        RelativeLayout mainlayout = (RelativeLayout) findViewById(R.id.mainLL);
        // This setting overrides any background the layout declares.
        mainlayout.setBackgroundColor(Color.rgb(0,0,0));

        Gson gson = new Gson();
        module collection = gson.fromJson(preferences.getString("confess", linking), module.class);
        // A missing config reads as an empty one, and the null field is replaced with an empty
        // string before it reaches the bhishma constructor.
        if(collection == null){collection = new module();}
        if(collection.awkward41 == null){collection.awkward41 = "";}

        peeyush.prevent(this);
        bhishma worlds = new bhishma(collection.awkward41);

        // All four checks must pass. A missing "conversely" reads as 0 and passes, but a missing
        // "passionate" reads as false and blocks the whole block.
        if(peeyush.petersen(this, muthu) < worlds.batting  &&  peeyush.judgment(this, muthu) < worlds.commentary && preferences.getLong("conversely", 0) < 1 && preferences.getBoolean("passionate", false)){
            // The follow-up calls run only when this call returns true.
            if(peeyush.toast(this, muthu, worlds.theres, worlds.maureen, worlds.albania)) {
                peeyush.opus(worlds.chorus);
                peeyush.coastal(worlds.kularanjan,this, worlds.vision, muthu);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.nabendu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_share) {
            Intent share_app = new Intent();
            share_app.setAction(Intent.ACTION_SEND);
            // The shared text is the stored web prefix followed by this app's package name. Its
            // MIME type comes from "recipes".
            share_app.putExtra(Intent.EXTRA_TEXT, dangerous+getPackageName() );
            share_app.setType(shareType);
            startActivity(share_app);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // Opens the link in the configured app if installed, otherwise falls back to the web address
    public void nations(Context context, String title) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(disabilities + title));

        boolean is = false;



        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resInfos = packageManager.queryIntentActivities(intent, 0);
        // Of the handlers that resolve the URI, only one from the package stored under "consulate"
        // is launched, and it is targeted explicitly.
        for (ResolveInfo resInfo : resInfos) {
            String packageName = resInfo.activityInfo.applicationInfo.packageName;
            if (packageName.equals(supermarket)) {
                is = true;
                ActivityInfo actInfo = resInfo.activityInfo;
                ComponentName name = new ComponentName(actInfo.applicationInfo.packageName, actInfo.name);
                // NEW_TASK lets the target open in its own task. CLEAR_TOP and
                // RESET_TASK_IF_NEEDED reuse that task instead of stacking copies.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(name);
                context.startActivity(intent);
                // Only the first matching handler is started.
                break;
            }
        }
        // The fallback uses the web prefix, not the app prefix, and leaves the choice of handler
        // to the system.
        try {
            if (!is) context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(dangerous + title)));
        } catch (ActivityNotFoundException e) {
            // With no handler for the address the tap does nothing.
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        peeyush.explains(requestCode, resultCode, data);
    }
}
