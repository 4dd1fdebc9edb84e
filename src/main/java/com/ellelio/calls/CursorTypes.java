/*
 * Works out a column's storage type on Android versions without Cursor.getType by asking the
 * cursor's CursorWindow about the current row. BaseDatabase.putColumn uses it on those versions.
 */
package com.ellelio.calls;

import android.database.Cursor;
import android.database.CursorWindow;
import android.database.sqlite.SQLiteCursor;

class CursorTypes
{
  // Column type of the current row for devices without Cursor.getType(); -1 if unknown
  static int getColumnType(Cursor cursor, int column)
  {
    // A cursor that is not a SQLiteCursor throws ClassCastException here, which putColumn catches.
    CursorWindow window = ((SQLiteCursor)cursor).getWindow();
    int position = cursor.getPosition();
    int type = -1;
    // Null is tested first.
    if (window.isNull(position, column))
      type = Cursor.FIELD_TYPE_NULL;
    else if (window.isLong(position, column))
      type = Cursor.FIELD_TYPE_INTEGER;
    else if (window.isFloat(position, column))
      type = Cursor.FIELD_TYPE_FLOAT;
    else if (window.isString(position, column))
      type = Cursor.FIELD_TYPE_STRING;
    else if (window.isBlob(position, column))
      type = Cursor.FIELD_TYPE_BLOB;
    return type;
  }
}
