/*
 * Runs as a test to show the app's first screen without a device. It starts the launcher activity
 * named by the manifest, advances the main looper past the splash, and starts whatever activity
 * the splash asked for. It then prints that activity's visible texts and saves a PNG of its
 * window. Native graphics mode is set so that drawing the decor view into the bitmap produces real
 * pixels.
 */
package ir.ellarix.classplus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (mvn -q test -Dtest=StartApp): starts the manifest's launcher activity in
 * Robolectric, lets the splash pass, prints the activity now showing and the texts on its screen,
 * and writes a picture of it to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity splash = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		// Advances the main looper 1.5 s so that work the splash posted with a delay, such as
		// starting the next screen, has run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

		Intent next = shadowOf(splash).getNextStartedActivity();
		// If the splash started nothing, it is still what is showing and becomes the screen that
		// is reported.
		Activity shown = next == null ? splash : Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		// Lets the new activity's posted work run before its views are read and drawn.
		shadowOf(Looper.getMainLooper()).idle();

		View screen = shown.getWindow().getDecorView();
		System.out.println("Showing: " + shown.getClass().getSimpleName());
		printTexts(screen);

		// The bitmap takes the decor view's laid-out size, so the picture covers the whole window.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative and resolves against the working directory, which is the project
		// root when run through Maven.
		File png = new File("target/start-screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture: " + png.getAbsolutePath());
	}

	/**
	 * Walks the view tree depth first. An invisible or gone view is skipped together with all its
	 * children, and empty texts are not printed.
	 */
	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}
}
