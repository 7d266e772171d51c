package com.brimefen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * An in-test lesson server, reached through the proxy setting as the app's host is, and the wait
 * for a screen's load.
 */
class LessonServer {
	static HttpServer server;
	/** The last request's whole URL, as the proxy setting sends it. */
	static volatile String lastRequest;

	/** Answers every request with body, replacing the server of an earlier test. */
	static void answer(String body) throws IOException {
		stop();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			lastRequest = exchange.getRequestURI().toString();
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		proxyTo(server.getAddress().getPort());
	}

	static void stop() {
		if (server != null) server.stop(0);
		server = null;
	}

	static void proxyTo(int port) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	/** Starts the activity and waits until its load has set the list's adapter. */
	static <T extends Activity> T load(Class<T> type, Intent intent) throws InterruptedException {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		ListView list = activity.findViewById(R.id.list);
		for (int i = 0; i < 500 && list.getAdapter() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return activity;
	}

	/** Destroys the activity while its load waits on a server that never answers, and tells
	 * whether its progress dialog still shows. */
	static boolean dialogShowsAfterDestroy(Class<? extends Activity> type, Intent intent)
			throws IOException {
		try (ServerSocket silent = new ServerSocket(0)) {
			proxyTo(silent.getLocalPort());
			Robolectric.buildActivity(type, intent).setup().destroy();
			return ShadowDialog.getLatestDialog().isShowing();
		}
	}
}
