package com.brimefen;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/** Row adapter of Materidetail: detail_row shows each lesson's nama_rs and isi_rs. */
public class ListAdapter6 extends SimpleAdapter {

	public ListAdapter6(Context context, List<? extends Map<String, ?>> data) {
		super(context, data, R.layout.detail_row,
				new String[] { Materidetail.TAG_NAMA_RS, Materidetail.TAG_ISI_RS },
				new int[] { R.id.nama_rs, R.id.isi_rs });
	}
}
