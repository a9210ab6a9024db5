/*
 * Robolectric tests of DisplayGallery, started the same way MainActivity starts it. open builds
 * MainActivity, taps a row, and builds the gallery from the intent that the tap started, so the
 * gallery receives the real extras. click and swipe idle the main looper after each action so that
 * the gallery's posted callbacks run before the asserts. The tests check the title, the sound
 * source and play/pause for the opened item, and how prev and next move the selection and enable
 * or disable each other.
 */
package com.lorrono.funnysounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Gallery;
import android.widget.ListView;

import com.lorrono.funnysoundsgplay.R;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;

@RunWith(RobolectricTestRunner.class)
public class DisplayGalleryTest {

	/** Opens the gallery as a tap on a row of the list does. */
	static DisplayGallery open(int row) {
		// Must run before any activity is built, because the shadow players take their media info
		// from the provider set here.
		MainActivityTest.declareMedia();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf((ListView) main.findViewById(R.id.mainListView)).performItemClick(row);
		// The intent that MainActivity started is replayed here, so the gallery gets the same
		// Index extra.
		return Robolectric.buildActivity(DisplayGallery.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
	}

	static void click(DisplayGallery gallery, int id) {
		gallery.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void opensAtTheRowWithItsTitleAndSoundAndPlayPauses() throws IOException {
		DisplayGallery gallery = open(2);
		assertEquals("Cow", gallery.getTitle());
		// Row 2 is "Cow" and plays sounds/3.mp3, because the sound files are numbered one above
		// the row index.
		assertEquals(MainActivityTest.sound(gallery, 3), shadowOf(gallery.player).getDataSource());
		assertTrue(gallery.player.isPlaying());
		click(gallery, R.id.display_playBtn);
		assertFalse(gallery.player.isPlaying());

		// Another item stops the sound; back on this one, play loads it again.
		swipe(gallery, 3);
		swipe(gallery, 2);
		// From here on, a call made in a wrong player state fails the test, so the next click must
		// prepare the player again before it starts.
		shadowOf(gallery.player).setInvalidStateBehavior(InvalidStateBehavior.ASSERT);
		click(gallery, R.id.display_playBtn);
		assertTrue(gallery.player.isPlaying());
	}

	static void swipe(DisplayGallery gallery, int position) {
		((Gallery) gallery.findViewById(R.id.myGallery)).setSelection(position);
		// setSelection only posts the change; idling runs the gallery's selection handling, which
		// updates the title and buttons.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void nextAndPrevMoveTheSelectionAndTheButtonStates() {
		DisplayGallery gallery = open(0);
		Gallery pictures = gallery.findViewById(R.id.myGallery);
		assertFalse(gallery.findViewById(R.id.prevBtn).isEnabled());
		assertTrue(gallery.findViewById(R.id.nextBtn).isEnabled());

		// Straight from one end to the other, the button back is enabled.
		swipe(gallery, 3);
		assertTrue(gallery.findViewById(R.id.prevBtn).isEnabled());
		swipe(gallery, 0);
		assertTrue(gallery.findViewById(R.id.nextBtn).isEnabled());

		// Three clicks from position 0 reach position 3, the last of the four items, so next must
		// then be disabled.
		for (int i = 0; i < 3; i++)
			click(gallery, R.id.nextBtn);
		assertEquals(3, pictures.getSelectedItemPosition());
		assertEquals("Duck", gallery.getTitle());
		assertFalse(gallery.findViewById(R.id.nextBtn).isEnabled());
		assertTrue(gallery.findViewById(R.id.prevBtn).isEnabled());

		click(gallery, R.id.prevBtn);
		assertEquals(2, pictures.getSelectedItemPosition());
		assertEquals("Cow", gallery.getTitle());
		assertTrue(gallery.findViewById(R.id.nextBtn).isEnabled());
	}
}
