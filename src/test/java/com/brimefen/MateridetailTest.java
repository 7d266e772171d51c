/*
 * Robolectric tests of Materidetail served by LessonServer, always launched with the chapter code
 * B01. They check the request URL and the rows shown, that a success of 0 finishes the screen, and
 * that button2 opens Bab and finishes. They also check that result code 100 restarts the screen
 * with the same kode, and that destroying it mid-load leaves no dialog showing.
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
public class MateridetailTest {
	/**
	 * Both lessons carry kode_rs B01, the same code the tests pass as the extra.
	 */
	static final String LESSONS = "{\"success\":1,\"daftar_rs\":["
			+ "{\"id_rs\":\"1\",\"kode_rs\":\"B01\",\"nama_rs\":\"Pengertian\",\"isi_rs\":\"Bilangan bulat ...\"},"
			+ "{\"id_rs\":\"2\",\"kode_rs\":\"B01\",\"nama_rs\":\"Operasi hitung\",\"isi_rs\":\"Penjumlahan ...\"}]}";

	@After
	public void stopServer() {
		LessonServer.stop();
	}

	static Materidetail load() throws Exception {
		return LessonServer.load(Materidetail.class, new Intent().putExtra("kode", "B01"));
	}

	@Test
	public void showsTheChaptersLessons() throws Exception {
		LessonServer.answer(LESSONS);
		Materidetail detail = load();
		// The whole URL is compared because LessonServer receives requests through the proxy
		// setting.
		assertEquals("http://api.lesson-server.example/detail.php?kode=B01", LessonServer.lastRequest);

		ListView list = detail.findViewById(R.id.list);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		// The test expects the title upper-cased from the answer's "Operasi hitung", while the
		// body text stays as sent.
		assertEquals("OPERASI HITUNG", ((TextView) row.findViewById(R.id.nama_rs)).getText().toString());
		assertEquals("Penjumlahan ...", ((TextView) row.findViewById(R.id.isi_rs)).getText().toString());
	}

	@Test
	public void failedAnswerFinishes() throws Exception {
		LessonServer.answer("{\"success\":0,\"message\":\"Data tidak ditemukan\"}");
		assertTrue(load().isFinishing());
	}

	@Test
	public void backButtonOpensBabAndFinishes() throws Exception {
		LessonServer.answer(LESSONS);
		Materidetail detail = load();
		detail.findViewById(R.id.button2).performClick();
		assertEquals(Bab.class.getName(),
				shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		assertTrue(detail.isFinishing());
	}

	@Test
	public void resultCode100RestartsWithSameKode() throws Exception {
		LessonServer.answer(LESSONS);
		Materidetail detail = load();
		// Request code 1 with result code 100 should finish this screen and start a new one with
		// kode B01.
		detail.onActivityResult(1, 100, null);
		assertTrue(detail.isFinishing());
		assertEquals("B01", shadowOf(detail).getNextStartedActivity().getStringExtra("kode"));
	}

	@Test
	public void destroyedWhileLoadingClosesTheDialog() throws Exception {
		assertFalse(LessonServer.dialogShowsAfterDestroy(Materidetail.class,
				new Intent().putExtra("kode", "B01")));
	}
}
