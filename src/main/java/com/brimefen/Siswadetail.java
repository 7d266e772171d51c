/*
 * Fetches one student's record from the siswa_detail endpoint on an AsyncTask and lists it in the
 * screen's ListView through ListAdapter2. onCreate reads the code into searchkey before starting
 * LoadDaftarActivity, whose doInBackground sends it as the kode parameter. onPostExecute then
 * closes pDialog and sets the adapter over DaftarRS.
 */
package com.brimefen;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the record of the student whose code is the "kode" extra of the launching intent,
 * loaded from the siswa_detail endpoint into DaftarRS.
 */
public class Siswadetail extends Activity {
		 
			JSONParser jParser = new JSONParser();	 
			ArrayList<HashMap<String, String>> DaftarRS;
			ListAdapter2 adapter;
		
			JSONArray daftar_rs = null; 	 
			private ProgressDialog pDialog; 
			/**
			 * Holds the "kode" extra. SiswadetailTest's "S01" yields the request
			 * siswa_detail.php?kode=S01.
			 */
			public String searchkey;
			 
			private static String url_daftar_rs = "http://api.lesson-server.example/siswa_detail.php";  
			ListView list;
	
			public static final String TAG_SUCCESS = "success"; 
			public static final String TAG_DAFTAR_RS = "daftar_rs";
			
			// The record's fields, each shown in the row view of the same name.
			public static final String[] FIELDS = { "nis_rs", "nama_rs", "tempat_rs", "tgl_rs",
					"jk_rs", "kelas_rs", "semester_rs", "alamat_rs" };
			 
			@Override
			public void onCreate(Bundle savedInstanceState) {   
			super.onCreate(savedInstanceState);
			setContentView(R.layout.siswa_detail); 
			searchkey    = getIntent().getStringExtra("kode");
		 
			DaftarRS = new ArrayList<HashMap<String, String>>();
			 
			// The task reads searchkey, so the assignment above has to come first.
			new LoadDaftarActivity().execute(); 
			 
	        list = findViewById(R.id.list); 
			}
				 
			public void SetListViewAdapter(ArrayList<HashMap<String, String>> daftar) 
			{ 
				adapter = new ListAdapter2(Siswadetail.this, daftar);
				list.setAdapter(adapter); 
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
				pDialog = new ProgressDialog(Siswadetail.this);
				pDialog.setMessage("Mohon Tunggu...");
				pDialog.setIndeterminate(false);
				pDialog.setCancelable(false);
				pDialog.show();
				} 
				
					protected String doInBackground(String... args)
					 {
							List<NameValuePair> params = new ArrayList<NameValuePair>();
							params.add(new BasicNameValuePair("kode", searchkey));
						
							JSONObject json = jParser.makeHttpRequest(url_daftar_rs, "GET", params); 
							Log.d("Detail Siswa : ", json.toString());
							
							try { 
								// A failed request yields an empty object, so this throws and the
								// catch leaves DaftarRS empty.
								int success = json.getInt(TAG_SUCCESS);
							
								// Any other success value finishes the screen, as the
								// failedAnswerFinishes test expects.
								if (success == 1) {
									daftar_rs = json.getJSONArray(TAG_DAFTAR_RS);      
									for (int i = 0; i < daftar_rs.length(); i++) { 
										JSONObject c = daftar_rs.getJSONObject(i); 
										
										HashMap<String, String> map = new HashMap<String, String>(); 
										// Copies each FIELDS name from the entry. ListAdapter2
										// pairs those names by position with its view ids, so
										// FIELDS and that id array must change together. A missing
										// field throws here and drops that entry and the ones
										// after it.
										for (String field : FIELDS) {
											map.put(field, c.getString(field)); 
										}
										
								 		DaftarRS.add(map); 
									}
								} else { 
									finish(); 
								} 
								
							} catch (JSONException e) { 
								e.printStackTrace(); 
							}
					return null;
					}
					 
					protected void onPostExecute(String file_url) {
						pDialog.dismiss();
					runOnUiThread(new Runnable() { 
						public void run() {
									// Runs even after finish() or a parse error, with whatever
									// rows were collected, possibly none.
									SetListViewAdapter(DaftarRS);  
								}
							});
					}
			}

}
