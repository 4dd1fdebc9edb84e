/*
 * Runs a name search over call records using the text in the activity's keyword box, then shows
 * the matches and their count.
 */
package com.ellelio.ui;

import com.ellelio.calls.CallRecords;

import java.util.List;

class SearchQueryRunnable implements Runnable {
    	
		final SearchActivity activity;
		
		SearchQueryRunnable(SearchActivity activity) {
			this.activity = activity;
		}
		
        @Override
        public void run() {
            // Wrapping the text in % makes it a substring pattern, so "ann" becomes "%ann%". The
            // text goes in as a bound argument, not into the selection string.
            String keyword = "%" + activity.keywordEdit.getText().toString() + "%";
            String[] selectionArgs = {keyword};
            List list = CallRecords.queryRecords(activity, "name like ?",
                                                             selectionArgs);
            activity.resultList.setRecords(list);
            activity.countText.setText(list.size()+"");                 
        }
    }
