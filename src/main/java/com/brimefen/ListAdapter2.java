package com.brimefen;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/** Row adapter of Siswadetail: siswa_detail_row shows each field of the student's record. */
public class ListAdapter2 extends SimpleAdapter {

	public ListAdapter2(Context context, List<? extends Map<String, ?>> data) {
		super(context, data, R.layout.siswa_detail_row, Siswadetail.FIELDS,
				new int[] { R.id.nis_rs, R.id.nama_rs, R.id.tempat_rs, R.id.tgl_rs,
						R.id.jk_rs, R.id.kelas_rs, R.id.semester_rs, R.id.alamat_rs });
	}
}
