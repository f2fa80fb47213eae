package de.veldalin.bosch.common.activities;

import android.content.res.Resources;
import android.os.Bundle;
import android.widget.TextView;

import de.veldalin.bosch.common.R;

/**
 * Definition of an Activity whose header shows a title
 *
 */
public abstract class SoloTitleActivity extends SoloHeaderActivity {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitle(getTitle(getResources()));
	}

	/** Shows the title in the header's title view */
	@Override
	public void setTitle(final CharSequence title) {
		super.setTitle(title);
		((TextView) findViewById(R.id.title)).setText(title);
	}

	/** @return the title to show in the header */
	protected abstract CharSequence getTitle(Resources resources);
}
