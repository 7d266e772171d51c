package com.brimefen;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/** Row adapter of the Siswa and Bab lists: list_row shows each row's kode_rs and nama_rs. */
public class ListAdapter extends SimpleAdapter {

	public ListAdapter(Context context, List<? extends Map<String, ?>> data) {
		super(context, data, R.layout.list_row,
				new String[] { Siswa.TAG_KODE_RS, Siswa.TAG_NAMA_RS },
				new int[] { R.id.kode_rs, R.id.nama_rs });
	}
}
