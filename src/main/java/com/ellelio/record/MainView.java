/*
 * Builds four pages, each from its own CallsListController, and keeps exactly one page visible.
 * The arrays are parallel and indexed by tab. A tab click shows its page and then tells the tab
 * listener. The item listener reaches the controllers whether it is set before or after the view
 * is created.
 */
package com.ellelio.record;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellelio.recaller.R;
import com.ellelio.ui.MainViewListener;
import com.ellelio.ui.widget.CallsListController;

/**
 * Four tabs over the call records, one list shown at a time: all, incoming, outgoing and
 * favourites, whose index is the list's filter.
 */
public class MainView extends Fragment implements View.OnClickListener {
	private static final int[] TAB_IDS = { R.id.tab_all, R.id.tab_incoming,
			R.id.tab_outgoing, R.id.tab_favorite };
	/**
	 * Filled only in onCreateView. Until then every slot is null.
	 */
	private CallsListController[] controllers = new CallsListController[TAB_IDS.length];
	private View[] pages = new View[TAB_IDS.length];
	private View[] tabs = new View[TAB_IDS.length];
	private int currentTab = 0;
	private ItemActionListener itemListener;
	private MainViewListener tabListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.record_tabs, container, false);
		ViewGroup content = (ViewGroup) view.findViewById(R.id.tab_pages);
		for (int i = 0; i < TAB_IDS.length; i++) {
			tabs[i] = view.findViewById(TAB_IDS[i]);
			tabs[i].setOnClickListener(this);
			controllers[i] = new CallsListController(getActivity());
			// The tab index is passed as the list's filter, so all is 0, incoming 1, outgoing 2
			// and favourites 3.
			pages[i] = controllers[i].createView(i);
			content.addView(pages[i]);
			// Covers a listener that was set before the view existed. One set later goes through
			// setItemListener instead.
			if (itemListener != null)
				controllers[i].addRecord(itemListener);
		}
		// Starts on the all tab, which also resets currentTab when the view is recreated.
		showTab(0);
		return view;
	}

	// The shown tab's button is disabled, which marks it
	private void showTab(int tab) {
		currentTab = tab;
		for (int i = 0; i < TAB_IDS.length; i++) {
			// GONE also takes the hidden pages out of the layout, so they take no space.
			pages[i].setVisibility(i == tab ? View.VISIBLE : View.GONE);
			tabs[i].setEnabled(i != tab);
		}
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < TAB_IDS.length; i++) {
			if (v.getId() == TAB_IDS[i]) {
				showTab(i);
				// Runs after showTab, so currentTab already names the new tab when
				// refreshCurrentTab is reached through the listener.
				if (tabListener != null)
					tabListener.onTabChanged(i);
			}
		}
	}

	public void setItemListener(ItemActionListener listener) {
		itemListener = listener;
		for (int i = 0; i < controllers.length; i++) {
			// Skips null slots, which lets a listener be set before onCreateView.
			if (controllers[i] != null)
				controllers[i].addRecord(listener);
		}
	}

	public void setTabListener(MainViewListener listener) {
		tabListener = listener;
	}

	public void refreshCurrentTab() {
		// Throws a NullPointerException if called before onCreateView, because the controller slot
		// is still null.
		controllers[currentTab].refresh();
	}
}
