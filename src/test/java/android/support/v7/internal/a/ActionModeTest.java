/*
 * Robolectric tests of f and b, with a callback that writes each call it gets into told. The first
 * test checks the titles, the menu the callback fills, item routing and that a double a_7 tells
 * the callback once. The second sets bar.h and checks that a_7 leaves mode and callback in bar.a_3
 * and bar.a_4 without telling it.
 */
package android.support.v7.internal.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.b.a;
import android.support.v7.internal.view.menu.i;
import android.view.Menu;
import android.view.MenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActionModeTest {
	/**
	 * The order of words here is what the tests compare against.
	 */
	final List<String> told = new ArrayList<>();
	final android.support.v7.b.b callback = new android.support.v7.b.b() {
		public boolean a(a mode, Menu menu) {
			told.add("fill");
			// Id 7 is the item the first test looks up and performs.
			menu.add(0, 7, 0, "Delete");
			return true;
		}

		public boolean b(a mode, Menu menu) {
			return false;
		}

		public boolean a(a mode, MenuItem item) {
			told.add("item " + item.getItemId());
			return true;
		}

		public void a(a mode) {
			told.add("end");
		}
	};
	final b bar = new b(Robolectric.buildActivity(Activity.class).setup().get());
	final f mode = new f(bar, bar.a_10, callback);

	@Test
	public void modeShowsTitlesFillsMenuRoutesItemsAndEndsOnce() {
		// Set first so the test can check that a_7 clears it to null.
		bar.a_5 = mode;
		mode.b("T");
		mode.a("S");
		assertEquals("T", mode.a_5().toString());
		assertEquals("S", mode.b().toString());
		assertTrue(mode.a_8());
		i menu = (i) mode.a();
		MenuItem item = menu.findItem(7);
		// While the mode is live, item 7 reaches the callback, which returns true.
		assertTrue(menu.performItemAction(item, 0));

		// Called twice on purpose. told must still end with a single "end".
		mode.a_7();
		mode.a_7();
		assertNull(bar.a_5);
		// Once ended, performing the same item returns false and records nothing.
		assertFalse(menu.performItemAction(item, 0));
		assertEquals(List.of("fill", "item 7", "end"), told);
	}

	@Test
	public void hiddenBarParksTheCallback() {
		bar.a_5 = mode;
		// With h set, a_7 must keep mode and callback in a_3 and a_4 and call the callback not at
		// all.
		bar.h = true;
		mode.a_7();
		assertSame(mode, bar.a_3);
		assertSame(callback, bar.a_4);
		assertEquals(List.of(), told);
	}
}
