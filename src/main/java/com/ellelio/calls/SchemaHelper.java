/*
 * Runs the owning BaseDatabase's SQL when SQLiteOpenHelper first creates the file or finds an
 * older version, executing the statements one by one in array order.
 */
package com.ellelio.calls;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class SchemaHelper extends SQLiteOpenHelper
{
  final BaseDatabase owner;

  public SchemaHelper(BaseDatabase owner, Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
  {
    super(context, name, factory, version);
    this.owner = owner;
  }

  @Override
  public void onCreate(SQLiteDatabase database)
  {
    String[] statements = this.owner.getCreateSql(this.owner.context);
    for (int i = 0; i < statements.length; i++)
      database.execSQL(statements[i]);
  }

  @Override
  public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
  {
    // The full upgrade list runs whatever oldVersion and newVersion are.
    String[] statements = this.owner.getUpgradeSql(this.owner.context);
    for (int i = 0; i < statements.length; i++)
      database.execSQL(statements[i]);
  }
}
