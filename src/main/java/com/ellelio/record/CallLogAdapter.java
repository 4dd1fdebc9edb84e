/*
 * Shows call records, each held as a map, as one plain TextView row per record. describe builds a
 * record's two-line text, and DetailsView uses it too. setItems swaps in a whole list and redraws.
 * A tapped row hands its map to the listener, which is read when the tap happens, so a listener
 * set later also reaches rows already on screen.
 */
package com.ellelio.record;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellelio.recaller.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One text row a record. Null items, the placeholders that loadData puts between records, are
 * empty rows that do nothing when tapped.
 */
public class CallLogAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Holds maps or null placeholders. It is never null, because setItems turns null into an empty
	 * list.
	 */
	private List items = new ArrayList();
	private ItemActionListener itemListener;

	public CallLogAdapter(Context context) {
		this.context = context;
	}

	/**
	 * The name (the number when there is none), then the number, time, length and direction.
	 */
	static String describe(Context context, Map record) {
		Object name = record.get("name");
		// Concatenating with "" turns a missing phone into the text "null" instead of throwing.
		String phone = "" + record.get("phone");
		// Only an Integer 0 under "type" counts as incoming. A missing key, any other number or a
		// 0 of another type such as Long reads as outgoing.
		int direction = Integer.valueOf(0).equals(record.get("type")) ? R.string.call_incoming
				: R.string.call_outgoing;
		// For example, name "", phone 5551234, timecall T and lencall 65 give "5551234\n5551234  T
		// 65s  " followed by the direction text.
		return (name == null || name.equals("") ? phone : name) + "\n" + phone + "  "
				+ record.get("timecall") + "  " + record.get("lencall") + "s  "
				+ context.getString(direction);
	}

	public void setItems(List items) {
		this.items = items == null ? new ArrayList() : items;
		notifyDataSetChanged();
	}

	public void setItemListener(ItemActionListener listener) {
		this.itemListener = listener;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so an id does not stay with a record across setItems.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reset in full below, because it still carries the text and listener of
		// the record it showed last.
		TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		row.setPadding(24, 16, 24, 16);
		final Map record = (Map) items.get(position);
		row.setText(record == null ? "" : describe(context, record));
		// A placeholder gets a null listener, so a recycled row stops answering taps with its
		// earlier record.
		row.setOnClickListener(record == null ? null : new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemListener != null)
					itemListener.onItemSelected(record);
			}
		});
		return row;
	}
}
