package android.support.v7.internal.view;

import android.content.Context;
import android.view.MenuInflater;

/**
 * Stand-in for the support library's obfuscated menu inflater, which no registry serves under
 * this name: the framework's MenuInflater does the work.
 */
public class f extends MenuInflater {
	public f(Context context) {
		super(context);
	}
}
