/*
 * Robolectric tests of MainActivity. Each test gets a newly built activity and its list from
 * start. declareMedia and sound are static so that DisplayGalleryTest reuses them: declareMedia
 * installs global shadow hooks, and sound builds the data source the app should have set for a
 * given sound number. The tests cover the row order, play/pause across rows, the toast for a
 * missing sound, the gallery intent, the about screen and the ad placeholder.
 */
package com.lorrono.funnysounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrono.funnysoundsgplay.R;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	MainActivity activity;
	ListView list;

	/** Every asset plays; an asset is told apart by its offset in the apk. */
	static void declareMedia() {
		// Each source gets a duration of 300 ms and a preparation delay of 0, so any source
		// prepares at once and plays.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
		// Only the offset goes into the key, so the app and sound() get equal DataSources when
		// they open the same asset.
		DataSource.setFileDescriptorTransform((fd, offset) -> "at " + offset);
	}

	@Before
	public void start() {
		declareMedia();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		list = activity.findViewById(R.id.mainListView);
	}

	static DataSource sound(Activity activity, int number) throws IOException {
		// Sound n maps to assets/sounds/n.mp3, and openFd throws IOException when that file is
		// absent.
		AssetFileDescriptor afd = activity.getAssets().openFd("sounds/" + number + ".mp3");
		return DataSource.toDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
	}

	ImageButton playButton(int row) {
		// Depends on the row layout keeping the play button as its first child.
		return (ImageButton) ((ViewGroup) list.getChildAt(row)).getChildAt(0);
	}

	@Test
	public void listsTheNamesInTheDataOrder() {
		// A second MainActivity constructs DataManager again, which must not list the names twice.
		list = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.mainListView);
		String[] names = { "Cat", "Dog", "Cow", "Duck" };
		// All four rows fit on the screen, so every row is laid out and counted as a child.
		assertEquals(names.length, list.getChildCount());
		for (int i = 0; i < names.length; i++)
			assertEquals(names[i], ((TextView) list.getChildAt(i).findViewById(R.id.label)).getText());
	}

	@Test
	public void playButtonPlaysPausesResumesAndSwitchesRows() throws IOException {
		// Row 1 plays sounds/2.mp3, one above its index. The second click on the same row pauses,
		// and the third resumes without changing the source.
		playButton(1).performClick();
		assertEquals(sound(activity, 2), shadowOf(activity.player).getDataSource());
		assertTrue(activity.player.isPlaying());
		playButton(1).performClick();
		assertFalse(activity.player.isPlaying());
		playButton(1).performClick();
		assertTrue(activity.player.isPlaying());

		playButton(3).performClick();
		assertEquals(sound(activity, 4), shadowOf(activity.player).getDataSource());
		assertTrue(activity.player.isPlaying());
		// Starting another row puts the previous row's button back to the play icon.
		assertEquals(android.R.drawable.ic_media_play,
				shadowOf(playButton(1).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void soundWithNoFileShowsTheErrorAsAToast() {
		// playClicked takes the sound number from the view's id. The test expects sounds/99.mp3 to
		// be absent, so the error must name that file.
		ImageButton button = new ImageButton(activity);
		button.setId(99);
		activity.playClicked(button);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("99.mp3"));
	}

	@Test
	public void rowTapOpensTheGalleryAtThatIndex() {
		// The -1 default makes a missing Index extra fail the check instead of passing as 0.
		shadowOf(list).performItemClick(2);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(DisplayGallery.class.getName(), started.getComponent().getClassName());
		assertEquals(2, started.getIntExtra("Index", -1));
	}

	@Test
	public void aboutMenuItemOpensAbout() {
		shadowOf(activity).clickMenuItem(R.id.menu_about);
		Intent started = shadowOf(activity).getNextStartedActivity();
		About about = Robolectric.buildActivity(About.class, started).setup().get();
		// The about layout's root must be a TextView, the first child of the content frame.
		TextView text = (TextView) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(about.getString(R.string.about_text), text.getText().toString());
	}

	@Test
	public void bannerShowsTheTestAdPlaceholder() {
		// The stub banner shows "Test ad" only when the request named a test device, so this
		// checks that MainActivity adds one.
		assertEquals("Test ad", ((TextView) activity.findViewById(R.id.adViewmain)).getText());
	}
}
