/*
 * An activity that only shows the about layout. It reads no intent extras and keeps no state of
 * its own.
 */
package com.lorrono.funnysounds;

import android.app.Activity;
import android.os.Bundle;

import com.lorrono.funnysoundsgplay.R;

/**
 * Shows a short text about the app. Opened from MainActivity's menu.
 */
public class About extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
	}
}
