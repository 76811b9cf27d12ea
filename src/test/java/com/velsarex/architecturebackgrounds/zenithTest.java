/*
 * Checks the zenith activity under Robolectric: texts taken from the table entries on a black
 * background, the exit button, the web and store links, the share-this-app menu item and the
 * thanks ad limit. It reuses rebuildingTest's helpers, so storeConfig first runs a rebuilding
 * start that fills the "discussed" preferences this screen reads. Each test then builds zenith
 * through its whole setup and checks what it shows or which intent it starts.
 */
package com.velsarex.architecturebackgrounds;

import static com.velsarex.architecturebackgrounds.rebuildingTest.app;
import static com.velsarex.architecturebackgrounds.rebuildingTest.storeConfig;
import static com.velsarex.architecturebackgrounds.rebuildingTest.table;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class zenithTest {
	static zenith start() {
		// setup takes the activity through create, start, post-create, resume and visible.
		return Robolectric.buildActivity(zenith.class).setup().get();
	}

	static String text(zenith screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheTableEntriesOnBlackAndExits() {
		// Run only for the table entries that the rebuilding start stores.
		storeConfig(config -> { });
		zenith screen = start();
		assertEquals(table("announces"), text(screen, R.id.poojan));
		// The two arrays pair by index: each view must show the table value of the key at the same
		// position.
		int[] entries = {R.id.blondes, R.id.trap, R.id.freezer, R.id.nails, R.id.mediation, R.id.scenes, R.id.duraimurugan, R.id.depeche};
		String[] keys = {"jagan", "alignment", "shortly", "greenwich", "procedures", "disease", "berries", "positive"};
		for (int i = 0; i < entries.length; i++) {
			assertEquals(table(keys[i]), text(screen, entries[i]));
		}
		assertEquals(table("peaks"), text(screen, R.id.chitresh));
		assertEquals(Color.BLACK, ((ColorDrawable) screen.findViewById(R.id.mainLL).getBackground()).getColor());
		screen.findViewById(R.id.lancashire).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void opensWithoutAStoredConfig() {
		// With nothing stored, the screen still opens on black.
		assertEquals(Color.BLACK, ((ColorDrawable) start().findViewById(R.id.mainLL).getBackground()).getColor());
	}

	@Test
	public void iconOpensTheStoreAppOrElseTheWeb() {
		storeConfig(config -> { });
		zenith screen = start();
		// With no store activity registered yet, the click opens the web address iraiyavan +
		// ahilan.
		screen.findViewById(R.id.jaspal).performClick();
		Intent web = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals(Uri.parse(table("iraiyavan") + table("ahilan")), web.getData());

		ComponentName store = new ComponentName(table("consulate"), table("consulate") + ".Details");
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addDataScheme(Uri.parse(table("scattered")).getScheme());
		// Registering an activity with a view filter for the scheme of "scattered" lets the store
		// intent resolve, so the click opens that component with scattered + thangasami.
		shadowOf(app().getPackageManager()).addActivityIfNotPresent(store);
		shadowOf(app().getPackageManager()).addIntentFilterForActivity(store, filter);
		screen.findViewById(R.id.comoros).performClick();
		Intent opened = shadowOf(screen).getNextStartedActivity();
		assertEquals(store, opened.getComponent());
		assertEquals(Uri.parse(table("scattered") + table("thangasami")), opened.getData());
	}

	@Test
	public void shareThisAppSendsItsWebLink() {
		storeConfig(config -> { });
		zenith screen = start();
		shadowOf(screen).clickMenuItem(R.id.action_share);
		Intent share = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The shared text is the "iraiyavan" entry followed by the package name, typed with the
		// "recipes" entry.
		assertEquals(table("iraiyavan") + app().getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(table("recipes"), share.getType());
	}

	@Test
	public void thanksAdShowsUntilItsLimit() {
		// Thanks-slot rule: at most 1 show since start and 5 in all.
		storeConfig(config -> config.awkward41 = "1,5,0,0,0,0,unit,screen");
		rebuildingTest.start(); // the app's start sets "passionate" that the rule reads
		start();
		assertEquals(1, AdLayer.shownSinceStart(app(), table("muthu")));
		// The second start runs in the same Application, so the since-start count for "muthu"
		// stays 1.
		start();
		assertEquals(1, AdLayer.shownSinceStart(app(), table("muthu")));
	}
}
