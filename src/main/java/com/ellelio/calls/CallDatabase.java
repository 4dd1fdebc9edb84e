/*
 * Keeps one process-wide call-record database, opened on first request, whose create and upgrade
 * SQL come from string-array resources.
 */
package com.ellelio.calls;

import android.content.Context;

import com.ellelio.recaller.R;

public class CallDatabase extends BaseDatabase
{
  /**
   * Volatile so that threads reading it outside the lock see a fully opened instance.
   */
  private static volatile CallDatabase instance = null;

  private CallDatabase(Context context)
  {
    super(context);
  }

  public static CallDatabase getInstance(Context context)
  {
    if (instance == null)
    {
      // Locks on BaseDatabase.class; the first caller's context is stored in the instance and
      // contexts passed later are ignored.
      synchronized (BaseDatabase.class)
      {
        if (instance == null)
        {
          // Published only once open, so no other thread sees it without its database.
          CallDatabase database = new CallDatabase(context);
          if ((database.getDatabase() == null) || (!database.getDatabase().isOpen()))
            database.openDatabase();
          instance = database;
        }
      }
    }
    return instance;
  }

  @Override
  protected String[] getCreateSql(Context context)
  {
    return context.getResources().getStringArray(R.array.CREATE_TABLE_SQL);
  }

  @Override
  protected String[] getUpgradeSql(Context context)
  {
    return context.getResources().getStringArray(R.array.UPDATE_TABLE_SQL);
  }
}
