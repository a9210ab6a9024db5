/*
 * Lists DataManager's names with a play button on each row, and either plays that row's sound in
 * place or opens DisplayGallery at the tapped row. Each row's button carries its sound number as
 * its view id. playClicked compares that id with the previous button's id to choose between
 * toggling pause/resume on the shared MediaPlayer and loading "sounds/<n>.mp3" through playSound.
 * currentBtn tracks the last pressed button, so its icon can be reset on completion, on pause or
 * when a row is tapped. The player is released on pause and before the gallery opens, and onResume
 * clears currentBtn so the next tap loads a new sound.
 */
package com.lorrono.funnysounds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrono.funnysoundsgplay.R;
import com.lorrono.operations.DataManager;
import com.gmigilqvqbpsmmfsum.AdController;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;

public class MainActivity extends Activity implements MediaPlayer.OnCompletionListener {

	private ListView listView;
	/**
	 * Copy of DataManager.names, used as the adapter's data and as the row labels.
	 */
	private String[] values;
	DataManager dataManager = null;
	MediaPlayer player = null;
	/**
	 * Last play button pressed; its id is the sound number now loaded in player.
	 */
	ImageButton currentBtn = null;
	private AdController leadbolt;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);

		// Created before loadData, which reads the static DataManager lists.
		dataManager = new DataManager(this);
		player = new MediaPlayer();
		listView = (ListView) findViewById(R.id.mainListView);

		loadData();

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Stops any row sound before the gallery opens, because the gallery plays its own
				// sounds.
				if (player != null) {
					player.release();
				}
				if (currentBtn != null) {
					currentBtn.setImageResource(android.R.drawable.ic_media_play);
				}
				final Intent intent = new Intent(MainActivity.this,
						DisplayGallery.class);
				intent.putExtra("Index", position);
				startActivity(intent);
			}
		});

		initAds();

	}

	private void initAds() {
		AdView adView = (AdView) findViewById(R.id.adViewmain);
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("TEST_DEVICE_ID").build();
		adView.loadAd(adRequest);
	}

	@Override
	public void onDestroy() {
		// Destroy LeadBolt ad
		super.onDestroy();
		if (leadbolt != null) {
			leadbolt.destroyAd();
		}

	}

	private void loadData() {
		values = new String[DataManager.names.size()];
		for (int i = 0; i < DataManager.names.size(); i++)
			values[i] = DataManager.names.elementAt(i);

		AnimalListAdapter adapter = new AnimalListAdapter(this);
		listView.setAdapter(adapter);

	}

	/**
	 * i is a sound number taken from a button id, not a list position; for example, id 7 loads
	 * "sounds/7.mp3".
	 */
	private void playSound(int i) {

		try {
			AssetFileDescriptor afd = getAssets().openFd(
					"sounds" + File.separator + i + ".mp3");
			// The old player is released only after openFd has succeeded, so a missing file leaves
			// it in place.
			if (player != null)
				player.release();
			player = new MediaPlayer();
			player.setOnCompletionListener(this);
			player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
					afd.getLength());
			afd.close();
			player.prepare();
			player.start();
		} catch (Exception e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main_activity, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean bConsumed = false;

		// Handle item selection
		switch (item.getItemId()) {
		case R.id.menu_about:
			Intent intent = new Intent(this, About.class);
			startActivity(intent);
			bConsumed = true;
			break;
		default:
			// If we did not handle this intent, let the parent handle it.
			bConsumed = super.onOptionsItemSelected(item);
			break;
		}
		return bConsumed;
	}

	public class AnimalListAdapter extends ArrayAdapter<String> {
		public AnimalListAdapter(Context context) {
			super(context, R.layout.list_view, values);

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a new row and ignores convertView, so the id set below is always
			// applied to a fresh button.
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rowView = inflater
					.inflate(R.layout.list_view, parent, false);
			TextView textView = (TextView) rowView.findViewById(R.id.label);
			textView.setText(values[position]);
			ImageButton button = (ImageButton) rowView
					.findViewById(R.id.playBtn);

			// The button id carries the sound number used by playClicked
			button.setId(DataManager.images.elementAt(position).intValue());
			// The button is not focusable, so the row still gets list item clicks while the button
			// handles its own taps.
			button.setFocusable(false);

			return rowView;

		}
	}

	public void playClicked(View view) {
		// -1 stands for no earlier button.
		int current = -1;

		if (currentBtn != null) {
			// The old button is reset to play first, so after switching rows only the new button
			// shows pause.
			currentBtn
					.setImageResource(android.R.drawable.ic_media_play);
			current = currentBtn.getId();
		}
		currentBtn = (ImageButton) view;

		// The same id means the same sound is loaded. Tapping button 7 twice pauses it and a third
		// tap resumes it, while tapping button 3 after 7 loads sound 3.
		if (current == currentBtn.getId()) {
			if (player.isPlaying()) {
				player.pause();
				currentBtn
						.setImageResource(android.R.drawable.ic_media_play);
			} else {
				player.start();
				currentBtn
						.setImageResource(android.R.drawable.ic_media_pause);
			}
		} else {
			currentBtn
					.setImageResource(android.R.drawable.ic_media_pause);
			playSound(currentBtn.getId());
		}
	}

	public void onCompletion(MediaPlayer m) {

		if (currentBtn != null)
			currentBtn.setImageResource(android.R.drawable.ic_media_play);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Forgets the last button because onPause released the player, so the next tap loads its
		// sound.
		currentBtn = null;

		// Init LeadBolt ad
		leadbolt = new AdController(this, "LEADBOLT_SECTION_ID");
		leadbolt.loadAd();

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onPause()
	 */
	@Override
	public void onPause() {
		super.onPause();

		if (player != null) {
			player.release();
		}
		if (currentBtn != null) {
			// The icon is reset because the released player has stopped.
			currentBtn.setImageResource(android.R.drawable.ic_media_play);
		}

		// Destroy LeadBolt ad
		if (leadbolt != null) {
			leadbolt.destroyAd();
		}
	}

}
