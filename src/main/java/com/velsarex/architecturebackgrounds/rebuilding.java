/*
 * Shows a gallery of bundled wallpaper images and lets the user set the selected one as the
 * wallpaper, save it to the Downloads folder or share it, while a stored config decides which ad
 * placements run. onCreate first decodes a raw resource into key/value strings in the "discussed"
 * preferences and reads them into fields. It then builds the gallery and compares a locally cached
 * config version with one in Firebase Realtime Database, uploading defaults or downloading the
 * remote config before applyConfig reads it. Those preferences are the shared state: the config
 * JSON under "confess", its version under "basque", and the counters and flags that the ad checks
 * and record methods read and update. Selecting a gallery item starts a background decode for the
 * large preview, and the adapter counts tiles built to decide when to show a preloaded ad.
 */
package com.velsarex.architecturebackgrounds;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

/**
 * Acts as its own gallery selection listener and as the click listener for the three buttons wired
 * in setupGallery.
 */
public class rebuilding extends Activity implements
		AdapterView.OnItemSelectedListener, View.OnClickListener {

	private Gallery gallery;
	private ImageView previewImage;
	/**
	 * Handle on the "discussed" preferences file, reassigned to a fresh getSharedPreferences
	 * handle after most writes.
	 */
	SharedPreferences prefs;
	/**
	 * One editor shared across methods; some methods replace it with prefs.edit() before writing,
	 * others reuse the one made earlier.
	 */
	SharedPreferences.Editor prefsEditor;
	/**
	 * The String fields below are filled in onCreate from preference keys written by
	 * loadStringTable; each falls back to emptyValue when its key is absent.
	 */
	String neurologyValue;
	String baseName;
	String nishitaValue;
	/**
	 * Fallback text parsed for the numeric keys "sbin" and "advantage"; it is itself read from
	 * "widespread".
	 */
	String numberDefault;
	/**
	 * Request code passed to requestPermissions; onRequestPermissionsResult does not check it and
	 * relies on pendingAction instead.
	 */
	int permissionRequest;
	String suffixA;
	String suffixB;
	String chooserTitle;
	String witchesValue;
	String clarityKey;
	String balbirValue;
	String expertValue;
	String moleculesValue;
	String completeKey;
	String headsetsValue;
	String servingsValue;
	String defaultNand;
	String emptyValue;
	String wishingValue;
	String textsValue;
	String muthuValue;
	String uclaValue;
	String imtiazValue;
	String expectedKey;
	String armsValue;
	String rootPath;
	String murariValue;
	String tasmaniaValue;
	String ilanValue;
	String dateColumn;
	/**
	 * localVersion comes from "basque" in preferences, remoteVersion from the "antitrust" child in
	 * the database; onCreate compares them to pick a config source.
	 */
	Long localVersion, remoteVersion;
	String cacheFolder;
	String mimeColumn;
	/**
	 * Counts getView calls since the last ad check; the adapter resets it to 0 each time it calls
	 * checkPrefetch.
	 */
	int scrollCount = 0;
	/**
	 * Parsed from "sbin"; used as the bound for the random slots and as the compress quality in
	 * shareImage.
	 */
	int qualityLimit;
	long advantageLimit;
	/**
	 * Version taken from "sbin": defaults are saved and uploaded under it, and offline a stored
	 * config is applied only when its version is at least this value.
	 */
	long sbinLimit;
	/**
	 * Number of onResume calls since onCreate; onResume does its ad work only from the second call
	 * on.
	 */
	long resumeCount;
	/**
	 * Number of checkPrefetch calls made by the adapter; 0 selects the removable threshold,
	 * anything higher the bindings threshold.
	 */
	long adjustCount;
	/**
	 * Random value from 1 to qualityLimit drawn once in each onCreate; applyConfig clears
	 * "passionate" when it is above config.receivable.
	 */
	long randomSlot;
	/**
	 * Resource type passed to getIdentifier whenever a wallpaper name is turned into a resource
	 * ID.
	 */
	String resourceType;
	/**
	 * Name of the last saved wallpaper, set by saveImageToDownloads and read by recordSelection to
	 * build the recorded path.
	 */
	String selectedName;
	String pathSeparator;
	String columnSuffix;
	String suffixC;
	/**
	 * Set to true once the version read from the database completes or is cancelled.
	 */
	boolean configLoaded;
	boolean centres = false;
	/**
	 * When true, onItemSelected still cancels a running decode but starts no new one.
	 */
	boolean suppressLoad = false;
	/**
	 * config holds the module last parsed from "confess"; mLocalConfig holds the default module
	 * built by saveLocalConfig and pushRemoteConfig.
	 */
	module config, mLocalConfig;
	/**
	 * remoteConfig is the versioned config read from the database, uploadedConfig the one written
	 * there, and localCache the one rebuilt from preferences in onCreate.
	 */
	VersionedConfig remoteConfig, uploadedConfig, localCache;
	FirebaseDatabase database;
	DatabaseReference dataRef;
	/**
	 * Action to resume once storage permission is granted: 1 saves to Downloads, 2 shares.
	 */
	int pendingAction;
	/**
	 * Bitmap currently in the preview; it is recycled when a newer decode replaces it.
	 */
	private Bitmap currentBitmap;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both counters start from 0 for each new activity instance.
		adjustCount = resumeCount = 0;
		prefs = getSharedPreferences("discussed", MODE_PRIVATE);
		prefsEditor = prefs.edit();	
		// Must run before the reads below, because it writes the keys they load; without those
		// keys every field holds emptyValue and the number parses below throw
		// NumberFormatException.
		loadStringTable();
		emptyValue = "";	
		numberDefault = prefs.getString("widespread", emptyValue);
		wishingValue = prefs.getString("wishing", emptyValue);
		imtiazValue = prefs.getString("imtiaz", emptyValue);
		witchesValue = prefs.getString("witches", emptyValue);
		murariValue = prefs.getString("murarilal", emptyValue);
		textsValue = prefs.getString("mariana", emptyValue);
		completeKey = prefs.getString("complete", emptyValue);
		clarityKey = prefs.getString("clarity", emptyValue);
		balbirValue = prefs.getString("balbir", emptyValue);
		armsValue = prefs.getString("arms", emptyValue);
		nishitaValue = prefs.getString("nishita", emptyValue);
		expertValue = prefs.getString("expert", emptyValue);
		muthuValue = prefs.getString("muthu", emptyValue);
		moleculesValue = prefs.getString("molecules", emptyValue);
		rootPath = prefs.getString("group", emptyValue);
		servingsValue = prefs.getString("servings", emptyValue);
		uclaValue = prefs.getString("ucla", emptyValue);
		expectedKey = prefs.getString("cornell", emptyValue);
		defaultNand = prefs.getString("kanchan", emptyValue);
		headsetsValue = prefs.getString("headsets", emptyValue);
		baseName = prefs.getString("nearly", emptyValue);
		cacheFolder = prefs.getString("pose", emptyValue);
		suffixA = prefs.getString("barn", emptyValue);
		tasmaniaValue = prefs.getString("tasmania", emptyValue);
		neurologyValue = prefs.getString("neurology", emptyValue);
		pathSeparator = prefs.getString("shridhar", emptyValue);
		suffixC = prefs.getString("propane", emptyValue);
		suffixB = prefs.getString("angular", emptyValue);
		columnSuffix = prefs.getString("flooded", emptyValue);
		dateColumn = prefs.getString("financials", emptyValue);
		mimeColumn = prefs.getString("barrels", emptyValue);
		wishingValue = prefs.getString("wishing", emptyValue);
		ilanValue = prefs.getString("ilanthirayan", emptyValue);
		resourceType = prefs.getString("batman", emptyValue);
		chooserTitle = prefs.getString("olive", emptyValue);		
		// "sbin" and "advantage" fall back to numberDefault; if both a key and "widespread" are
		// missing, parsing the empty text throws.
		sbinLimit = Long.parseLong(prefs.getString("sbin", numberDefault));
		advantageLimit = Long.parseLong(prefs.getString("advantage", numberDefault));
		// qualityLimit parses the same "sbin" text, so it equals sbinLimit whenever that value
		// fits in an int.
		qualityLimit = Integer.parseInt(prefs.getString("sbin", numberDefault));
		qualityLimit = Integer.parseInt(prefs.getString("sbin", numberDefault));
		try {
			getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		scrollCount = 0;
		// AdLayer is set up here, before applyConfig, the adapter or onResume can query it.
		AdLayer.init(this);
		// nextInt needs a positive bound, so qualityLimit must be at least 1; with qualityLimit 10
		// the slot falls between 1 and 10.
		randomSlot = new Random().nextInt(qualityLimit) + 1;
		prefsEditor = prefs.edit();
		// Copies the "mariana" value into "texts", which onResume later compares against
		// uclaValue.
		prefsEditor.putString("texts", textsValue);
		// "paula" counts launches across runs, while "faced", "chintya" and "tungsten" are reset
		// to 0 by multiplying by zero, so the record methods count from 0 within each launch.
		prefsEditor.putLong("paula", prefs.getLong("paula", 0) + 1);		
		prefsEditor.putLong("faced", prefs.getLong("faced", 0) * 0);
		prefsEditor.putLong("chintya", prefs.getLong("chintya", 0) * 0);
		prefsEditor.putLong("tungsten", prefs.getLong("tungsten", 0) * 0);		

		// Stores one random value from 1 to qualityLimit for each placement key, under "langley"
		// followed by the key; if two keys are equal, the later write wins.
		prefsEditor.putLong("langley" + witchesValue, new Random().nextInt(qualityLimit) + 1);
		prefsEditor.putLong("langley" + murariValue, new Random().nextInt(qualityLimit) + 1);		
		prefsEditor.putLong("langley" + completeKey, new Random().nextInt(qualityLimit) + 1);
		prefsEditor.putLong("langley" + clarityKey, new Random().nextInt(qualityLimit) + 1);	
		prefsEditor.putLong("langley" + armsValue, new Random().nextInt(qualityLimit) + 1);
		prefsEditor.putLong("langley" + nishitaValue, new Random().nextInt(qualityLimit) + 1);
		prefsEditor.putLong("langley" + muthuValue, new Random().nextInt(qualityLimit) + 1);	
		prefsEditor.putLong("langley" + moleculesValue, new Random().nextInt(qualityLimit) + 1);				

		// "passionate" allows ads by default and applyConfig may clear it; "upward" starts false
		// and is set only when config.nand matches expectedKey, and it gates the error toasts
		// below.
		prefsEditor.putBoolean("passionate", true);
		prefsEditor.putBoolean("upward", false);		
		prefsEditor.putString("improving", prefs.getString("ilancheliyan", emptyValue));
		// apply writes to disk in the background but updates the in-memory values at once, so the
		// reads that follow see them.
		prefsEditor.apply();
		prefs = getSharedPreferences("discussed", MODE_PRIVATE);		
		// Builds the layout and gallery before the config step, so the wallpapers appear even when
		// no config is ever applied.
		setupGallery();
		Gson gson = new Gson();
		// The config is stored as JSON under "confess"; a value equal to emptyValue means none has
		// been stored yet.
		String json = prefs.getString("confess", emptyValue);
		localCache = new VersionedConfig();
		localVersion = 0L;
		// check if we have a local config version
		if (!json.equals(emptyValue)) {
			// Rebuilds the cached config together with its version; a missing "basque" gives
			// version 0.
			localCache.nilay = gson.fromJson(json, module.class);
			localVersion = prefs.getLong("basque", 0);
			localCache.antitrust = localVersion;
		}
		// no local config yet: store the defaults
		if (localVersion == 0) {
			// With no stored config, the defaults from the string table are saved under version
			// sbinLimit, and localVersion becomes sbinLimit so the offline checks below pass.
			saveLocalConfig();
			localVersion = sbinLimit;
		}
		// Offline, without Play services, or when an exception is thrown below, the stored config
		// is applied only if its version is at least sbinLimit.
		if (isNetworkAvailable()) {
			try {
				if (isPlayServicesAvailable(this)) {
					remoteVersion = null;					
					database = FirebaseDatabase.getInstance();					
					// Points at the same "antitrust" version child that the one-time listener
					// below reads.
					dataRef = database.getReference(rootPath + prefs.getString("crystals", emptyValue)).child("antitrust");
					configLoaded = false;
					// gets the remote version
					database.getReference(
							rootPath
									+ prefs.getString("crystals", emptyValue))
							.child("antitrust")
							.addListenerForSingleValueEvent(
									new ValueEventListener() {
										@Override
										public void onDataChange(
												DataSnapshot responseSnapshot) {
											// Reached even when the node holds no value, so the
											// flag means only that the read finished.
											configLoaded = true;
											remoteVersion = responseSnapshot
													.getValue(Long.class);
											// No version in the database: the defaults are
											// uploaded under sbinLimit and that is taken as the
											// remote version.
											if (remoteVersion == null) {
												pushRemoteConfig();
												remoteVersion = sbinLimit;
											}
											// Matching versions use the cached config without a
											// download. Example: local 5 and remote 5 apply at
											// once, while local 5 and remote 6 fetch the remote
											// config.
											if (remoteVersion.equals(localVersion)) {
												applyConfig();
											} else {
												// A remote version of 999 keeps a local config whose
												// version is at least sbinLimit instead of
												// downloading. Example: sbinLimit 3, local 4, remote
												// 999 applies the local config; local 2 would fetch.
												if (remoteVersion == 999
														&& localVersion >= sbinLimit) {											
													applyConfig();
												} else {
													fetchRemoteConfig();
												}
											}
										}
										@Override
										public void onCancelled(
												DatabaseError databaseError) {
											// A cancelled read still counts as finished; the error
											// text is shown only while "upward" is set.
											configLoaded = true;
											if (getSharedPreferences(
													"discussed", MODE_PRIVATE)
													.getBoolean("upward",
															false)) {
												Toast.makeText(
														rebuilding.this,
														databaseError
																.getMessage(),
														Toast.LENGTH_LONG)
														.show();
											}
											// Falls back to the cached config only when its
											// version is at least sbinLimit.
											if (localVersion >= sbinLimit) {
												applyConfig();
											}
										}
									});
				} else {				
					// Play services missing: the "turning" toast shows only while "upward" is set,
					// then the same version check decides whether to apply the cached config.
					if (getSharedPreferences("discussed", MODE_PRIVATE).getBoolean(
							"upward", false)) {
						Toast.makeText(
								rebuilding.this,
								"turning",
								Toast.LENGTH_LONG).show();
					}
					if (localVersion >= sbinLimit) {
						applyConfig();
					}
				}
			} catch (Exception e) {			
				// Any exception while reaching the database is reported only while "upward" is
				// set, then handled like the offline case.
				if (getSharedPreferences("discussed", MODE_PRIVATE).getBoolean("upward",
						false)) {
					Toast.makeText(rebuilding.this, e.getMessage(),
							Toast.LENGTH_LONG).show();
				}
				if (localVersion >= sbinLimit) {
					applyConfig();
				}
			}
		} else {
			if (localVersion >= sbinLimit) {
				applyConfig();
			}
		}
	}

	/**
	 * The result arrives in onRequestPermissionsResult, which performs the action stored in
	 * pendingAction.
	 */
	private void requestStoragePermission() {
		ActivityCompat.requestPermissions(this, new String[] {
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequest);
	}

	/**
	 * Builds the default module from string-table values, wraps it with version sbinLimit and
	 * writes it over the whole node at rootPath plus "crystals", replacing both the version child
	 * and the config. It needs database to be set, so it can only be used after onCreate has
	 * created it.
	 */
	private void pushRemoteConfig() {
		mLocalConfig = new module();
		// Each numeric default is parsed from a string; a missing key gives emptyValue and
		// parseLong throws.
		mLocalConfig.receivable = Long.parseLong(prefs.getString("intervals",
				emptyValue));
		mLocalConfig.fortress = 0;
		mLocalConfig.removable = Long.parseLong(prefs.getString("jaibhusana",
				emptyValue));

		mLocalConfig.bindings = Long.parseLong(prefs.getString("identify",
				emptyValue));
		mLocalConfig.yaalvendan = Long.parseLong(prefs
				.getString("loving", emptyValue));
		mLocalConfig.sensual = prefs.getString("debian", emptyValue);
		mLocalConfig.heavily = prefs.getString("belmont", emptyValue);
		mLocalConfig.motorola = prefs.getString("adaptation", emptyValue);
		mLocalConfig.nand = defaultNand;
		// All eight rule strings start empty; applyConfig builds an AdRule from two of them.
		mLocalConfig.awkward11 = emptyValue;
		mLocalConfig.awkward12 = emptyValue;
		mLocalConfig.awkward21 = emptyValue;
		mLocalConfig.awkward22 = emptyValue;		
		mLocalConfig.awkward31 = emptyValue;		
		mLocalConfig.awkward32 = emptyValue;
		mLocalConfig.awkward41 = emptyValue;
		mLocalConfig.awkward42 = emptyValue;
		uploadedConfig = new VersionedConfig();
		uploadedConfig.antitrust = sbinLimit;
		uploadedConfig.nilay = mLocalConfig;
		database.getReference(
				rootPath + prefs.getString("crystals", emptyValue)).setValue(
				uploadedConfig);
	}

	/**
	 * Builds the same default module as pushRemoteConfig and stores it as JSON under "confess",
	 * with version sbinLimit under "basque", using the editor created in onCreate.
	 */
	private void saveLocalConfig() {
		mLocalConfig = new module();
		mLocalConfig.receivable = Long.parseLong(prefs.getString("intervals",
				emptyValue));
		mLocalConfig.fortress = 0;
		mLocalConfig.removable = Long.parseLong(prefs.getString("jaibhusana",
				emptyValue));
		mLocalConfig.bindings = Long.parseLong(prefs.getString("identify",
				emptyValue));
		mLocalConfig.yaalvendan = Long.parseLong(prefs
				.getString("loving", emptyValue));
		mLocalConfig.sensual = prefs.getString("debian", emptyValue);
		mLocalConfig.heavily = prefs.getString("belmont", emptyValue);
		mLocalConfig.motorola = prefs.getString("adaptation", emptyValue);
		mLocalConfig.nand = defaultNand;
		mLocalConfig.awkward11 = emptyValue;
		mLocalConfig.awkward12 = emptyValue;
		mLocalConfig.awkward21 = emptyValue;
		mLocalConfig.awkward22 = emptyValue;
		mLocalConfig.awkward31 = emptyValue;
		mLocalConfig.awkward32 = emptyValue;
		mLocalConfig.awkward41 = emptyValue;
		mLocalConfig.awkward42 = emptyValue;
		Gson gson = new Gson();
		String json = gson.toJson(mLocalConfig);
		prefsEditor.putLong("basque", sbinLimit);
		prefsEditor.putString("confess", json);
		prefsEditor.apply();
		prefs = getSharedPreferences("discussed", MODE_PRIVATE);
	}

	/**
	 * Reads the whole node once. On success it replaces the cached JSON and version with the
	 * remote ones and applies them; a null value changes nothing, and a cancelled read only shows
	 * a toast, so no config is applied in that launch.
	 */
	private void fetchRemoteConfig() {
		database.getReference(
				rootPath + prefs.getString("crystals", emptyValue))
				.addListenerForSingleValueEvent(new ValueEventListener() {
					@Override
					public void onDataChange(DataSnapshot responseSnapshot) {
						remoteConfig = null;
						remoteConfig = responseSnapshot
								.getValue(VersionedConfig.class);
						if (remoteConfig != null) {
							prefsEditor = prefs.edit();
							Gson gson = new Gson();
							// Only the module part is stored as JSON and its version goes to
							// "basque" separately, in the same layout saveLocalConfig writes.
							String json = gson.toJson(remoteConfig.nilay);
							prefsEditor.putString("confess", json);
							prefsEditor.putLong("basque",
									remoteConfig.antitrust);
							prefsEditor.apply();
							prefs = getSharedPreferences("discussed", MODE_PRIVATE);
							applyConfig();
						}
					}
					@Override
					public void onCancelled(DatabaseError databaseError) {
						Toast.makeText(rebuilding.this, "gibson",
								Toast.LENGTH_LONG).show();
					}
				});
	}

	/**
	 * Parses the cached config from "confess" and decides which ads may run; it expects "confess"
	 * to hold a stored config, because the field reads below need a non-null result.
	 */
	private void applyConfig() {
		prefs.getString("confess", emptyValue);
		Gson gson = new Gson();
		String json = prefs.getString("confess", emptyValue);
		config = gson.fromJson(json, module.class);
		// Samples launches: with receivable 30 and qualityLimit 100, slots 31 to 100 clear
		// "passionate", so about 70 in 100 launches get no ads. onCreate sets "passionate" to true
		// before this runs, so the decision is made fresh on each launch.
		if (randomSlot > config.receivable) {
			prefsEditor.putBoolean("passionate", false);
			prefsEditor.apply();
			prefs = getSharedPreferences("discussed", MODE_PRIVATE);
		}
		// When nand matches expectedKey, only "upward" is set and no ad logic runs; otherwise the
		// two rules below are checked.
		if (config.nand.equals(expectedKey)) {
			prefsEditor.putBoolean("upward", true);
			prefsEditor.apply();
			prefs = getSharedPreferences("discussed", MODE_PRIVATE);
		} else {	
			// A null field becomes empty before it is parsed by AdRule.
			if (config.awkward21 == null) config.awkward21 = "";
			// The rule from awkward21 controls the completeKey placement, which is shown right
			// away rather than preloaded.
			AdRule launchRule = new AdRule(
					config.awkward21);
			// All four conditions must hold: both AdLayer counts below the AdRule limits,
			// "conversely" below 1, and "passionate" still set.
			if (AdLayer.shownSinceStart(
					this, completeKey) < launchRule.maxShownSinceStart
					&& AdLayer
							.shownInAll(this,
									completeKey) < launchRule.maxShownInAll
					&& prefs.getLong("conversely", 0) < 1
					&& prefs.getBoolean("passionate", false)) {
				// Shows an ad only if AdLayer reports one for completeKey under the rule's
				// parameters; opus receives the rule's chorus value before show is called.
				if (AdLayer
						.hasAd(this, completeKey,
								launchRule.theres,
								launchRule.maureen,
								launchRule.albania)) {			
					AdLayer.opus(launchRule.chorus);
					AdLayer.show(
							launchRule.kularanjan,
							rebuilding.this,
							launchRule.vision,
							completeKey);
				}
			}
			if (config.awkward22 == null) config.awkward22 = "";
			// The rule from awkward22 controls the clarityKey placement; here it is only
			// preloaded, and checkPrefetch and onResume work with that preload later.
			AdRule preloadRule = new AdRule(
					config.awkward22);
			if (AdLayer.shownSinceStart(
					rebuilding.this,
					clarityKey) < preloadRule.maxShownSinceStart
					&& AdLayer
							.shownInAll(
									rebuilding.this,
									clarityKey) < preloadRule.maxShownInAll
					&& prefs.getLong(
							"conversely", 0) < 1
					&& prefs.getBoolean(
							"passionate", false)) {
				AdLayer.opus(
						preloadRule.chorus);
				AdLayer.preload(
						preloadRule.kularanjan,
						rebuilding.this,
						clarityKey);
			}
		}
	}

	/**
	 * Checks only the write permission, which is also the one onRequestPermissionsResult reads
	 * first.
	 */
	public boolean hasStoragePermission() {
		int result = ContextCompat.checkSelfPermission(
				this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		return result == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * @param mCurrentBitmap
	 * The current bitmap
	 */
	static void setCurrentBitmap(rebuilding instance,
                                 Bitmap mCurrentBitmap) {
		// Static helper through which the inner task sets the outer activity's field; the caller
		// recycles the old bitmap before calling it.
		instance.currentBitmap = mCurrentBitmap;
	}

	/**
	 * @param mLoadTask
	 * The AsyncTask object to be used
	 */
	static void setLoadTask(rebuilding instance,
                            WallpaperLoadTask mLoadTask) {
		// Set to null when a decode finishes, so onItemSelected and onDestroy see no running task.
		instance.loadTask = mLoadTask;
	}

	/**
	 * Implementation of AsyncTask, to fetch the data in the background away from
	 * the UI thread.
	 */
	class WallpaperLoadTask extends AsyncTask<Integer, Void, Bitmap> {
		/**
		 * Kept so cancelLoad can abort a decode that is already running, through
		 * requestCancelDecode.
		 */
		BitmapFactory.Options mOptions;
		rebuilding mActivity;

		WallpaperLoadTask(rebuilding activity) {
			mActivity = activity;
			mOptions = new BitmapFactory.Options();
			// Decodes at full 32-bit colour with no dithering, so the preview keeps the image's
			// own colours.
			mOptions.inDither = false;
			mOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
		}

		/**
		 * Aborts the bitmap decode in progress and cancels the task, interrupting its thread.
		 */
		void cancelLoad() {
			mOptions.requestCancelDecode();
			super.cancel(true);
		}

		@Override
		protected Bitmap doInBackground(Integer... params) {
			// Skips the decode when the task was cancelled before it started.
			if (isCancelled()) return null;
			try {
				// params[0] is the gallery position and indexes wallpaperIds, the full-size
				// images, not the thumbnails.
				return BitmapFactory.decodeResource(mActivity.getResources(), mActivity.wallpaperIds.get(params[0]), mOptions);
			} catch (OutOfMemoryError e) {
				// A large image that runs out of memory yields null, which onPostExecute ignores,
				// so the old preview stays.
				return null;
			}
		}
		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (bitmap == null) {
				return;
			}
			// A bitmap from a cancelled decode is recycled rather than shown.
			if (isCancelled() || mOptions.mCancel) {
				bitmap.recycle();
			} else {
				// The previous preview bitmap is recycled before the new one takes its place, so
				// only one full-size preview is kept.
				if (mActivity.currentBitmap != null) mActivity.currentBitmap.recycle();
				ImageView imageView = mActivity.previewImage;
				imageView.setImageBitmap(bitmap);
				setCurrentBitmap(mActivity, bitmap);

				Drawable drawable = imageView.getDrawable();
				drawable.setFilterBitmap(true);
				drawable.setDither(true);

				imageView.postInvalidate();

				setLoadTask(mActivity, null);
			}
		}
	}

	/**
	 * A gallery position picks a tile from thumbIds and the full image for preview, wallpaper,
	 * save and share from wallpaperIds.
	 */
	private ArrayList<Integer> wallpaperIds, thumbIds;
	private WallpaperLoadTask loadTask;

	/**
	 * Base gallery adapter
	 */
	private class ImageAdapter extends BaseAdapter {
		/**
		 * The activity whose thumbIds and scroll counters this adapter reads and updates.
		 */
		rebuilding mActivity;
		/**
		 * Layout inflater
		 */
		private LayoutInflater mInflater;
		/**
		 * Constructor
		 *
		 * @param activity
		 *            The calling activity
		 */
		ImageAdapter(rebuilding activity) {
			mActivity = activity;
			mInflater = activity.getLayoutInflater();
		}
		@Override
		public int getCount() {
			// The gallery length is the number of thumbnail resources that were found.
			return mActivity.thumbIds.size();
		}
		@Override
		public Object getItem(int position) {
			// Items are identified by position alone; the resource ID is looked up in getView.
			return position;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		/**
		 * @param position
		 *            The position of the item to display
		 * @param convertView
		 *            The view to convert
		 * @param parent
		 *            The parent view
		 * @return A view containing the image
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {			

			// Each tile built counts as scrolling, and the config is parsed again from "confess"
			// on every call.
			scrollCount++;
			Gson gson = new Gson();
			json = prefs.getString("confess", emptyValue);			
			config = gson.fromJson(json, module.class);
			// A null config, meaning nothing is cached yet, skips the ad check.
			if(config != null){
				// The first trigger uses removable with an offset of 5, later ones use bindings.
				// Example: removable 10 fires on the 16th call, since 16 - 5 > 10; after the
				// reset, bindings 20 fires on the 21st call.
				if(adjustCount == 0) {
					if((mActivity.scrollCount-5) > config.removable){				
						mActivity.checkPrefetch();
						mActivity.scrollCount = 0;	
						adjustCount ++;
					}
				} else {
					if(mActivity.scrollCount > config.bindings){				
						mActivity.checkPrefetch();
						mActivity.scrollCount = 0;	
						adjustCount ++;
					}
				}
			}
			ImageView imageView;
			if (convertView == null) {
				// Reuses convertView when the gallery offers one; otherwise it inflates
				// R.layout.bauer, whose root must be an ImageView for the cast.
				imageView = (ImageView) mInflater.inflate(R.layout.bauer, parent, false);
			} else {
				imageView = (ImageView) convertView;
			}
			int wallpaperId = mActivity.thumbIds.get(position);
			imageView.setImageResource(wallpaperId);
			Drawable drawable = imageView.getDrawable();
			// Dithering is set when the resource gives a drawable; otherwise the failure is logged
			// and the empty view is still returned.
			if (drawable != null) {
				drawable.setDither(true);
			} else {
				Log.e("persuasion", String.format(
						"preacher", wallpaperId, position));
			}
			return imageView;
		}
	}

	/**
	 * @param index
	 *            The index of the wallpaper to set
	 */
	private void applyWallpaper(int index) {
		// Sets the system wallpaper from the full-size raw resource; recordWallpaperSet runs only
		// when setWallpaper did not throw, so a failed set is not counted.
		try {
			setWallpaper(getResources().openRawResource(wallpaperIds.get(index)));
			setResult(RESULT_OK);
			recordWallpaperSet();
		} catch (IOException e) {
			Log.e("cautious", e.getMessage());
		}
	}

	/**
	 * JSON text of the config, shared by getView and checkPrefetch.
	 */
	private String json;

	/**
	 * Shows the ad preloaded for clarityKey when the same limits as applyConfig's preload rule
	 * still hold, AdLayer has an ad and a preload is ready; otherwise nothing happens. It expects
	 * "confess" to hold a config, and getView calls it only after a non-null parse.
	 */
	private void checkPrefetch() {
		json = prefs.getString("confess", emptyValue);
		Gson gson = new Gson();
		config = gson.fromJson(json, module.class);
		if (config.awkward22 == null) config.awkward22 = "";
		AdRule preloadRule = new AdRule(
				config.awkward22);
		if (AdLayer.shownSinceStart(
				this, clarityKey) < preloadRule.maxShownSinceStart
				&& AdLayer
						.shownInAll(this,
								clarityKey) < preloadRule.maxShownInAll
				&& prefs.getLong("conversely", 0) < 1
				&& prefs.getBoolean("passionate", false)) {
			if (AdLayer.hasAd(this,
					clarityKey,
					preloadRule.theres,
					preloadRule.maureen,
					preloadRule.albania)) {
				if (AdLayer.hasPreloaded(this)) {
					AdLayer.showPreloaded(this,
							preloadRule.vision,
							clarityKey);
				}
			}
		}
	}

	/**
	 * Load the list of thumbnails and Resource ID's to use
	 */
	private void collectResourceIds(Resources res, String packageName,
			int wallpapersResourceId, int thumbsResourceId) {
		// Each array lists resource names; getIdentifier turns a name into an ID of type
		// resourceType in this package and returns 0 when none exists.
		String[] wallpapers = res.getStringArray(wallpapersResourceId);
		for (String wallpaper : wallpapers) {
			int iconId = res.getIdentifier(wallpaper, resourceType, packageName);
			// skip names without a matching resource
			if (iconId != 0) {
				wallpaperIds.add(iconId);
			}
		}
		String[] thumbs = res.getStringArray(thumbsResourceId);
		for (String thumb : thumbs) {
			int iconId = res.getIdentifier(thumb, resourceType, packageName);
			// skip names without a matching resource
			if (iconId != 0) {
				thumbIds.add(iconId);
			}
		}
	}

	/**
	 * Creates both lists and fills them from R.array.enables for the full images and
	 * R.array.antennas for the thumbnails; saveImageToDownloads also reads enables by position for
	 * the file name.
	 */
	private void loadThumbIds() {
		thumbIds = new ArrayList<>(24);
		wallpaperIds = new ArrayList<>(24);
		String packageName = getApplication().getPackageName();
		Resources res = getResources();
		collectResourceIds(res, packageName, R.array.enables,
				R.array.antennas);
	}

	// record wallpaper set
	public void recordWallpaperSet() {
		// Each wallpaper set bumps both counters, and then zenith is opened.
		prefsEditor = prefs.edit();
		// Copies the "seam" value into "apis" before zenith opens.
		prefsEditor.putString("apis", prefs.getString("seam", emptyValue));
		// "faced" is reset to 0 each launch in onCreate, while "beach" keeps growing across
		// launches.
		prefsEditor.putLong("faced", prefs.getLong("faced", 0) + 1);
		prefsEditor.putLong("beach", prefs.getLong("beach", 0) + 1);
		prefsEditor.apply();
		prefs = getSharedPreferences("discussed", MODE_PRIVATE);
		// zenith opens after every successful wallpaper set.
		Intent thankIntent = new Intent(this, zenith.class);
		startActivity(thankIntent);
	}

	// record download of wallpaper
	public void recordSelection() {
		// Each save bumps both counters. It records the same path that saveImageToDownloads
		// writes, built from the same parts, and then opens zenith.
		prefsEditor = prefs.edit();
		prefsEditor.putString("apis", prefs.getString("abby", emptyValue) + prefs.getString("destined", emptyValue) + tasmaniaValue
				+ selectedName + suffixA + suffixB);
		// "chintya" is reset to 0 each launch in onCreate, while "exposition" keeps growing across
		// launches.
		prefsEditor.putLong("chintya", prefs.getLong("chintya", 0) + 1);
		prefsEditor.putLong("exposition", prefs.getLong("exposition", 0) + 1);
		prefsEditor.apply();
		prefs = getSharedPreferences("discussed", MODE_PRIVATE);
		Intent thankIntent = new Intent(this, zenith.class);
		startActivity(thankIntent);
	}

	/**
	 * Every button acts on the gallery's current selection: luck sets the wallpaper, chevatkodiyon
	 * saves it, data shares it.
	 */
	@Override public void onClick(View view) {
		switch (view.getId()) {
			case R.id.luck:
				applyWallpaper(gallery.getSelectedItemPosition());
				break;
			case R.id.chevatkodiyon:
				// From Android 6.0 storage access is granted at runtime; without it the action is
				// stored in pendingAction and carried out in onRequestPermissionsResult. Older
				// versions grant it at install.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					if (hasStoragePermission()) {
						saveImageToDownloads(gallery.getSelectedItemPosition());
						// saveImageToDownloads catches its own IOException, so this runs once that
						// method returns.
						recordSelection();
					} else {
						pendingAction = 1;
						requestStoragePermission();
					}
				} else {
					saveImageToDownloads(gallery.getSelectedItemPosition());
					recordSelection();
				}
				break;
			case R.id.data:
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					if (hasStoragePermission()) {
						shareImage(gallery.getSelectedItemPosition());
					} else {
						pendingAction = 2;
						requestStoragePermission();
					}
				} else {
					shareImage(gallery.getSelectedItemPosition());
				}
				break;
		}
	}

	/**
	 * Write the wallpaper to the cache folder and share it
	 *
	 * @param position
	 *            The current gallery position
	 */
	private void shareImage(int position) {
		// Decodes the full image, writes it as PNG into a cache subfolder, then shares it through
		// FileProvider with read access granted to the receiving app.
		Bitmap bitmap = BitmapFactory.decodeStream(getResources()
				.openRawResource(wallpaperIds.get(position)));
		try {
			File thumbnailDir = new File(getCacheDir(), cacheFolder);
			thumbnailDir.mkdirs();
			// The file name is baseName + suffixA + suffixC, joined to the folder by
			// pathSeparator; the URI below rebuilds the same name, so the two must stay in step.
			File thumbnail = new File(thumbnailDir + pathSeparator + baseName + suffixA + suffixC);
			FileOutputStream thumbnailStream = new FileOutputStream(thumbnail);
			// PNG is lossless, so the quality argument has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, qualityLimit, thumbnailStream);
			thumbnailStream.close();
		} catch (IOException e) {
			// A failed write returns before the share, so no intent points at a missing file.
			e.printStackTrace();
			return;
		}
		File toUpload = new File(getCacheDir(), cacheFolder);
		// The authority must match a FileProvider declared for this package whose paths cover the
		// cache folder, or getUriForFile throws IllegalArgumentException.
		Uri uri = FileProvider.getUriForFile(this,
				"com.velsarex.architecturebackgrounds", new File(toUpload, baseName + suffixA + suffixC));
		if (uri != null) {
			Intent share = new Intent();
			share.setAction(Intent.ACTION_SEND);
			share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			// The MIME type comes from the provider, based on the file's extension.
			share.setDataAndType(uri, getContentResolver().getType(uri));
			share.putExtra(Intent.EXTRA_STREAM, uri);
			// Lets the user pick the target app, with chooserTitle as the dialog title.
			startActivity(Intent.createChooser(share, chooserTitle));
		}
	}

	/**
	 * Drops any preloaded ad and cancels an unfinished decode so it cannot update views after the
	 * activity is gone.
	 */
	@Override
	protected void onDestroy() {
		AdLayer.dropPreloaded(
				rebuilding.this);
		super.onDestroy();
		if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadTask.cancel(true);
			loadTask = null;
		}
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position,
			long id) {
		// The decode for the previous selection is cancelled first, so fast selection changes
		// leave only the newest task running.
		if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadTask.cancelLoad();
		}
		// loadTask keeps the new task so the next selection or onDestroy can cancel it.
		if (!suppressLoad) {
			loadTask = (WallpaperLoadTask) new WallpaperLoadTask(this)
					.execute(position);
		}
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}

	/**
	 * The first call, which follows onCreate, only counts. From the second call on, the preload
	 * rule's limits are checked and an ad is preloaded for clarityKey.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		prefs = getSharedPreferences("discussed", MODE_PRIVATE);
		// resumeCount tells the first resume after onCreate apart from returns to the activity,
		// for example after zenith.
		resumeCount = resumeCount + 1;

		prefs.getString("texts", emptyValue).equals(imtiazValue);
		boolean shouldShow = false;
		if (resumeCount > 1) {
			if (resumeCount == 2) {
				if (prefs.getString("texts", emptyValue).equals(
						uclaValue)) {
				} else {
					shouldShow = prefs.getString("texts", emptyValue).equals(
							uclaValue);
				}
				shouldShow = true;
			}
			if (resumeCount > 2) {
				shouldShow = true;
			}			
			if (shouldShow) {
				if (config.awkward22 == null) config.awkward22 = "";
				AdRule preloadRule = new AdRule(
						config.awkward22);
				if (AdLayer.shownSinceStart(
						this, clarityKey) < preloadRule.maxShownSinceStart
						&& AdLayer
								.shownInAll(this,
										clarityKey) < preloadRule.maxShownInAll
						&& prefs.getLong("conversely", 0) < 1
						&& prefs.getBoolean("passionate", false)) {
					// A preload held for a different placement is dropped and replaced with one
					// for clarityKey; with nothing preloaded, one is requested.
					if (AdLayer.hasPreloaded(this)) { 
						// When hasPreloaded holds, the show is skipped if preloadedPlacement
						// already equals clarityKey.
						if (!AdLayer.preloadedPlacement.equals(clarityKey)) {
							AdLayer.dropPreloaded(this);
							AdLayer.opus(preloadRule.chorus);
							AdLayer.preload(preloadRule.kularanjan,
									rebuilding.this,
									clarityKey);
						}
					} else {
						AdLayer.opus(preloadRule.chorus);
						AdLayer.preload(preloadRule.kularanjan,
								rebuilding.this,
								clarityKey);
					}
				}
			}
			if (!shouldShow) {
				finish();
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		// Only the first result is checked, which is the write permission listed first in
		// requestStoragePermission; on denial nothing runs and pendingAction keeps its value.
		if (grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			if (pendingAction == 1) {
				saveImageToDownloads(gallery.getSelectedItemPosition());
				recordSelection();
			}
			if (pendingAction == 2) {
				shareImage(gallery.getSelectedItemPosition());
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent){
		// Forwards results to AdLayer, which may have started activities for its ads.
		AdLayer.onActivityResult(requestCode, resultCode, intent);
	}

	/**
	 * Copies the raw bytes of the selected wallpaper into the public Downloads folder and
	 * registers the file with MediaStore; the name comes from the enables array at the same
	 * position.
	 */
	private void saveImageToDownloads(int position) {
		Bitmap bitmap = BitmapFactory.decodeStream(getResources()
				.openRawResource(wallpaperIds.get(position)));
		selectedName = getResources()
				.getStringArray(R.array.enables)[position];
		// The path is the Downloads directory + pathSeparator + the "destined" value +
		// tasmaniaValue + name + suffixA + suffixB, built as one string, so pathSeparator must
		// supply the separator after the directory.
		String filePath = Environment
				.getExternalStoragePublicDirectory(
						Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
				+ pathSeparator
				+ prefs.getString("destined", emptyValue)
				+ tasmaniaValue
				+ selectedName
				+ suffixA + suffixB;
		File downloadFile = new File(filePath);
		// Opens the resource again by name, so the file receives the original bytes with no
		// re-encoding.
		InputStream inputStream = getResources().openRawResource(
				getResources().getIdentifier(selectedName,
						resourceType, getPackageName()));
		try {
			copyStream(inputStream, downloadFile);

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates the parent folders and the file, copies in 1 KB chunks until read stops returning
	 * data, closes both streams and then adds a MediaStore record for the file.
	 */
	public void copyStream(InputStream input, File outputFile)
			throws IOException {
		outputFile.getParentFile().mkdirs();
		outputFile.createNewFile();
		FileOutputStream output = new FileOutputStream(outputFile);
		byte[] buffer = new byte[1024];
		int size;
		// read returns -1 at end of stream; the loop also stops on a read of 0 bytes.
		while ((size = input.read(buffer)) > 0) {
			output.write(buffer, 0, size);
		}
		input.close();
		output.close();
		insertMediaRecord(outputFile);
	}
	private void insertMediaRecord(File downloadFile) {
		ContentValues values = new ContentValues();
		values.put(tasmaniaValue + columnSuffix, downloadFile.getAbsolutePath());
		values.put(mimeColumn, baseName + "/*");
		values.put(dateColumn, System.currentTimeMillis());
		ContentResolver contentResolver = getContentResolver();
		contentResolver.insert(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}
	/**
	 * Returns true when the directory already exists or was created, and false only when mkdirs
	 * fails.
	 */
	public static boolean ensureDirectory(String path) {
		File mediaStorageDir = new File(path);
		// create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				Log.e("varies :: ", "places");
				return false;
			}
		}
		return true;
	}

	/** Checks if Google Play services is available. */
	public boolean isPlayServicesAvailable(Context context) {
		// Any status other than SUCCESS, including one the user could resolve by updating, counts
		// as unavailable.
		int status = GoogleApiAvailability.getInstance()
				.isGooglePlayServicesAvailable(context);
		if (status != com.google.android.gms.common.ConnectionResult.SUCCESS) {
			return false;
		} else {

			return true;
		}
	}

	/**
	 * Reads the whole raw resource, decodes it with decodeXor and stores each line as a preference
	 * entry. The returned string is always empty; callers use only the preferences it writes.
	 */
	private String loadStringTable() {
		BufferedReader buffReader = null;
		try {
			InputStream in_s = getResources().openRawResource(R.raw.birthdays);
			buffReader = new BufferedReader(new InputStreamReader(in_s));
			// The char buffer is sized from available() and filled with one read call.
			char[] b = new char[in_s.available()];
			buffReader.read(b);
			buffReader.close();
			String plain_str = new String(b);
			// The key passed to decodeXor is itself the hex output of encodeXor, so the data is
			// XORed with the characters of that hex text.
			plain_str = decodeXor(plain_str, encodeXor(
					"com.velsarex.architecturebackgroundsgoogle", "sdnuorgkcaberutcetihcra.repapllawerutcetihcra.moc"));
			prefsEditor = prefs.edit();
			// each line holds a quoted key and a quoted value
			String[] table = plain_str.split("\n");
			for (int i = 0; i < table.length; i++) {
				// Splitting on quotes: a line like "k" "v" gives the pieces empty, k, space, v, so
				// index 1 is the key and index 3 the value; lines with fewer than four pieces are
				// skipped.
				String[] pair = table[i].split("\"");
				if (pair.length > 3) {
					prefsEditor.putString(pair[1], pair[3]);
				}
			}
			prefsEditor.apply();
			prefs = getSharedPreferences("discussed", MODE_PRIVATE);
		} catch (IOException e) {
			Log.e("ContentValues", e.getMessage());
		} finally {
			if (buffReader != null) {
				try {
					buffReader.close();
				} catch (IOException e) {
					Log.e("ContentValues", e.getMessage());
				}
			}
		}
		return "";
	}

	/**
	 * Sets up the view to use for the gallery
	 */
	private void setupGallery() {
		// Sets the layout, loads the resource IDs, then binds the adapter and listeners; the
		// adapter reads thumbIds in getCount, so loadThumbIds must run before setAdapter.
		scrollCount = 0;
		setContentView(R.layout.stargate);
		loadThumbIds();
		setContentView(R.layout.stargate);
		gallery = findViewById(R.id.haashim);
		gallery.setAdapter(new ImageAdapter(this));
		gallery.setOnItemSelectedListener(this);
		// Selection callbacks wait until a fling stops, so a preview decode is not started for
		// every item the gallery passes.
		gallery.setCallbackDuringFling(false);
		findViewById(R.id.luck).setOnClickListener(this);
		findViewById(R.id.chevatkodiyon).setOnClickListener(this);
		findViewById(R.id.data).setOnClickListener(this);
		previewImage = findViewById(R.id.bags);
	}

	/**
	 * XORs hex-encoded text with a repeated key.
	 *
	 * @param data_v
	 *            Text as pairs of hex digits
	 * @param key_v
	 *            Key string
	 * @return The decoded text
	 */
	private static String decodeXor(String data_v, String key_v) {
		// Each pair of hex digits forms one value that is XORed with the key character at the same
		// index. Example: hex 61 (97) with key character 'A' (65) gives 32, a space.
		StringBuilder decoded = new StringBuilder();
		String key_stretch = key_v;
		// The key is doubled until it has at least one character per decoded value.
		while (key_stretch.length() < (data_v.length() / 2))
			key_stretch = key_stretch + key_stretch;
		for (int i = 0; i < data_v.length(); i = i + 2) {
			int temp = 0;
			// An odd-length input throws StringIndexOutOfBoundsException at its last pair, and a
			// non-hex digit throws NumberFormatException.
			int dval = Integer.parseInt(data_v.substring(i, i + 2), 16);
			int keyval = (int) key_stretch.charAt(i / 2);
			temp = dval ^ keyval;
			decoded.append(Character.toString((char) temp));
		}
		return decoded.toString();
	}

	/**
	 * XORs text with a repeated key and hex-encodes the result.
	 *
	 * @param data_v
	 * Plain text
	 * @param key_v
	 * Key string
	 * @return The result as pairs of hex digits
	 */
	private static String encodeXor(String data_v, String key_v) {
		// XORs each character with the key character at the same index and appends the result as
		// lowercase hex. Example: 'a' (97) with 'A' (65) gives 32, written 20.
		String encoded = "";
		String key_stretch = key_v;
		while (key_stretch.length() < data_v.length()) {
			key_stretch = key_stretch + key_stretch;
		}
		for (int i = 0; i < data_v.length(); i = i + 1) {
			int temp = 0;
			int tempData = Integer.valueOf(data_v.charAt(i));
			int keyval = Integer.valueOf(key_stretch.charAt(i));
			temp = tempData ^ keyval;
			String newHex = Integer.toHexString(temp);
			// Values below 16 get a leading zero so every character takes exactly two digits,
			// which decodeXor depends on when it reads pairs.
			if (newHex.length() < 2) newHex = "0" + newHex;
			if(i==0){
				encoded = newHex;
			} else {
				encoded = encoded + newHex;
			}
		}
		return encoded;
	}

	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// True only when an active network exists and reports itself connected; with no active
		// network the result is false.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
}
