/*
 * Starts NewsActivity and checks that its list has exactly one row, whose title view reads "test".
 */
package ir.ellarix.classplus.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import ir.ellarix.classplus.AppTestBase;
import ir.ellarix.classplus.R;

public class NewsActivityTest extends AppTestBase {

	@Test
	public void newsScreenShowsItsItem() {
		NewsActivity news = start(NewsActivity.class);
		ListView list = (ListView) news.findViewById(R.id.list_news);
		assertEquals(1, list.getChildCount());
		assertEquals("test", ((TextView) list.getChildAt(0).findViewById(R.id.txt_news_title)).getText().toString());
	}
}
