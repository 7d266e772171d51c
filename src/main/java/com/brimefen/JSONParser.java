package com.brimefen;

import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONObject;

/**
 * Sends a request with the params URL-encoded as the query and returns the body parsed as JSON;
 * on a network or parse failure it logs the error and returns an empty JSONObject.
 */
public class JSONParser {

	public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
		try {
			String query = URLEncodedUtils.format(params, "UTF-8");
			HttpURLConnection conn = (HttpURLConnection) new URL(url + "?" + query).openConnection();
			conn.setRequestMethod(method);
			try (InputStream is = conn.getInputStream()) {
				return new JSONObject(new String(is.readAllBytes(), StandardCharsets.UTF_8));
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			Log.e("JSON Parser", "Error loading " + url + ": " + e);
			return new JSONObject();
		}
	}
}
