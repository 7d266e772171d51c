/*
 * Robolectric tests of Bab run against LessonServer. One test serves two chapters, checks the
 * rows, and checks that a tap starts Materidetail with that row's code. The other checks that
 * destroying the screen mid-load leaves no progress dialog showing.
 */
package com.brimefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BabTest {

	@After
	public void stopServer() {
		LessonServer.stop();
	}

	@Test
	public void listsChaptersAndTapOpensTheirLessons() throws Exception {
		LessonServer.answer("{\"success\":1,\"daftar_rs\":["
				+ "{\"id_rs\":\"1\",\"kode_rs\":\"B01\",\"nama_rs\":\"Bilangan Bulat\"},"
				+ "{\"id_rs\":\"2\",\"kode_rs\":\"B02\",\"nama_rs\":\"Pecahan\"}]}");
		Bab bab = LessonServer.load(Bab.class, new Intent());
		// Only the prefix is checked: Bab sends no params, so the URL ends with an empty query.
		assertTrue(LessonServer.lastRequest.startsWith("http://api.lesson-server.example/bab.php"));

		ListView list = bab.findViewById(R.id.list);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Pecahan", ((TextView) row.findViewById(R.id.nama_rs)).getText().toString());

		// Position 1 holds id 2 and code B02; the started intent must carry the code, not the id.
		list.performItemClick(row, 1, 1);
		Intent started = shadowOf(bab).getNextStartedActivity();
		assertEquals(Materidetail.class.getName(), started.getComponent().getClassName());
		assertEquals("B02", started.getStringExtra("kode"));
	}

	@Test
	public void destroyedWhileLoadingClosesTheDialog() throws Exception {
		// dialogShowsAfterDestroy proxies to a socket that never answers, so the load is still
		// pending when onDestroy runs.
		assertFalse(LessonServer.dialogShowsAfterDestroy(Bab.class, new Intent()));
	}
}
