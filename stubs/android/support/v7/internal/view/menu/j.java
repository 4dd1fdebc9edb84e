package android.support.v7.internal.view.menu;

import android.view.MenuItem;

/**
 * Stand-in for the support library's obfuscated menu callback, which no registry serves under
 * this name.
 */
public interface j {
	/** The menu's mode changed (its overflow was asked for). */
	void a(i menu);

	/** An item of the menu was chosen. */
	boolean a(i menu, MenuItem item);
}
