package android.support.v7.internal.view.menu;

import android.content.Context;
import android.view.MenuItem;

import com.android.internal.view.menu.MenuBuilder;

/**
 * Stand-in for the support library's obfuscated menu, which no registry serves under this name:
 * the framework's own MenuBuilder holds the items and routes a chosen one to the callback.
 */
public class i extends MenuBuilder {
	public i(Context context) {
		super(context);
	}

	/** Sets how new items show in the bar. */
	public i a_6(int showAsAction) {
		setDefaultShowAsAction(showAsAction);
		return this;
	}

	public void a(final j callback) {
		setCallback(new Callback() {
			@Override
			public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
				return callback.a(i.this, item);
			}

			@Override
			public void onMenuModeChange(MenuBuilder menu) {
				callback.a(i.this);
			}
		});
	}

	/** Holds item change notices back. */
	public void b_3() {
		stopDispatchingItemsChanged();
	}

	/** Hands on the held notices. */
	public void c_2() {
		startDispatchingItemsChanged();
	}
}
