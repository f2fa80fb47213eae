/*
 * Extends the base activity with a header whose home control opens the Settings screen on click.
 */
package de.veldalin.bosch.common.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import de.veldalin.bosch.common.R;
import de.veldalin.bosch.common.settings.Settings;

/**
 * Definition of an Activity with a header dialog
 *
 */
public abstract class SoloHeaderActivity extends SoloDefaultActivity {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// The parent call must come first because it sets the content view; the layout from
		// getLayoutId must contain header_home, since the lookup below is used without a null
		// check.
		super.onCreate(savedInstanceState);

		// setup header
	    View home = findViewById(R.id.header_home);
	    home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(SoloHeaderActivity.this, Settings.class);
				SoloHeaderActivity.this.startActivity(intent);
			}
		});
	}
}
