/*
 * Robolectric tests for PackActivity, which changes its store panel, icon checkbox and the enabled
 * state of an alias component depending on whether the package asp.emo.main.app is installed. Each
 * test builds a fresh activity through open(), so installMainApp() must run before open() for the
 * activity to see the package. Further tests cover the store button's intents and the close
 * button.
 */
package asp.emo.pack.ext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.CheckBox;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackActivityTest {

	/**
	 * The alias's enabled setting, read through the package manager, is the side effect most tests
	 * assert on.
	 */
	private static final ComponentName ALIAS = new ComponentName("asp.emo.pack23.ext", "asp.emo.pack23.ext.AliasIcon");

	private final Application app = RuntimeEnvironment.getApplication();

	private PackActivity open() {
		return Robolectric.setupActivity(PackActivity.class);
	}

	private int aliasState() {
		return app.getPackageManager().getComponentEnabledSetting(ALIAS);
	}

	/**
	 * Only packageName is set, so the package's presence is enough to change the activity's
	 * behaviour.
	 */
	private void installMainApp() {
		PackageInfo info = new PackageInfo();
		info.packageName = "asp.emo.main.app";
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	@Test
	public void opensWithoutMainApp() {
		PackActivity activity = open();
		CheckBox box = activity.findViewById(R.id.cb_icon);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_store).getVisibility());
		assertFalse(box.isChecked());
		assertFalse(box.isEnabled());
		// With no main app, the alias stays enabled and the checkbox is unchecked and cannot be
		// toggled.
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, aliasState());
	}

	@Test
	public void opensWithMainApp() {
		installMainApp();
		PackActivity activity = open();
		assertEquals(View.GONE, activity.findViewById(R.id.layout_store).getVisibility());
		assertTrue(((CheckBox) activity.findViewById(R.id.cb_icon)).isChecked());
		// With the main app present, the box is checked and the alias is disabled, so a checked
		// box means a hidden alias.
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, aliasState());
	}

	@Test
	public void storeOpensMarketElseWebPage() {
		PackActivity activity = open();
		activity.findViewById(R.id.btn_store).performClick();
		// Robolectric does not check activity resolution by default, so the market intent is
		// recorded even with no handler.
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=asp.emo.main.app", market.getDataString());

		ComponentName browser = new ComponentName("web.browser", "web.browser.Main");
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("https");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
		shadowOf(app).checkActivities(true);
		activity.findViewById(R.id.btn_store).performClick();
		assertEquals("https://play.google.com/store/apps/details?id=asp.emo.main.app",
				shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void closeFinishes() {
		PackActivity activity = open();
		activity.findViewById(R.id.btn_close).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void iconBoxTogglesAlias() {
		installMainApp();
		CheckBox box = open().findViewById(R.id.cb_icon);
		// Starting from checked, the first click unchecks the box and re-enables the alias; the
		// second click disables it again.
		box.performClick();
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, aliasState());
		box.performClick();
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, aliasState());
	}
}
