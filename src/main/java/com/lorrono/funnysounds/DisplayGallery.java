/*
 * Shows DataManager's items as a swipeable gallery of asset images and plays the asset sound that
 * matches the selected item. The starting position comes from the "Index" extra. After that,
 * currentIndex follows the gallery selection and the prev/next buttons, and setButtonsState keeps
 * those buttons in range. One MediaPlayer is shared: playSound either loads a new one through
 * initSound when the index differs from currentPlayer, or toggles pause and resume on the loaded
 * one, and the play button icon follows that state. The player is released on pause and on back, a
 * new one is loaded on resume, and ads are loaded on create and on resume.
 */
package com.lorrono.funnysounds;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.lorrono.funnysoundsgplay.R;
import com.lorrono.operations.DataManager;
import com.gmigilqvqbpsmmfsum.AdController;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class DisplayGallery extends Activity implements MediaPlayer.OnCompletionListener {
	/**
	 * Position of the selected item in DataManager's lists, and the index that the prev/next
	 * buttons move.
	 */
	private int currentIndex = 0;
	/**
	 * Index whose sound is loaded in player, or -1 when none is; -1 forces the next playSound to
	 * load.
	 */
	private int currentPlayer = -1;
	MediaPlayer player = null;
	private ImageButton playBtn = null;
	private Gallery myGallery;
	private AdController leadbolt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.display_animal);

		((ImageButton) findViewById(R.id.nextBtn))
				.setImageResource(android.R.drawable.ic_media_next);
		((ImageButton) findViewById(R.id.prevBtn))
				.setImageResource(android.R.drawable.ic_media_previous);
		// The caller must supply an int "Index" extra; without any extras getExtras() returns
		// null, and a missing key reads as 0.
		Bundle extras = getIntent().getExtras();
		currentIndex = extras.getInt("Index");
		setButtonsState();
		setTitle(DataManager.names.elementAt(currentIndex));
		playBtn = (ImageButton) findViewById(R.id.display_playBtn);
		myGallery = (Gallery) findViewById(R.id.myGallery);
		myGallery.setAdapter(new ImageAdapter(this));
		myGallery.setUnselectedAlpha(1f);
		myGallery.setSpacing(30);
		myGallery.setSelection(currentIndex, true);

		myGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// A new selection stops the old sound. currentPlayer is reset, so the next play
				// loads a new player.
				currentIndex = position;
				setTitle(DataManager.names.elementAt(currentIndex));
				if (player != null) {
					player.stop();
				}
				currentPlayer = -1;
				playBtn.setImageResource(android.R.drawable.ic_media_play);
				setButtonsState();
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		myGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				playSound(position);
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

	/**
	 * Loads assets "sounds/<n>.mp3" for n = DataManager.images at index i, the number that
	 * ImageAdapter shows as "images/<n>.jpg". The file is opened before the old player is released,
	 * so a missing asset leaves the old player in place.
	 */
	public void initSound(int i) {
		try {
			AssetFileDescriptor afd = getAssets().openFd(
					"sounds" + File.separator + DataManager.images.elementAt(i) + ".mp3");
			if (player != null)
				player.release();
			player = new MediaPlayer();
			player.setOnCompletionListener(this);
			player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
					afd.getLength());
			// setDataSource has already returned, so the player no longer needs the descriptor to
			// stay open.
			afd.close();
			player.prepare();
			player.start();
		} catch (Exception e) {
			// Every failure, from a missing asset to a prepare error, is only reported as a long
			// toast showing the exception message.
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	public void onCompletion(MediaPlayer mp) {
		// Only the icon changes when a sound ends; currentPlayer is kept, so the next play tap
		// starts the same loaded player again.
		playBtn.setImageResource(android.R.drawable.ic_media_play);
	}

	public void playBtn(View view) {
		playSound(currentIndex);
	}

	/**
	 * Reloads when i is not the loaded sound's index; the file loaded is the one for i.
	 */
	private void playSound(int i) {
		// Example: with item 2 loaded, tapping item 2 toggles pause/resume, while tapping item 5
		// loads item 5's sound and records 5 as currentPlayer.
		if (i != currentPlayer) {
			initSound(i);
			currentPlayer = i;
			playBtn.setImageResource(android.R.drawable.ic_media_pause);
		} else {
			if (player.isPlaying()) {
				player.pause();
				playBtn.setImageResource(android.R.drawable.ic_media_play);
			} else {
				player.start();
				playBtn.setImageResource(android.R.drawable.ic_media_pause);
			}
		}
	}

	public void prevBtn(View view) {

		if (currentIndex > 0) {
			// The pre-decrement updates currentIndex before the gallery moves; at index 0 nothing
			// moves, but the buttons are still refreshed.
			myGallery.setSelection(--currentIndex);
		}
		setButtonsState();
	}

	public void nextBtn(View view) {
		// With 5 items, index 3 moves to 4, while index 4 stays where it is because 4 is not below
		// 4.
		if (currentIndex < DataManager.images.size() - 1) {
			myGallery.setSelection(++currentIndex);
		}
		setButtonsState();
	}

	/**
	 * Prev is disabled at index 0 and next at the last index; the other one is enabled.
	 */
	private void setButtonsState() {
		if (currentIndex == 0) {
			findViewById(R.id.prevBtn).setEnabled(false);
			// With a single item both buttons end up disabled, since next needs more than one
			// name.
			findViewById(R.id.nextBtn).setEnabled(DataManager.names.size() > 1);
		} else {
			if (currentIndex == DataManager.names.size() - 1) {
				findViewById(R.id.nextBtn).setEnabled(false);
				findViewById(R.id.prevBtn).setEnabled(true);
			} else {
				findViewById(R.id.prevBtn).setEnabled(true);
				findViewById(R.id.nextBtn).setEnabled(true);
			}
		}
	}

	public class ImageAdapter extends BaseAdapter {
		private Context myContext;

		// Constructor
		public ImageAdapter(Context c) {
			myContext = c;
		}

		public int getCount() {
			// The gallery length follows DataManager.images, while titles and button limits use
			// DataManager.names; both lists are read with the same index.
			return DataManager.images.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A new ImageView and bitmap are built on every call, and convertView is not reused.
			ImageView imageView = new ImageView(myContext);
			String imagePath = "images"
					+ File.separator
					+ DataManager.images.elementAt(position)
					+ ".jpg";
			InputStream is = null;
			Bitmap bitmap;
			AssetManager mngr = getAssets();
			// If the asset can't be opened, a short toast is shown and is stays null when decoding
			// starts.
			try {
				is = mngr.open(imagePath);
			} catch (IOException e1) {
				Toast.makeText(DisplayGallery.this, e1.getMessage(),
						Toast.LENGTH_SHORT).show();
			}
			try {

				bitmap = BitmapFactory.decodeStream(is);
			} finally {
				// The stream is closed whatever decodeStream does, and any close error is ignored.
				try {
					if (is != null) {
						is.close();
					}
				} catch (IOException e) {
				}
			}
			// image view
			imageView.setLayoutParams(new Gallery.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			imageView.setImageBitmap(bitmap);

			return imageView;
		}
	}

	@Override
	public void onBackPressed() {
		// Frees the shared player before the activity finishes.
		if (player != null) {
			player.release();
		}
		super.onBackPressed();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();

		// Loads and starts the current item's sound each time the activity resumes, since onPause
		// released the previous player.
		initSound(currentIndex);
		playSound(currentIndex);
		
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
		// The icon is reset because the released player can no longer be playing.
		playBtn.setImageResource(android.R.drawable.ic_media_play);
		// Destroy LeadBolt ad
		if (leadbolt != null) {
			leadbolt.destroyAd();
		}
		
	}

}
