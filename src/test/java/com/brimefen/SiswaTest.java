/*
 * Robolectric tests of Siswa served by LessonServer. They cover the two-student list and a tap
 * that starts Siswadetail with the row's code. They also check that a success of 0 finishes the
 * screen, an unreachable server leaves an empty list, result code 100 restarts with the same
 * intent, and destroying mid-load leaves no dialog showing.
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

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SiswaTest {
	static final String STUDENTS = "{\"success\":1,\"daftar_rs\":["
			+ "{\"id_rs\":\"1\",\"kode_rs\":\"S01\",\"nama_rs\":\"Budi Santoso\"},"
			+ "{\"id_rs\":\"2\",\"kode_rs\":\"S02\",\"nama_rs\":\"Siti Aminah\"}]}";

	@After
	public void stopServer() {
		LessonServer.stop();
	}

	static Siswa load() throws Exception {
		return LessonServer.load(Siswa.class, new Intent());
	}

	@Test
	public void listsStudentsAndTapOpensTheirDetail() throws Exception {
		LessonServer.answer(STUDENTS);
		Siswa siswa = load();
		// Only the prefix up to "keyword" is checked. The message argument prints the actual URL
		// if it fails.
		assertTrue(LessonServer.lastRequest, LessonServer.lastRequest.startsWith(
				"http://api.lesson-server.example/siswa.php?keyword"));

		ListView list = siswa.findViewById(R.id.list);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("S02", ((TextView) row.findViewById(R.id.kode_rs)).getText().toString());
		assertEquals("Siti Aminah", ((TextView) row.findViewById(R.id.nama_rs)).getText().toString());

		list.performItemClick(row, 1, 1);
		Intent started = shadowOf(siswa).getNextStartedActivity();
		assertEquals(Siswadetail.class.getName(), started.getComponent().getClassName());
		assertEquals("S02", started.getStringExtra("kode"));
	}

	@Test
	public void failedAnswerFinishes() throws Exception {
		LessonServer.answer("{\"success\":0,\"message\":\"Data tidak ditemukan\"}");
		assertTrue(load().isFinishing());
	}

	@Test
	public void unreachableServerLeavesListEmpty() throws Exception {
		int port;
		// The socket closes at the end of the try, leaving a free port where nothing listens. The
		// connection then fails, JSONParser returns an empty object, and the screen keeps running
		// with an empty adapter.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		LessonServer.proxyTo(port);
		Siswa siswa = load();
		ListView list = siswa.findViewById(R.id.list);
		assertEquals(0, list.getAdapter().getCount());
		assertFalse(siswa.isFinishing());
	}

	@Test
	public void resultCode100RestartsWithSameIntent() throws Exception {
		LessonServer.answer(STUDENTS);
		Siswa siswa = load();
		// Result code 100 should finish the screen and start again with the very intent that
		// launched it.
		siswa.onActivityResult(1, 100, null);
		assertTrue(siswa.isFinishing());
		assertEquals(siswa.getIntent(), shadowOf(siswa).getNextStartedActivity());
	}

	@Test
	public void destroyedWhileLoadingClosesTheDialog() throws Exception {
		assertFalse(LessonServer.dialogShowsAfterDestroy(Siswa.class, new Intent()));
	}
}
