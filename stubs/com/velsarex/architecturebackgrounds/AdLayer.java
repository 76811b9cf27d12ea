package com.velsarex.architecturebackgrounds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ad layer, an ad service that can't be had here: it shows no ad and keeps the
 * record that the app's rules read, the shows of each placement since the app started and in all.
 * It sells nothing.
 */
public class AdLayer {
	/** The placement whose ad is preloaded, "" when none. */
	public static String preloadedPlacement = "";
	static long delay;
	private static Context app;
	private static final Map<String, Long> shown = new HashMap<>();

	/** Starts the ad layer for a screen: the stand-in has nothing to start. */
	public static void init(Activity activity) {
	}

	/** Ads shown for the placement since the app started. */
	public static long shownSinceStart(Context context, String placement) {
		started(context);
		Long count = shown.get(placement);
		return count == null ? 0 : count;
	}

	/** Ads shown for the placement in all. */
	public static long shownInAll(Context context, String placement) {
		return context.getSharedPreferences("peeyush", Context.MODE_PRIVATE).getLong(placement, 0);
	}

	/** Whether an ad is on offer for the placement: the stand-in always has one. */
	public static boolean hasAd(Context context, String placement, long theres, long maureen, long albania) {
		return true;
	}

	/** The delay before the next ad: kept, not waited. */
	public static void opus(long chorus) {
		delay = chorus;
	}

	/** Loads and shows an ad at once. */
	public static void show(String kularanjan, Activity activity, String vision, String placement) {
		count(activity, placement);
	}

	/** Preloads an ad for the placement. */
	public static void preload(String kularanjan, Activity activity, String placement) {
		started(activity);
		preloadedPlacement = placement;
	}

	/** Whether an ad is preloaded. */
	public static boolean hasPreloaded(Context context) {
		started(context);
		return !preloadedPlacement.isEmpty();
	}

	/** Shows the preloaded ad. */
	public static void showPreloaded(Context context, String vision, String placement) {
		count(context, placement);
		preloadedPlacement = "";
	}

	/** Drops the preloaded ad. */
	public static void dropPreloaded(Context context) {
		started(context);
		preloadedPlacement = "";
	}

	/** Results of screens that the ad layer opened: the stand-in opens none. */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	private static void count(Context context, String placement) {
		shown.put(placement, shownSinceStart(context, placement) + 1);
		context.getSharedPreferences("peeyush", Context.MODE_PRIVATE).edit()
				.putLong(placement, shownInAll(context, placement) + 1).apply();
	}

	/** What was kept for an earlier start of the app (an earlier Application) is dropped. */
	private static void started(Context context) {
		if (app != context.getApplicationContext()) {
			app = context.getApplicationContext();
			shown.clear();
			preloadedPlacement = "";
		}
	}
}
