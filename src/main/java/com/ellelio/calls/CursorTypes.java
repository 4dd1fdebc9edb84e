package com.ellelio.calls;

import android.database.Cursor;
import android.database.CursorWindow;
import android.database.sqlite.SQLiteCursor;

class CursorTypes
{
  // Column type of the current row for devices without Cursor.getType(); -1 if unknown
  static int getColumnType(Cursor cursor, int column)
  {
    // The cursor must be a SQLiteCursor. Any other cursor throws ClassCastException, which
    // putColumn catches.
    CursorWindow window = ((SQLiteCursor)cursor).getWindow();
    int position = cursor.getPosition();
    int type = -1;
    // Null is tested first. The codes match the ones putColumn switches on.
    if (window.isNull(position, column))
      type = 0;
    else if (window.isLong(position, column))
      type = 1;
    else if (window.isFloat(position, column))
      type = 2;
    else if (window.isString(position, column))
      type = 3;
    else if (window.isBlob(position, column))
      type = 4;
    return type;
  }
}
