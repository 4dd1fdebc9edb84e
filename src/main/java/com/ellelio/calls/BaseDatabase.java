/*
 * Wraps one SQLite file, calls.db at schema version 1, behind map-based insert, query, update and
 * delete helpers. The constructor builds a SchemaHelper that runs the subclass's create or upgrade
 * SQL. openDatabase must be called before any helper, since each helper uses the database field it
 * sets. Rows go in through putValue, which turns boxed Java values into ContentValues entries.
 * They come out of query as one HashMap per row, filled by putColumn from each column's storage
 * type. Where clauses are equality tests joined by "and", with values bound from the caller's
 * argument array.
 */
package com.ellelio.calls;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class BaseDatabase
{
  /**
   * Package-visible so SchemaHelper can pass it to getCreateSql and getUpgradeSql.
   */
  Context context;
  private String databaseName = "calls.db";
  protected SQLiteDatabase database;
  protected SchemaHelper helper;
  /**
   * Passed to SchemaHelper; raising it makes SQLiteOpenHelper run onUpgrade on an existing file.
   */
  private int version = 1;

  public BaseDatabase(Context context)
  {
    this.context = context;
    // Only builds the helper, so database stays null until openDatabase runs.
    this.helper = new SchemaHelper(this, context, this.databaseName, null, this.version);
  }

  // Builds "col1 = ?  and col2 = ? " for the given columns
  private String buildWhereClause(String[] columns)
  {
    StringBuffer buffer = new StringBuffer();
    // With one column {"id"} the result is "id = ? "; each placeholder binds to whereArgs in the
    // same order.
    for (int i = 0; i < columns.length; i++)
    {
      buffer.append(columns[i]).append(" = ? ");
      if (i < columns.length - 1)
        buffer.append(" and ");
    }
    return buffer.toString();
  }

  private void putColumn(HashMap map, Cursor cursor, int column)
  {
    int type = Cursor.FIELD_TYPE_NULL;
    // Cursor.getType exists only from API 11, the first level above GINGERBREAD_MR1, so older
    // devices read the type from the cursor window.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1)
    {
      type = cursor.getType(column);
    }
    else
    {
      try
      {
        // If this throws, type stays FIELD_TYPE_NULL and the column is stored as null.
        type = CursorTypes.getColumnType(cursor, column);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    // Blob and unknown (-1) fall to default, and the column is left out of the map.
    switch (type)
    {
    case Cursor.FIELD_TYPE_NULL:
      map.put(cursor.getColumnName(column), null);
      break;
    // INTEGER columns come back as Integer and FLOAT columns as Float, keyed by column name.
    case Cursor.FIELD_TYPE_INTEGER:
      map.put(cursor.getColumnName(column), Integer.valueOf(cursor.getInt(column)));
      break;
    case Cursor.FIELD_TYPE_FLOAT:
      map.put(cursor.getColumnName(column), Float.valueOf(cursor.getFloat(column)));
      break;
    case Cursor.FIELD_TYPE_STRING:
      map.put(cursor.getColumnName(column), cursor.getString(column));
      break;
    default:
      break;
    }
  }

  /**
   * Matches the exact class name, so subclasses and any type not listed add no entry, and a null
   * is stored as an empty string.
   */
  private void putValue(ContentValues values, String key, Object value)
  {
    if (value == null)
    {
      values.put(key, "");
      return;
    }
    String className = value.getClass().getName();
    if (className.equals("java.lang.String"))
      values.put(key, value.toString());
    else if (className.equals("java.lang.Integer"))
      values.put(key, Integer.valueOf(value.toString()));
    else if (className.equals("java.lang.Float"))
      values.put(key, Float.valueOf(value.toString()));
    else if (className.equals("java.lang.Double"))
      values.put(key, Double.valueOf(value.toString()));
    else if (className.equals("java.lang.Boolean"))
      values.put(key, Boolean.valueOf(value.toString()));
    else if (className.equals("java.lang.Long"))
      values.put(key, Long.valueOf(value.toString()));
    else if (className.equals("java.lang.Short"))
      values.put(key, Short.valueOf(value.toString()));
  }

  /**
   * Keys are cast to String as column names; returns the new row id from SQLiteDatabase.insert, or
   * -1 if the insert fails.
   */
  public long insert(String table, Map map)
  {
    ContentValues values = new ContentValues();
    Iterator iterator = map.keySet().iterator();
    while (iterator.hasNext())
    {
      String key = (String)iterator.next();
      putValue(values, key, map.get(key));
    }
    return this.database.insert(table, null, values);
  }

  protected abstract String[] getCreateSql(Context context);

  protected SQLiteDatabase getDatabase()
  {
    return this.database;
  }

  protected abstract String[] getUpgradeSql(Context context);

  /**
   * Returns one HashMap per row in cursor order, keyed by column name; a query with no rows gives
   * an empty list.
   */
  public List query(String sql, String[] selectionArgs)
  {
    ArrayList list = new ArrayList();
    Cursor cursor = this.database.rawQuery(sql, selectionArgs);
    int columnCount = cursor.getColumnCount();
    while (cursor.moveToNext())
    {
      HashMap row = new HashMap();
      for (int i = 0; i < columnCount; i++)
        putColumn(row, cursor, i);
      list.add(row);
    }
    cursor.close();
    return list;
  }

  protected void openDatabase()
  {
    // On first use, getWritableDatabase creates or upgrades the file through SchemaHelper.
    this.database = this.helper.getWritableDatabase();
  }

  /**
   * values[i] is written to columns[i], so values needs at least as many entries as columns;
   * returns true when at least one row changed.
   */
  public boolean update(String table, String[] columns, Object[] values, String[] whereColumns, String[] whereArgs)
  {
    ContentValues contentValues = new ContentValues();
    for (int i = 0; i < columns.length; i++)
      putValue(contentValues, columns[i], values[i]);
    return this.database.update(table, contentValues, buildWhereClause(whereColumns), whereArgs) > 0;
  }

  public boolean delete(String table, String[] whereColumns, String[] whereArgs)
  {
    // True when at least one row matched and was removed.
    return this.database.delete(table, buildWhereClause(whereColumns), whereArgs) > 0;
  }
}
