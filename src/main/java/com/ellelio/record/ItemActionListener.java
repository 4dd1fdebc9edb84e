package com.ellelio.record;

import java.util.Map;

/**
 * Actions on one call record.
 */
public interface ItemActionListener {
	/** A record row was tapped in the list. */
	void onItemSelected(Map record);

	/** The details' play button was tapped. */
	void onPlay(Map record);
}
