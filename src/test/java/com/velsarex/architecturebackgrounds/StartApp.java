package com.velsarex.architecturebackgrounds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.Gallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part: starts the app's launcher activity under Robolectric as Android would, through
 * its whole start, and prints what its screen holds. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
		Gallery gallery = screen.findViewById(R.id.haashim);
		System.out.println("screen: " + screen.getClass().getSimpleName());
		System.out.println("gallery items: " + gallery.getCount() + ", selected: " + gallery.getSelectedItemPosition());
		for (int id : new int[] {R.id.luck, R.id.chevatkodiyon, R.id.data}) {
			System.out.println("button: " + ((Button) screen.findViewById(id)).getText());
		}
	}
}
