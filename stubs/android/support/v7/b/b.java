package android.support.v7.b;

import android.view.Menu;
import android.view.MenuItem;

/**
 * Stand-in for the support library's obfuscated action mode callback, which no registry serves
 * under this name.
 */
public interface b {
	/** The mode starts: fill its menu. */
	boolean a(a mode, Menu menu);

	/** The mode was invalidated: update its menu. */
	boolean b(a mode, Menu menu);

	/** One of the mode's menu items was chosen. */
	boolean a(a mode, MenuItem item);

	/** The mode ended. */
	void a(a mode);
}
