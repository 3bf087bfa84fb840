/*
 * Shows a pack screen that checks whether the package asp.emo.main.app is installed and sets up
 * this pack's launcher alias to match. If it is installed, the store prompt is hidden and the
 * alias is disabled; if not, the store prompt is shown and the alias stays enabled. The checkbox
 * listener then re-applies the alias state whenever the box changes. The static component and flag
 * are shared between onCreate and onCheckedChanged, so onCreate must run first.
 */
package asp.emo.pack.ext;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

public class PackActivity extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	/**
	 * Set in onCreate. onCheckedChanged needs it to be non-null before it can change the alias
	 * state.
	 */
	private static ComponentName componentIcon;
	private static int flagIcon;

	// Methods

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// get pack UI references
		LinearLayout goStoreContenitor = findViewById(R.id.layout_store);
		LinearLayout hideIconcontenitor = findViewById(R.id.layout_icon);
		findViewById(R.id.btn_store).setOnClickListener(this);
		findViewById(R.id.btn_close).setOnClickListener(this);
		CheckBox hideIcon =	findViewById(R.id.cb_icon);

		// get this pack name

		String thisPackName = String.format(getString(R.string.packIdModel), BuildConfig.flavNumber);

		// check if Emo is installed
		if (isMainAppInstalled()) {
			goStoreContenitor.setVisibility(View.GONE);
			// The box is checked before the listener is registered, so this does not call
			// onCheckedChanged. The initial alias state is applied once below instead.
			hideIcon.setChecked(true);
			hideIconcontenitor.setEnabled(true);
		} else {
			goStoreContenitor.setVisibility(View.VISIBLE);
			hideIcon.setChecked(false);
			// Without the main app, the checkbox is disabled, so the user cannot hide the alias.
			hideIcon.setEnabled(false);	
		}

		// launcher alias component of this pack
		componentIcon = new ComponentName(thisPackName,  thisPackName + ".AliasIcon");

		// policy application icon
		if (hideIcon.isChecked()) {
			// A checked box means hide, so the alias is disabled and drops out of the launcher.
			flagIcon = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
		} else {
			flagIcon = PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
		}

		// application on the menu of Android
		getPackageManager().setComponentEnabledSetting(componentIcon, flagIcon, PackageManager.DONT_KILL_APP);

		// listeners
		hideIcon.setOnCheckedChangeListener(this);


	}

	// The buttons [store] and [close]

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.btn_store:

			v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

			// go to the Google Play page

			try {

				// The market: scheme targets the store app. If no activity handles it, the web URL
				// below is opened instead.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=asp.emo.main.app")));
			} catch (ActivityNotFoundException anfe) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=asp.emo.main.app")));
			}
			break;

		case R.id.btn_close:
			v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
			finish();
			break;

		}

	}

	// Check box changed

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			flagIcon = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
		} else {
			flagIcon = PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
		}
		// DONT_KILL_APP keeps this process alive while the component state changes.
		getPackageManager().setComponentEnabledSetting(componentIcon, flagIcon, PackageManager.DONT_KILL_APP);	
	}

	// check if Emo is installed
	private boolean isMainAppInstalled() {
		boolean found = true;
		PackageManager pm = getPackageManager();
		try {
			// Only a thrown NameNotFoundException marks the package as absent; the returned info
			// is ignored.
			pm.getPackageInfo("asp.emo.main.app", PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {

			found = false;
		}
		return found;
	} 
}
