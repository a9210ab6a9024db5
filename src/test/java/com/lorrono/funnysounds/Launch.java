/*
 * The test does not name MainActivity. It asks the package manager for the launcher activity and
 * builds that activity through setup, which creates, starts, resumes and lays it out. It then
 * reads the rows that the list has laid out. It draws the whole decor view into a bitmap and
 * writes it out as a PNG. Native graphics mode makes the drawing produce real pixels.
 */
package com.lorrono.funnysounds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrono.funnysoundsgplay.R;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the launcher does, with Robolectric as its Android host: prints the screen's
 * title and the list's rows and draws the screen to target/main.png. Run with mvn -q test -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Returns null when no activity is declared for the launcher, and getComponent below then
		// throws.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		System.out.println(activity.getTitle());
		ListView list = activity.findViewById(R.id.mainListView);
		// getChildCount counts only the rows that are laid out, so rows below the screen's height
		// are not printed.
		for (int i = 0; i < list.getChildCount(); i++)
			System.out.println(((TextView) list.getChildAt(i).findViewById(R.id.label)).getText());

		View screen = activity.getWindow().getDecorView();
		// createBitmap throws on a zero width or height, so this depends on setup having laid out
		// the decor view.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The target directory must already exist, or the stream throws; PNG is lossless, so the
		// quality of 100 has no effect.
		try (FileOutputStream out = new FileOutputStream("target/main.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
