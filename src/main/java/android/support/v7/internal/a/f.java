package android.support.v7.internal.a;

import android.content.Context;
import android.support.v7.internal.view.menu.i;
import android.support.v7.internal.view.menu.j;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import java.lang.ref.WeakReference;

public class f extends android.support.v7.b.a
  implements j
{
  private WeakReference customView;
  final b actionBar;
  private final Context context;
  private android.support.v7.b.b callback;
  private final i menu;

  public f(b actionBar, Context context, android.support.v7.b.b callback)
  {
    super();
    this.actionBar = actionBar;
    this.context = context;
    this.callback = callback;
    this.menu = new i(context).a_6(1);
    // Registers this object, so a(i) and a(i, MenuItem) receive this menu's events.
    this.menu.a(this);
  }

  // Ends this mode if it is still the active one on the action bar
  @Override
  public void a_7()
  {
    if (this.actionBar.a_5 != this)
      return;
    // When b.b(h, i, false) is false, the callback is parked in actionBar's a_3/a_4 fields
    // instead of being told now. Otherwise a(this) is called at once. Either way callback is
    // cleared below, so later menu callbacks are ignored.
    if (!b.b(this.actionBar.h, this.actionBar.i, false))
    {
      this.actionBar.a_3 = this;
      this.actionBar.a_4 = this.callback;
    }
    else
    {
      this.callback.a(this);
    }
    this.callback = null;
    this.actionBar.j(false);
    this.actionBar.a_8.closeMode();
    this.actionBar.a_12.a_4().sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
    this.actionBar.a_9.setHideOnContentScrollEnabled(this.actionBar.a_13);
    // Cleared last. a_7() and b_3() check this field first, so a second a_7() returns early.
    this.actionBar.a_5 = null;
  }

  // Custom view, if one was set and is still referenced
  @Override
  public View a_4()
  {
    return this.customView != null ? (View)this.customView.get() : null;
  }

  @Override
  public Menu a()
  {
    return this.menu;
  }

  @Override
  public MenuInflater a_3()
  {
    // A new inflater is built on every call.
    return new android.support.v7.internal.view.f(this.context);
  }

  @Override
  public CharSequence b()
  {
    return this.actionBar.a_8.getSubtitle();
  }

  @Override
  public CharSequence a_5()
  {
    return this.actionBar.a_8.getTitle();
  }

  // Lets the callback update the menu while item change dispatching is paused
  @Override
  public void b_3()
  {
    if (this.actionBar.a_5 != this)
      return;
    this.menu.b_3();
    try
    {
      this.callback.b(this, this.menu);
    }
    finally
    {
      // In finally, so dispatching resumes even if the callback throws.
      this.menu.c_2();
    }
  }

  @Override
  public boolean b_4()
  {
    return this.actionBar.a_8.isTitleOptional();
  }

  @Override
  public void a(i menuBuilder)
  {
    // Events arriving after the mode has ended find callback null and do nothing.
    if (this.callback == null)
      return;
    b_3();
    this.actionBar.a_8.showOverflowMenu();
  }

  @Override
  public boolean a(i menuBuilder, MenuItem item)
  {
    return this.callback != null ? this.callback.a(this, item) : false;
  }

  @Override
  public void a(View view)
  {
    this.actionBar.a_8.setCustomView(view);
    // Only a weak reference is kept. a_4() returns null once the view has been collected.
    this.customView = new WeakReference<>(view);
  }

  @Override
  public void b(int resId)
  {
    a(this.actionBar.a_10.getResources().getString(resId));
  }

  @Override
  public void a(CharSequence subtitle)
  {
    this.actionBar.a_8.setSubtitle(subtitle);
  }

  @Override
  public void a(int resId)
  {
    b(this.actionBar.a_10.getResources().getString(resId));
  }

  @Override
  public void b(CharSequence title)
  {
    this.actionBar.a_8.setTitle(title);
  }

  @Override
  public void a(boolean optional)
  {
    super.a(optional);
    this.actionBar.a_8.setTitleOptional(optional);
  }

  // Lets the callback fill the menu while item change dispatching is paused
  public boolean a_8()
  {
    this.menu.b_3();
    try
    {
      return this.callback.a(this, this.menu);
    }
    finally
    {
      // In finally, so dispatching resumes even if the callback throws.
      this.menu.c_2();
    }
  }
}
