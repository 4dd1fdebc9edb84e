/*
 * Shows one record's text with a play button. onCreateView must run before setRecord, since
 * setRecord writes into the TextView found there. A play tap does nothing until both a record and
 * a listener are set.
 */
package com.ellelio.record;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellelio.recaller.R;

import java.util.Map;

/**
 * One record's name, number, time and length, with a play button that reports it to the listener.
 */
public class DetailsView extends Fragment implements View.OnClickListener {
	private ItemActionListener itemListener;
	private Map record;
	private TextView infoText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.details, container, false);
		infoText = (TextView) view.findViewById(R.id.details_info);
		view.findViewById(R.id.btn_details_play).setOnClickListener(this);
		return view;
	}

	public void setItemListener(ItemActionListener listener) {
		this.itemListener = listener;
	}

	public void setRecord(Map record) {
		this.record = record;
		// A null record throws inside describe, and before onCreateView infoText is still null.
		infoText.setText(CallLogAdapter.describe(getActivity(), record));
	}

	@Override
	public void onClick(View v) {
		if (record != null && itemListener != null)
			itemListener.onPlay(record);
	}
}
