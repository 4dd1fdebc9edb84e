/*
 * Builds a list screen of call records, with a header that holds an auto-open toggle and a footer
 * that can be tapped. createView must run first: it inflates the layout, binds the views and
 * attaches the header, footer and adapter, but loads no data. refresh then queries CallRecords, or
 * filters the records already held, and shows either the list or a retry panel. The package-level
 * fields are shared with the click, toggle and delayed-removal helpers, which call back into
 * loadData.
 */
package com.ellelio.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.ellelio.calls.CallRecords;
import com.ellelio.util.AppSettings;
import com.ellelio.util.Prefs;
import com.ellelio.recaller.R;
import com.ellelio.record.CallLogAdapter;
import com.ellelio.record.ItemActionListener;

import java.util.ArrayList;
import java.util.List;

public class CallsListController {
	protected Context context;
	protected LayoutInflater inflater;
	
	private View listLayout;
	private View loadingView;
	View retryView;
	View waitingView;
	ListView listView;
	private CallLogAdapter adapter;
	
	View headerView;
	FooterView footerView;
	ToggleButton autoOpenToggle;
	
	private List records;
	
	private int filterType = 0;
	
	/**
	 * Bound to the main looper, so posted tasks such as the header removal run on the UI thread.
	 */
	Handler handler = new Handler(Looper.getMainLooper());
	
	/**
	 * The context must be an Activity, because the layout inflater is taken from it through a
	 * cast.
	 */
	public CallsListController(Context context) {
		super();
		this.context = context;
		this.inflater = ((Activity)this.context).getLayoutInflater();
	}
	
	private View createHeaderView() {
		View view = inflater.inflate(R.layout.calls_head, null);
		autoOpenToggle = (ToggleButton)view.findViewById(R.id.btn_auto_open);
		autoOpenToggle.setOnCheckedChangeListener(new AutoOpenCheckListener(this));
		return view;
	}

	private void bindViews(View view) {
		listView = (ListView) view.findViewById(R.id.calls_list_view);
		loadingView = view.findViewById(R.id.loading_and_failed);
		retryView = view.findViewById(R.id.btn_retry_loader);
		waitingView = view.findViewById(R.id.pb_loader_waiting);

		retryView.setEnabled(false);
		retryView.setClickable(false);
		retryView.setOnClickListener(new RetryClickListener(this));
	}

	private void setupAdapter() {

		records = new ArrayList();
		
		headerView = createHeaderView();
		listView.addHeaderView(headerView);
		
		footerView = new FooterView(context);
		listView.addFooterView(footerView);
		adapter = new CallLogAdapter(context);

		adapter.setItems(records);

		listView.setAdapter(adapter);
		
		footerView.setOnClickListener(new FooterClickListener(this));
		
		// If this changes the toggle's state, its listener fires, writes the same value back and,
		// when the value is on, schedules the header's removal.
		boolean autoOpen = (Boolean) Prefs.get(context, AppSettings.AUTO_OPEN, false);
		autoOpenToggle.setChecked(autoOpen);
	}
	
	final void loadData() {

		String where = "";
		String[] selectionArgs = new String[1];

		// Filter 0 queries with no args, 1 and 2 match type 0 and type 1, and 3 matches favo 1.
		// Any other value keeps where empty and passes one null arg.
		switch (filterType) {
		case 0:
			selectionArgs = null;
			break;
		case 1:
			where = "type=?";
			selectionArgs[0] = "0";
			break;
		case 2:
			where = "type=?";
			selectionArgs[0] = "1";
			break;
		case 3:
			where = "favo=?";
			selectionArgs[0] = "1";
			break;
		default:
			break;
		}
		records = CallRecords.queryRecords(context, where, selectionArgs);
		
		// Insert empty placeholder entries between the records
		if(records.size() >= 1 ){
			// Inserts nums/10 nulls at positions that step by nums/10 from index 5. With 25
			// records the nulls go to index 5 and then index 7. The returned list must support
			// add.
			if(records.size()>=10){
				int nums = records.size();
				for(int i=0;i<nums/10;i++){
					if(i<nums/10){
						records.add(i*(nums/10)+5, null);
					}
				}
			}else if(records.size()==1){
				records.add(records.size(), null);
			}else{
				records.add(records.size()/2, null);
			}
			
		}
		updateViews();
	}

	private void updateViews() {
		footerView.setFooterState(0);
		footerView.show();
		loadingView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		adapter.setItems(records);
		listView.postInvalidate();

		// An empty result hides the list and shows an enabled retry button in place of the waiting
		// spinner.
		if (records != null && records.size() > 0) {
			loadingView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			adapter.setItems(records);
			listView.postInvalidate();
		} else {
			listView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			retryView.setVisibility(View.VISIBLE);
			retryView.setEnabled(true);
			waitingView.setVisibility(View.GONE);
		}
	}
	
	public View createView(int filterType) {
		listLayout = inflater.inflate(R.layout.calls_list, null);
		this.filterType = filterType;
		bindViews(listLayout);
		setupAdapter();
		
		return listLayout;
	}

	/**
	 * Reloads when nothing is held. Otherwise it passes the held list to filterRecords without
	 * reassigning it.
	 */
	public void refresh() {
		if (records == null || records.size() == 0) {
			loadData();
		} else {
			CallRecords.filterRecords(records, filterType);
			updateViews();
		}
		
		boolean autoOpen = (Boolean) Prefs.get(context, AppSettings.AUTO_OPEN, false);
		// Removing the header before re-adding it keeps at most one copy, and the header stays
		// only while auto-open is off.
		listView.removeHeaderView(headerView);
		if(!autoOpen){
			listView.addHeaderView(headerView);
		}
		autoOpenToggle.setChecked(autoOpen);

	}

	/**
	 * Only hands the listener to the adapter; no record is added.
	 */
	public void addRecord(ItemActionListener listener) {
		adapter.setItemListener(listener);
	}
	
	public void setRecords(List records) {
		this.records = records;
		updateViews();
	}
	
}
