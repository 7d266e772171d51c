/*
 * Fetches a list of entries from a remote PHP endpoint and shows them in a ListView through
 * ListAdapter. Tapping a row opens Siswadetail with that row's code. onCreate creates the empty
 * DaftarRS list, starts LoadDaftarActivity and looks up the ListView. The task shows a progress
 * dialog, requests and parses JSON off the UI thread into one map per entry, then dismisses the
 * dialog and binds the list with SetListViewAdapter. The activity and task share DaftarRS,
 * searchkey and pDialog.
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
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Siswa extends Activity { 
			// creating JSON Parser object
			JSONParser jParser = new JSONParser();	 
			/**
			 * Holds one map per server entry with the keys id_rs, kode_rs and nama_rs; rows are
			 * added only by doInBackground.
			 */
			ArrayList<HashMap<String, String>> DaftarRS;
			ListAdapter adapter;
		
			// data JSONArray
			JSONArray daftar_rs = null; 	 
			private ProgressDialog pDialog; 
			/**
			 * Sent as the "keyword" parameter; this class never assigns it.
			 */
			public String searchkey;
			
			// URL lokasi skrip pencarian
			private static String url_daftar_rs = "http://api.lesson-server.example/siswa.php";  
			ListView list;
			
			// Kode JSON berikut perintah yang akan dibaca
			public static final String TAG_SUCCESS = "success"; 
			public static final String TAG_DAFTAR_RS = "daftar_rs";
			
			public static final String TAG_ID_RS = "id_rs";
			public static final String TAG_KODE_RS = "kode_rs";
			public static final String TAG_NAMA_RS = "nama_rs"; 

			
			@Override
			public void onCreate(Bundle savedInstanceState) {   
			super.onCreate(savedInstanceState);
			setContentView(R.layout.siswa); 
		 
			DaftarRS = new ArrayList<HashMap<String, String>>();
			 
			new LoadDaftarActivity().execute(); 
			 
			// Listing data untuk menampilkan seluruh data yang ditambahkan 
			 
	        list = findViewById(R.id.list); 
			}
				 
			public void SetListViewAdapter(ArrayList<HashMap<String, String>> daftar) 
			{ 
				adapter = new ListAdapter(Siswa.this, daftar);
				list.setAdapter(adapter); 
				
				list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						
											
						// Reads the code back from the tapped row's kode_rs TextView, so this
						// relies on the adapter's row layout containing that view with the code as
						// its text.
						String kode = ((TextView) view.findViewById(R.id.kode_rs)).getText().toString();
						       
						Intent b = new Intent(Siswa.this, Siswadetail.class);
						// Siswadetail receives the code under the "kode" extra; the other detail
						// screen reads its key from this same extra name.
						b.putExtra("kode", kode);				
						startActivity(b); 
						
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
				pDialog = new ProgressDialog(Siswa.this);
				pDialog.setMessage("Please Wait...");
				pDialog.setIndeterminate(false);
				pDialog.setCancelable(false);
				pDialog.show();
				} 
				
					protected String doInBackground(String... args)
					 {
							List<NameValuePair> params = new ArrayList<NameValuePair>();
							// The value is sent as the "keyword" query parameter of a GET request
							// to url_daftar_rs.
							params.add(new BasicNameValuePair("keyword", searchkey));
						
							JSONObject json = jParser.makeHttpRequest(url_daftar_rs, "GET", params); 
							Log.d("Daftar BAB : ", json.toString());
							
							try { 
								int success = json.getInt(TAG_SUCCESS);
							
								// Any other success value closes the screen instead of showing
								// rows; for example, success 0 calls finish() and no maps are
								// added.
								if (success == 1) {
									daftar_rs = json.getJSONArray(TAG_DAFTAR_RS);      
									for (int i = 0; i < daftar_rs.length(); i++) { 
										JSONObject c = daftar_rs.getJSONObject(i); 
										 
										String id_rs = c.getString(TAG_ID_RS);
										String kode_rs = c.getString(TAG_KODE_RS); 
										// Unlike the detail screen, names are kept as the server
										// sent them.
										String nama_rs = c.getString(TAG_NAMA_RS); 
										
										HashMap<String, String> map = new HashMap<String, String>(); 
										
										map.put(TAG_ID_RS, id_rs); 
										map.put(TAG_KODE_RS, kode_rs); 
										map.put(TAG_NAMA_RS, nama_rs); 

										
								 		DaftarRS.add(map); 
									}
								} else { 
									finish(); 
								} 
								
							} catch (JSONException e) { 
								// A missing key or wrong type stops the loop at that entry, and
								// earlier maps remain in DaftarRS and are still displayed.
								e.printStackTrace(); 
							}
					return null;
					}
					 
					protected void onPostExecute(String file_url) {
						pDialog.dismiss();
					// Already on the UI thread here, so runOnUiThread executes the Runnable
					// immediately.
					runOnUiThread(new Runnable() { 
						public void run() {
									SetListViewAdapter(DaftarRS);  
								}
							});
					}
			}
			


}
