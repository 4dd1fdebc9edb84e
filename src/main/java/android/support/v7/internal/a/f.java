package android.support.v7.internal.a;

import android.content.Context;
import android.support.v7.internal.view.menu.i;
import android.support.v7.internal.view.menu.j;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import java.lang.ref.WeakReference;

public class f extends android.support.v7.b.a
  implements j
{
  private WeakReference a;
  final b a_4;
  private final Context a_5;
  private android.support.v7.b.b a_6;
  private final i a_7;

  public f(b actionBar, Context context, android.support.v7.b.b callback)
  {
    super();
    this.a_4 = actionBar;
    this.a_5 = context;
    this.a_6 = callback;
    this.a_7 = new i(context).a_6(1);
    // Registers this object, so a(i) and a(i, MenuItem) receive this menu's events.
    this.a_7.a(this);
  }

  // Ends this mode if it is still the active one on the action bar
  @Override
  public void a_7()
  {
    if (this.a_4.a_5 != this)
      return;
    // When b.b(h, i, false) is false, the callback is parked in a_4's a_3/a_4 fields instead of
    // being told now. Otherwise a(this) is called at once. Either way a_6 is cleared below, so
    // later menu callbacks are ignored.
    if (!b.b(this.a_4.h, this.a_4.i, false))
    {
      this.a_4.a_3 = this;
      this.a_4.a_4 = this.a_6;
    }
    else
    {
      this.a_6.a(this);
    }
    this.a_6 = null;
    this.a_4.j(false);
    this.a_4.a_8.closeMode();
    // 32 is AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED.
    this.a_4.a_12.a_4().sendAccessibilityEvent(32);
    this.a_4.a_9.setHideOnContentScrollEnabled(this.a_4.a_13);
    // Cleared last. a_7() and b_3() check this field first, so a second a_7() returns early.
    this.a_4.a_5 = null;
  }

  // Custom view, if one was set and is still referenced
  @Override
  public View a_4()
  {
    return this.a != null ? (View)this.a.get() : null;
  }

  @Override
  public Menu a()
  {
    return this.a_7;
  }

  @Override
  public MenuInflater a_3()
  {
    // A new inflater is built on every call.
    return new android.support.v7.internal.view.f(this.a_5);
  }

  @Override
  public CharSequence b()
  {
    return this.a_4.a_8.getSubtitle();
  }

  @Override
  public CharSequence a_5()
  {
    return this.a_4.a_8.getTitle();
  }

  // Lets the callback update the menu while item change dispatching is paused
  @Override
  public void b_3()
  {
    if (this.a_4.a_5 != this)
      return;
    this.a_7.b_3();
    try
    {
      this.a_6.b(this, this.a_7);
    }
    finally
    {
      // In finally, so dispatching resumes even if the callback throws.
      this.a_7.c_2();
    }
  }

  @Override
  public boolean b_4()
  {
    return this.a_4.a_8.isTitleOptional();
  }

  @Override
  public void a(i menuBuilder)
  {
    // Events arriving after the mode has ended find a_6 null and do nothing.
    if (this.a_6 == null)
      return;
    b_3();
    this.a_4.a_8.showOverflowMenu();
  }

  @Override
  public boolean a(i menuBuilder, MenuItem item)
  {
    return this.a_6 != null ? this.a_6.a(this, item) : false;
  }

  @Override
  public void a(View view)
  {
    this.a_4.a_8.setCustomView(view);
    // Only a weak reference is kept. a_4() returns null once the view has been collected.
    this.a = new WeakReference<>(view);
  }

  @Override
  public void b(int resId)
  {
    a(this.a_4.a_10.getResources().getString(resId));
  }

  @Override
  public void a(CharSequence subtitle)
  {
    this.a_4.a_8.setSubtitle(subtitle);
  }

  @Override
  public void a(int resId)
  {
    b(this.a_4.a_10.getResources().getString(resId));
  }

  @Override
  public void b(CharSequence title)
  {
    this.a_4.a_8.setTitle(title);
  }

  @Override
  public void a(boolean optional)
  {
    super.a(optional);
    this.a_4.a_8.setTitleOptional(optional);
  }

  // Lets the callback fill the menu while item change dispatching is paused
  public boolean a_8()
  {
    this.a_7.b_3();
    try
    {
      return this.a_6.a(this, this.a_7);
    }
    finally
    {
      // In finally, so dispatching resumes even if the callback throws.
      this.a_7.c_2();
    }
  }
}
