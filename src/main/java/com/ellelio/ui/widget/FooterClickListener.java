/*
 * Puts the footer into state 2 and reloads. loadData's view update sets the footer back to state
 * 0.
 */
package com.ellelio.ui.widget;

import android.view.View;

class FooterClickListener implements View.OnClickListener {
	final CallsListController owner;

	FooterClickListener(CallsListController owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.footerView.setFooterState(2);
		owner.loadData();
	}
}
