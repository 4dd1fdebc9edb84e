package android.support.v7.b;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

/**
 * Stand-in for the support library's obfuscated action mode base, which no registry serves under
 * this name: the members that android.support.v7.internal.a.f overrides or calls. a_7 finishes,
 * a_4 is the custom view, a() the menu, a_3 the menu inflater, b() the subtitle, a_5 the title,
 * b_3 invalidates, b_4 tells whether the title is optional, a(View) sets the custom view,
 * a(int) and b(CharSequence) the title, b(int) and a(CharSequence) the subtitle.
 */
public abstract class a {
	public abstract void a_7();

	public abstract View a_4();

	public abstract Menu a();

	public abstract MenuInflater a_3();

	public abstract CharSequence b();

	public abstract CharSequence a_5();

	public abstract void b_3();

	public abstract boolean b_4();

	public abstract void a(View view);

	public abstract void b(int resId);

	public abstract void a(CharSequence subtitle);

	public abstract void a(int resId);

	public abstract void b(CharSequence title);

	/**
	 * The hint that the title may be left out; a mode that shows its title hands it on.
	 */
	public void a(boolean optional) {
	}
}
