package com.brimefen;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: builds the launcher activity named by -Dactivity (Siswa or Bab) through Robolectric,
 * waits until its load has finished, and prints the rows that its list shows. Its name is outside
 * surefire's test patterns, so `mvn test` leaves it out; run it with -Dtest=RunApp.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

	@Test
	public void run() throws Exception {
		String name = System.getProperty("activity", "Siswa");
		Class<? extends Activity> type = Class.forName("com.brimefen." + name).asSubclass(Activity.class);
		Activity activity = LessonServer.load(type, new Intent());
		ListAdapter rows = ((ListView) activity.findViewById(R.id.list)).getAdapter();
		System.out.println(name + ": " + rows.getCount() + " rows");
		for (int i = 0; i < rows.getCount(); i++) {
			System.out.println(rows.getItem(i));
		}
	}
}
