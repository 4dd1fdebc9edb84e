package android.support.v7.internal.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.internal.widget.ActionBarContextView;
import com.android.internal.widget.ActionBarOverlayLayout;

/**
 * Stand-in for the support library's obfuscated action bar that owns an action mode (f), which no
 * registry serves under this name: the fields and members that f uses. The framework's own
 * ActionBarContextView holds the mode's title, subtitle and custom view, and its
 * ActionBarOverlayLayout the hide-on-scroll setting.
 */
public class b {
	final Context a_10;
	/** The mode's bar. */
	final ActionBarContextView a_8;
	final ActionBarOverlayLayout a_9;
	final DecorToolbar a_12;
	/** The mode now shown. */
	android.support.v7.b.a a_5;
	/** A finished mode and its callback, kept to be told once the bar is hidden. */
	android.support.v7.b.a a_3;
	android.support.v7.b.b a_4;
	/** Hidden by the app, by the system. */
	boolean h;
	boolean i;
	boolean a_13;

	public b(Context context) {
		a_10 = context;
		a_8 = new ActionBarContextView(context);
		a_9 = new ActionBarOverlayLayout(context);
		a_12 = new DecorToolbar(new FrameLayout(context));
	}

	/**
	 * Whether the bar shows: always for a mode, else unless the app or the system hides it.
	 */
	static boolean b(boolean hiddenByApp, boolean hiddenBySystem, boolean showingForMode) {
		return showingForMode || !(hiddenByApp || hiddenBySystem);
	}

	/** Shows the mode's bar, or hides it. */
	void j(boolean toActionMode) {
		a_8.setVisibility(toActionMode ? View.VISIBLE : View.GONE);
	}

	/** The bar's own views. */
	static class DecorToolbar {
		private final ViewGroup viewGroup;

		DecorToolbar(ViewGroup viewGroup) {
			this.viewGroup = viewGroup;
		}

		ViewGroup a_4() {
			return viewGroup;
		}
	}
}
