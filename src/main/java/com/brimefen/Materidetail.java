/*
 * Loads a list of detail rows from a remote PHP endpoint and shows them in a ListView through
 * ListAdapter6, filtered by the "kode" extra that launched the screen. onCreate reads that key,
 * creates the empty DaftarRS list and starts LoadDaftarActivity. It also wires the back button to
 * Bab and looks up the ListView. The task shows a progress dialog, fetches and parses JSON off the
 * UI thread, and appends one map per array entry to DaftarRS. It then dismisses the dialog and
 * binds the list. DaftarRS, searchkey and pDialog are shared between the activity and the task.
 */
package com.brimefen;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Materidetail extends Activity {
		 
			JSONParser jParser = new JSONParser();	 
			/**
			 * Filled by the background task with one map per JSON entry, keyed by the TAG_
			 * constants, then handed to SetListViewAdapter once loading ends.
			 */
			ArrayList<HashMap<String, String>> DaftarRS;
			ListAdapter6 adapter;
		
			JSONArray daftar_rs = null; 	 
			private ProgressDialog pDialog; 
			public String searchkey;
			 
			private static String url_daftar_rs = "http://api.lesson-server.example/detail.php";  
			ListView list;
	
			public static final String TAG_SUCCESS = "success"; 
			public static final String TAG_DAFTAR_RS = "daftar_rs";
			
			public static final String TAG_ID_RS = "id_rs";
			public static final String TAG_KODE_RS = "kode_rs";
			public static final String TAG_NAMA_RS = "nama_rs";
			public static final String TAG_ISI_RS = "isi_rs";

			
			private Button btn_kembali;
			 
			@Override
			public void onCreate(Bundle savedInstanceState) {   
			super.onCreate(savedInstanceState);
			setContentView(R.layout.detail); 
			// Set before the task starts because doInBackground reads this field on a worker
			// thread.
			searchkey    = getIntent().getStringExtra("kode");
		 
			DaftarRS = new ArrayList<HashMap<String, String>>();
			 
			new LoadDaftarActivity().execute(); 
			 
			
			Button prev=findViewById(R.id.button2);
	        prev.setOnClickListener(new View.OnClickListener(){
	      	
	          @Override
			public void onClick(View arg0) {
	  		    searchkey    = getIntent().getStringExtra("kode");
				Intent bb = new Intent(Materidetail.this, Bab.class);
		 		startActivity(bb); 
		 		// Closing this screen after starting Bab keeps it off the back stack, so Back from
		 		// Bab does not return here.
		 		finish();
	          }
	        });
			 
	        // Assigned after execute() yet ready in time: onPostExecute runs on the UI thread, so
	        // it cannot run before onCreate returns.
	        list = findViewById(R.id.list); 
			}
				 
			public void SetListViewAdapter(ArrayList<HashMap<String, String>> daftar) 
			{ 
				// Builds a fresh adapter over the given list on every call, replacing any previous
				// one.
				adapter = new ListAdapter6(Materidetail.this, daftar);
				list.setAdapter(adapter); 
				
				list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) { 
		 
					}
				});
			}
			
			protected void onActivityResult(int requestCode, int resultCode, Intent data) {
				super.onActivityResult(requestCode, resultCode, data);
					
				// Restart the activity so the list is loaded again
				if (resultCode == 100) {
		    	Intent intent = getIntent();
		        finish();
		        startActivity(intent);
			          }
				}
			 
			@Override
			protected void onDestroy() {
				// A load still running would leave its dialog on the destroyed screen's window.
				pDialog.dismiss();
				super.onDestroy();
			}
			 
			class LoadDaftarActivity extends AsyncTask<String, String, String> {   
				@Override
				protected void onPreExecute() {
				super.onPreExecute();
				pDialog = new ProgressDialog(Materidetail.this);
				pDialog.setMessage("Mohon Tunggu...");
				pDialog.setIndeterminate(false);
				// The dialog cannot be dismissed by the user; onPostExecute or onDestroy closes it.
				pDialog.setCancelable(false);
				pDialog.show();
				} 
				
					protected String doInBackground(String... args)
					 {
							List<NameValuePair> params = new ArrayList<NameValuePair>();
							// The key travels as the "kode" query parameter of a GET request to
							// url_daftar_rs.
							params.add(new BasicNameValuePair("kode", searchkey));
						
							JSONObject json = jParser.makeHttpRequest(url_daftar_rs, "GET", params); 
							Log.d("Daftar Detail : ", json.toString());
							
							try { 
								int success = json.getInt(TAG_SUCCESS);
							
								// Any other value closes the screen without showing rows; for
								// example, success 0 calls finish() and DaftarRS stays empty.
								if (success == 1) {
									daftar_rs = json.getJSONArray(TAG_DAFTAR_RS);      
									for (int i = 0; i < daftar_rs.length(); i++) { 
										JSONObject c = daftar_rs.getJSONObject(i); 
										 
										String id_rs = c.getString(TAG_ID_RS);
										String kode_rs = c.getString(TAG_KODE_RS); 
										// Only the name is upper-cased, so a server value "intro"
										// reaches the adapter as "INTRO"; the other fields pass
										// through as sent.
										String nama_rs = c.getString(TAG_NAMA_RS).toUpperCase(); 
										String isi_rs = c.getString(TAG_ISI_RS); 
										
										HashMap<String, String> map = new HashMap<String, String>(); 
										
										map.put(TAG_ID_RS, id_rs); 
										map.put(TAG_KODE_RS, kode_rs); 
										map.put(TAG_NAMA_RS, nama_rs); 
										map.put(TAG_ISI_RS, isi_rs); 
										
								 		DaftarRS.add(map); 
									}
								} else { 
									finish(); 
								} 
								
							} catch (JSONException e) { 
								// A missing key or wrong type ends parsing at that entry, but maps
								// already added stay in DaftarRS and are still shown.
								e.printStackTrace(); 
							}
					return null;
					}
					 
					protected void onPostExecute(String file_url) {
						pDialog.dismiss();
					// onPostExecute already runs on the UI thread, so runOnUiThread runs this
					// Runnable at once rather than posting it.
					runOnUiThread(new Runnable() { 
						public void run() {
									SetListViewAdapter(DaftarRS);  
								}
							});
					}
			}

}
