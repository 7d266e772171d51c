/*
 * Loads the chapter list from the bab endpoint on an AsyncTask and shows it in the screen's
 * ListView. onCreate starts LoadDaftarActivity. Its onPreExecute shows pDialog, doInBackground
 * fills DaftarRS from the JSON answer, and onPostExecute closes the dialog and passes DaftarRS to
 * SetListViewAdapter. That method's click listener sends the tapped row's code to Materidetail.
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the chapters from the bab endpoint; tapping a row opens Materidetail for that row's code.
 */
public class Bab extends Activity { 
			JSONParser jParser = new JSONParser();	 
			ArrayList<HashMap<String, String>> DaftarRS;
			ListAdapter adapter;
		
			JSONArray daftar_rs = null; 	 
			private ProgressDialog pDialog; 
			
			private static String url_daftar_rs = "http://api.lesson-server.example/bab.php";  
			ListView list;
			
			public static final String TAG_SUCCESS = "success"; 
			public static final String TAG_DAFTAR_RS = "daftar_rs";
			
			public static final String TAG_ID_RS = "id_rs";
			public static final String TAG_KODE_RS = "kode_rs";
			public static final String TAG_NAMA_RS = "nama_rs"; 

			
			@Override
			public void onCreate(Bundle savedInstanceState) {   
			super.onCreate(savedInstanceState);
			setContentView(R.layout.bab); 
		 
			DaftarRS = new ArrayList<HashMap<String, String>>();
			 
			// onPreExecute runs synchronously inside execute, so pDialog is set before onCreate
			// returns and onDestroy finds it set.
			new LoadDaftarActivity().execute(); 
			 
	        // It can follow execute because onPostExecute, which uses list, is delivered through
	        // the main thread's queue and so runs only after onCreate has returned.
	        list = findViewById(R.id.list); 
			}
				 
			public void SetListViewAdapter(ArrayList<HashMap<String, String>> daftar) 
			{ 
				adapter = new ListAdapter(Bab.this, daftar);
				list.setAdapter(adapter); 
				
				list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// The code is read from the row's kode_rs TextView, which ListAdapter
						// fills from the row map. With BabTest's answer, tapping position 1 sends
						// "B02".
						String kode = ((TextView) view.findViewById(R.id.kode_rs)).getText().toString();
						       
						Intent b = new Intent(Bab.this, Materidetail.class);
						b.putExtra("kode", kode);				
						startActivity(b); 
					}
				});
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
				pDialog = new ProgressDialog(Bab.this);
				pDialog.setMessage("Mohon Tunggu...");
				pDialog.setIndeterminate(false);
				pDialog.setCancelable(false);
				pDialog.show();
				} 
				
					protected String doInBackground(String... args)
					 {
							List<NameValuePair> params = new ArrayList<NameValuePair>();
						
							// No params are sent, so the query is empty and the URL ends in "?".
							// After a network or parse failure the parser returns an empty object,
							// getInt below throws, and the catch leaves DaftarRS empty.
							JSONObject json = jParser.makeHttpRequest(url_daftar_rs, "GET", params); 
							Log.d("Daftar BAB : ", json.toString());
							
							try { 
								int success = json.getInt(TAG_SUCCESS);
							
								// Any success value other than 1 finishes the screen, but
								// onPostExecute still runs and sets an adapter over the empty
								// list.
								if (success == 1) {
									daftar_rs = json.getJSONArray(TAG_DAFTAR_RS);      
									for (int i = 0; i < daftar_rs.length(); i++) { 
										JSONObject c = daftar_rs.getJSONObject(i); 
										
										HashMap<String, String> map = new HashMap<String, String>(); 
										map.put(TAG_ID_RS, c.getString(TAG_ID_RS)); 
										map.put(TAG_KODE_RS, c.getString(TAG_KODE_RS)); 
										// getString throws when an entry lacks a key, which ends
										// the loop in the catch; rows added before that entry stay
										// in DaftarRS.
										map.put(TAG_NAMA_RS, c.getString(TAG_NAMA_RS)); 
										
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
					// onPostExecute already runs on the main thread, so runOnUiThread runs the
					// adapter setup at once.
					runOnUiThread(new Runnable() { 
						public void run() {
									SetListViewAdapter(DaftarRS);  
								}
							});
					}
			}

}
