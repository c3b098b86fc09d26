/*
 * Opens each about screen from the main screen's right-hand menu. It records what the screen's
 * text view draws through a Canvas that captures drawText calls, and checks the result. The checks
 * are that every word uses the app font, the text wraps at the narrow 200dp width, and each line
 * except the last is justified to both edges. The words, joined in order, must also equal the
 * string resource.
 */
package ir.ellarix.classplus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

import ir.ellarix.classplus.AppTestBase;
import ir.ellarix.classplus.R;
import ir.ellarix.classplus.util.UtilFont;

/** About the app and about the maker, opened from the right menu of the main screen. */
@Config(qualifiers = "w200dp")
public class AboutActivityTest extends AppTestBase {

	@Test
	public void aboutScreensShowTheirTextJustifiedInTheAppFontWithoutTopPanel() throws Exception {
		// Menu rows 2 and 3 open the two about screens. Each screen has its own text view and
		// string.
		checkAbout(2, AboutClassPlusActivity.class, R.id.activity_about_ghasedak_tv_app_detail, R.string.str_about_classplus);
		checkAbout(3, AboutEllarixActivity.class, R.id.activity_about_ellarix_tv_app_detail, R.string.str_about_ellarix);
	}

	private static void checkAbout(int menuRow, Class<?> screenClass, int textId, int stringId) throws Exception {
		MainActivity main = start(MainActivity.class);
		ListView menu = (ListView) main.findViewById(R.id.activity_base_ll_drawer_right).findViewById(R.id.list_menu);
		// Uses the row's child index as its position, which holds while the menu is scrolled to
		// the top.
		menu.performItemClick(menu.getChildAt(menuRow), menuRow, menuRow);
		Activity screen = follow(main);
		assertEquals(screenClass, screen.getClass());
		// The base layout's top panel must be hidden on these screens.
		assertEquals(View.GONE, screen.findViewById(R.id.activity_base_ll_panel).getVisibility());

		// What the text view draws: each word with its place and paint.
		View text = screen.findViewById(textId);
		final List<Object[]> words = new ArrayList<Object[]>();
		// Only calls to the drawText(String, float, float, Paint) overload are recorded. For each
		// call it keeps the word, its x, its measured width and its typeface.
		text.draw(new Canvas() {
			@Override
			public void drawText(String word, float x, float y, Paint paint) {
				words.add(new Object[] { word, x, paint.measureText(word), paint.getTypeface() });
			}
		});

		StringBuilder shown = new StringBuilder();
		int lines = 0;
		// The edges are measured inside the padding, and 0.5 px is allowed below to absorb
		// rounding in the layout.
		float right = text.getWidth() - text.getPaddingRight(), left = text.getPaddingLeft();
		for (int i = 0; i < words.size(); i++) {
			Object[] w = words.get(i);
			shown.append(' ').append(w[0]);
			// assertSame requires the very same Typeface object that UtilFont returns, not just an
			// equal font.
			assertSame(UtilFont.getfont(screen, UtilFont.DefaultFonts), w[3]);
			float x = (Float) w[1], width = (Float) w[2];
			// Persian lines start at the right edge ...
			if (Math.abs(x + width - right) < 0.5f)
				lines++;
			// ... and all but the paragraph's last end at the left edge.
			boolean lineEnd = i + 1 == words.size() || Math.abs((Float) words.get(i + 1)[1] + (Float) words.get(i + 1)[2] - right) < 0.5f;
			// A word ends a line when it is the last word, or when the next word touches the right
			// edge. It must reach the left edge exactly when it is not the last word, so only the
			// final line may stay short.
			if (lineEnd)
				assertEquals("line " + lines + " justified", i + 1 < words.size(), Math.abs(x - left) < 0.5f);
		}
		// More than one right-aligned line start proves the text wrapped at 200dp.
		assertTrue("text wraps: " + lines, lines > 1);
		// Runs of whitespace in the resource collapse to single spaces, so every word must be
		// drawn once and in order.
		assertEquals(screen.getString(stringId).replaceAll("\\s+", " "), shown.toString().trim());
	}
}
