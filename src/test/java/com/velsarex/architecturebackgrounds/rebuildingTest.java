/*
 * Drives the rebuilding activity under Robolectric and checks the gallery, the set, save and share
 * buttons, the ad rules and the choice between the local and the database config. Most checks read
 * the private "discussed" preferences, where a start stores its table entries and counters.
 * storeConfig starts once so that "confess" exists, then rewrites it so that the next start reads
 * the changed rules. Wherever posted work such as a selection or a database read must finish
 * before an assertion, the test idles the main looper.
 */
package com.velsarex.architecturebackgrounds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.Gallery;
import android.widget.ImageView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class rebuildingTest {
	/**
	 * Read by AdRule as 5 shows since start and 5 in all, with the next four numbers 0, kularanjan
	 * "unit" and vision "screen"; tests put it into one of the awkward slots.
	 */
	static final String RULE = "5,5,0,0,0,0,unit,screen";

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static SharedPreferences prefs() {
		return app().getSharedPreferences("discussed", Context.MODE_PRIVATE);
	}

	/**
	 * Returns null for a key that no start has stored yet, so helpers built on it need a start
	 * first.
	 */
	static String table(String key) {
		return prefs().getString(key, null);
	}

	/**
	 * Long.parseLong throws NumberFormatException on null, so this fails if no start has stored
	 * "sbin".
	 */
	static long sbin() {
		return Long.parseLong(table("sbin"));
	}

	static ActivityController<rebuilding> start() {
		// setup takes the activity through create, start, post-create, resume and visible, as a
		// launch would.
		return Robolectric.buildActivity(rebuilding.class).setup();
	}

	/** Starts once for the table and the default config, then stores that config changed. */
	static void storeConfig(Consumer<module> change) {
		// The start stores the default config under "confess"; without it there would be no config
		// to change.
		start();
		module config = new Gson().fromJson(prefs().getString("confess", ""), module.class);
		config.receivable = sbin(); // no random slot clears "passionate"
		change.accept(config);
		// commit writes at once, so the next start reads the changed config.
		prefs().edit().putString("confess", new Gson().toJson(config)).commit();
	}

	static int wallpaperId(int position) {
		Resources res = app().getResources();
		// Takes the name at the gallery position from the enables array and looks it up as a
		// resource of the type stored under "batman".
		return res.getIdentifier(res.getStringArray(R.array.enables)[position], table("batman"), app().getPackageName());
	}

	static int wallpaperWidth(int position) {
		// Tests compare widths to tell which wallpaper a bitmap came from, without comparing
		// pixels.
		return BitmapFactory.decodeResource(app().getResources(), wallpaperId(position)).getWidth();
	}

	static void select(rebuilding screen, int position) {
		((Gallery) screen.findViewById(R.id.haashim)).setSelection(position);
		// Runs the selection callbacks posted to the main looper before the test checks their
		// effect.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void scroll(rebuilding screen) {
		Gallery gallery = screen.findViewById(R.id.haashim);
		// Asks the adapter for jaibhusana + 6 views; for a jaibhusana of 4, i runs from 0 to 9,
		// giving 10 calls.
		for (long i = 0; i <= Long.parseLong(table("jaibhusana")) + 5; i++) {
			gallery.getAdapter().getView(0, null, gallery);
		}
	}

	static DatabaseReference configNode() {
		// The two table entries are joined with no separator to make the node path.
		return FirebaseDatabase.getInstance().getReference(table("group") + table("crystals"));
	}

	static VersionedConfig remoteConfig() {
		// The one-element array lets the anonymous listener hand its snapshot out.
		final VersionedConfig[] read = new VersionedConfig[1];
		configNode().addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot snapshot) {
				read[0] = snapshot.getValue(VersionedConfig.class);
			}

			@Override
			public void onCancelled(DatabaseError error) {
			}
		});
		// The read is posted to the main looper, so read[0] stays null until the looper is idled;
		// it is also null when the node is absent.
		shadowOf(Looper.getMainLooper()).idle();
		return read[0];
	}

	static void installPlayServices() {
		// The Play services check answers SUCCESS only when the package manager knows
		// com.google.android.gms; without this call a start uses only the local config.
		PackageInfo info = new PackageInfo();
		info.packageName = "com.google.android.gms";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = info.packageName;
		shadowOf(app().getPackageManager()).installPackage(info);
	}

	@Test
	public void startLoadsTableAndShowsGallery() {
		// Set to 4 before the start, which is expected to reset it to 0.
		prefs().edit().putLong("faced", 4).commit();
		rebuilding screen = start().get();
		assertEquals(3, ((Gallery) screen.findViewById(R.id.haashim)).getCount());
		for (String key : new String[] {"sbin", "intervals", "kanchan", "cornell", "complete", "group", "pose", "peaks", "recipes"}) {
			assertTrue(key, prefs().contains(key));
		}
		// After a start, "basque" holds the same version as "sbin".
		assertEquals(sbin(), prefs().getLong("basque", 0));
		assertEquals(table("kanchan"), new Gson().fromJson(table("confess"), module.class).nand);
		assertEquals(0, prefs().getLong("faced", -1));
		assertEquals(1, prefs().getLong("paula", 0));
	}

	@Test
	public void selectingAnItemPreviewsItsWallpaper() throws Exception {
		rebuilding screen = start().get();
		select(screen, 2);
		ImageView bags = screen.findViewById(R.id.bags);
		// The preview may arrive after select returns, so this polls up to 100 times, 50 ms apart
		// (about 5 s), idling the looper each time until the width matches wallpaper 2.
		for (int i = 0; i < 100 && !(bags.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) bags.getDrawable()).getBitmap().getWidth() == wallpaperWidth(2)); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(wallpaperWidth(2), ((BitmapDrawable) bags.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void setMakesTheWallpaperCountsAndThanks() {
		rebuilding screen = start().get();
		long beach = prefs().getLong("beach", 0);
		select(screen, 1);
		screen.findViewById(R.id.luck).performClick();
		// Robolectric's WallpaperManager shadow keeps the bitmap that was set for FLAG_SYSTEM.
		Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(app())).getBitmap(WallpaperManager.FLAG_SYSTEM);
		assertEquals(wallpaperWidth(1), wallpaper.getWidth());
		// The start reset "faced" to 0, so one set makes it 1.
		assertEquals(1, prefs().getLong("faced", 0));
		assertEquals(beach + 1, prefs().getLong("beach", 0));
		assertEquals(zenith.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void saveAsksForStorageThenCopiesIntoDownloads() throws Exception {
		rebuilding screen = start().get();
		// Read after the start, so the later check counts only the two saves below.
		long exposition = prefs().getLong("exposition", 0);
		select(screen, 1);
		String name = app().getResources().getStringArray(R.array.enables)[1];
		// The expected path is built from the table entries around the name of wallpaper 1.
		File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
				table("destined") + table("tasmania") + name + table("barn") + table("angular"));

		screen.findViewById(R.id.chevatkodiyon).performClick();
		// Without the permission, the click only asks for it and writes nothing.
		assertTrue(shadowOf(screen).getLastRequestedPermission().requestedPermissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE));
		assertFalse(saved.exists());

		shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// Delivering the granted result saves once; the click below saves a second time, which is
		// why "chintya" ends at 2 and "exposition" grows by 2.
		screen.onRequestPermissionsResult(0, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
				new int[] {PackageManager.PERMISSION_GRANTED});
		screen.findViewById(R.id.chevatkodiyon).performClick(); // a second save replaces the file
		try (InputStream wallpaper = app().getResources().openRawResource(wallpaperId(1))) {
			assertArrayEquals(wallpaper.readAllBytes(), Files.readAllBytes(saved.toPath()));
		}
		// The first insert to the content resolver records the saved file's path under the column
		// tasmania + flooded.
		assertEquals(saved.getAbsolutePath(), shadowOf(app().getContentResolver()).getInsertStatements().get(0)
				.getContentValues().getAsString(table("tasmania") + table("flooded")));
		assertEquals(2, prefs().getLong("chintya", 0));
		assertEquals(exposition + 2, prefs().getLong("exposition", 0));
		assertEquals(zenith.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void shareSendsThePngThroughTheFileProvider() {
		// Granted before the start, so the share click needs no permission request.
		shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		rebuilding screen = start().get();
		screen.findViewById(R.id.data).performClick();
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals(table("nearly") + "/" + table("propane"), share.getType());
		assertEquals("content", uri.getScheme());
		assertEquals(app().getPackageName(), uri.getAuthority());
		assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		// The PNG sits in the cache directory under the "pose" folder; the default selection is
		// item 0, so its width matches wallpaper 0.
		File png = new File(new File(app().getCacheDir(), table("pose")), table("nearly") + table("barn") + table("propane"));
		assertTrue(uri.getPath().endsWith(png.getName()));
		assertEquals(wallpaperWidth(0), BitmapFactory.decodeFile(png.getPath()).getWidth());
	}

	@Test
	public void launchAdShowsUntilItsLimit() {
		// Launch-slot rule: at most 1 show since start and 5 in all.
		storeConfig(config -> config.awkward21 = "1,5,0,0,0,0,unit,screen");
		start();
		assertEquals(1, AdLayer.shownSinceStart(app(), table("complete")));
		// A second start runs in the same Application, so the since-start count stays 1 and the
		// total stays 1.
		start();
		assertEquals(1, AdLayer.shownSinceStart(app(), table("complete")));
		assertEquals(1, AdLayer.shownInAll(app(), table("complete")));
	}

	@Test
	public void slotAndNandRulesStopTheAds() {
		storeConfig(config -> {
			config.awkward21 = RULE;
			// With receivable at 0, the start sets "passionate" and "upward" to false and shows no
			// launch ad.
			config.receivable = 0;
		});
		start();
		assertFalse(prefs().getBoolean("passionate", true));
		assertFalse(prefs().getBoolean("upward", true));
		assertEquals(0, AdLayer.shownSinceStart(app(), table("complete")));

		storeConfig(config -> {
			config.awkward21 = RULE;
			// A nand equal to the "cornell" entry sets "upward" to true, and still no launch ad is
			// shown.
			config.nand = table("cornell");
		});
		start();
		assertTrue(prefs().getBoolean("upward", false));
		assertEquals(0, AdLayer.shownSinceStart(app(), table("complete")));
	}

	@Test
	public void scrollingShowsThePreloadedAd() {
		// awkward22 governs the preload for the "clarity" placement.
		storeConfig(config -> config.awkward22 = RULE);
		rebuilding screen = start().get();
		assertEquals(table("clarity"), AdLayer.preloadedPlacement);
		scroll(screen);
		assertEquals(1, AdLayer.shownSinceStart(app(), table("clarity")));
		// Showing the preloaded ad clears it.
		assertEquals("", AdLayer.preloadedPlacement);
	}

	@Test
	public void resumePreloadsAgainAndDestroyDropsIt() {
		storeConfig(config -> config.awkward22 = RULE);
		ActivityController<rebuilding> controller = start();
		scroll(controller.get());
		assertEquals("", AdLayer.preloadedPlacement);
		// Resuming preloads again, and destroying drops the preload.
		controller.pause().resume();
		assertEquals(table("clarity"), AdLayer.preloadedPlacement);
		controller.pause().stop().destroy();
		assertEquals("", AdLayer.preloadedPlacement);
	}

	@Test
	public void firstStartUploadsTheDefaults() {
		start();
		// Removing the local config and its version, and clearing the node, makes the next start
		// look like a first start.
		prefs().edit().remove("confess").remove("basque").commit();
		configNode().setValue(null);
		installPlayServices();
		start();
		VersionedConfig remote = remoteConfig();
		// The second start uploads the default config with version "sbin".
		assertEquals(sbin(), remote.antitrust);
		assertEquals(table("kanchan"), remote.nilay.nand);
		assertEquals(sbin(), prefs().getLong("basque", 0));
	}

	@Test
	public void remoteVersionDecidesWhichConfigApplies() {
		storeConfig(config -> { });
		module newer = new Gson().fromJson(table("confess"), module.class);
		newer.awkward22 = RULE;
		VersionedConfig remote = new VersionedConfig();
		// A remote version one above the local one is applied: "basque" takes it, and its
		// awkward22 starts the preload.
		remote.antitrust = sbin() + 1;
		remote.nilay = newer;
		configNode().setValue(remote);
		installPlayServices();
		start();
		assertEquals(sbin() + 1, prefs().getLong("basque", 0));
		assertEquals(RULE, new Gson().fromJson(table("confess"), module.class).awkward22);
		assertEquals(table("clarity"), AdLayer.preloadedPlacement);

		// A remote version of 999 is not taken: "basque" and awkward22 keep the values from the
		// version before.
		remote.antitrust = 999;
		remote.nilay.awkward22 = "";
		configNode().setValue(remote);
		start();
		assertEquals(sbin() + 1, prefs().getLong("basque", 0));
		assertEquals(RULE, new Gson().fromJson(table("confess"), module.class).awkward22);

		prefs().edit().putLong("basque", 200).commit(); // equal versions above 127 keep the local config
		remote.antitrust = 200;
		configNode().setValue(remote);
		start();
		assertEquals(RULE, new Gson().fromJson(table("confess"), module.class).awkward22);
	}

	@Test
	public void withoutPlayServicesTheLocalConfigApplies() {
		storeConfig(config -> config.awkward22 = RULE);
		// Without installPlayServices the check answers SERVICE_MISSING, so the local rule applies
		// and the node stays empty.
		configNode().setValue(null);
		start();
		assertEquals(table("clarity"), AdLayer.preloadedPlacement);
		assertNull(remoteConfig());
	}
}
