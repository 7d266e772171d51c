/*
 * Robolectric tests of Siswadetail served by LessonServer. They check that the student code goes
 * into the request and that all eight record fields appear in their row views. They also check
 * that a success of 0 finishes the screen, and that destroying it while the load waits leaves no
 * progress dialog showing.
 */
package com.brimefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SiswadetailTest {

	@After
	public void stopServer() {
		LessonServer.stop();
	}

	/**
	 * LessonServer.load polls up to 500 times at 20 ms, about ten seconds, for the adapter to be
	 * set.
	 */
	static Siswadetail load(String kode) throws Exception {
		Intent intent = new Intent().putExtra("kode", kode);
		return LessonServer.load(Siswadetail.class, intent);
	}

	@Test
	public void showsTheStudentsRecord() throws Exception {
		LessonServer.answer("{\"success\":1,\"daftar_rs\":[{\"nis_rs\":\"1001\",\"nama_rs\":\"Budi\","
				+ "\"tempat_rs\":\"Bandung\",\"tgl_rs\":\"2010-03-14\",\"jk_rs\":\"L\","
				+ "\"kelas_rs\":\"VII A\",\"semester_rs\":\"1\",\"alamat_rs\":\"Jl. Merdeka 5\"}]}");
		Siswadetail detail = load("S01");
		assertEquals("http://api.lesson-server.example/siswa_detail.php?kode=S01",
				LessonServer.lastRequest);

		ListView list = detail.findViewById(R.id.list);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		// Listed in the same order as Siswadetail.FIELDS, so shown[i] is the answer's value for
		// the i-th field.
		int[] ids = { R.id.nis_rs, R.id.nama_rs, R.id.tempat_rs, R.id.tgl_rs, R.id.jk_rs,
				R.id.kelas_rs, R.id.semester_rs, R.id.alamat_rs };
		String[] shown = { "1001", "Budi", "Bandung", "2010-03-14", "L", "VII A", "1", "Jl. Merdeka 5" };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(shown[i], ((TextView) row.findViewById(ids[i])).getText().toString());
		}
	}

	@Test
	public void failedAnswerFinishes() throws Exception {
		LessonServer.answer("{\"success\":0,\"message\":\"Data tidak ditemukan\"}");
		// Any code works here, since the server answers success 0 whatever the query.
		assertTrue(load("X").isFinishing());
	}

	@Test
	public void destroyedWhileLoadingClosesTheDialog() throws Exception {
		assertFalse(LessonServer.dialogShowsAfterDestroy(Siswadetail.class,
				new Intent().putExtra("kode", "S01")));
	}
}
