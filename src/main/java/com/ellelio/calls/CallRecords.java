/*
 * Stores finished call recordings as rows of the call_info table and keeps those saved in this
 * process in the shared records list. saveCall looks up the contact name, measures the recording
 * with a shared MediaPlayer, inserts the row, appends it to records and posts a notification.
 * filterRecords copies records into a caller's list by type or favourite flag. The query, update
 * and delete helpers go through the CallDatabase singleton. Contact names are read from the phone
 * contacts provider and kept in nameCache, keyed by number.
 */
package com.ellelio.calls;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.provider.ContactsContract;
import android.support.v4.app.NotificationCompat;

import com.ellelio.recaller.R;
import com.ellelio.ui.SplashActivity;
import com.ellelio.util.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CallRecords
{
  /**
   * Number to display name, filled by both lookup methods and not cleared anywhere in this class.
   */
  private static Map nameCache = new HashMap();
  /**
   * A single player serves every saveCall and is reset in its finally block, so the next call can
   * set a new data source.
   */
  private static MediaPlayer player = new MediaPlayer();
  /**
   * Maps saved during this process, in save order; filterRecords reads from here.
   */
  public static List records = new ArrayList();

  // Inserts the record at the top unless a record with the same id is already listed
  private static void addIfAbsent(List list, Map record)
  {
    try
    {
      // A record without an Integer "id" throws here. The exception is caught and the record is
      // not added. The list's null placeholder entries are passed over.
      int id = ((Integer)record.get("id")).intValue();
      boolean found = false;
      for (int i = 0; i < list.size(); i++)
      {
        if ((list.get(i) != null) && (id == ((Integer)((Map)list.get(i)).get("id")).intValue()))
        {
          found = true;
          break;
        }
      }
      if (!found)
        list.add(0, record);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * On a cache miss this scans every phone row in contacts and caches each number's name. It
   * returns the name whose number equals phone as text, with the last match winning, or "" when
   * none matches.
   */
  public static String loadContactName(Context context, String phone)
  {
    String name = (String)nameCache.get(phone);
    if ((name == null) || (name.equals("")))
    {
      Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
      while (cursor.moveToNext())
      {
        String displayName = cursor.getString(cursor.getColumnIndex("display_name"));
        String number = cursor.getString(cursor.getColumnIndex("data1"));
        // The comparison is textual, so the same number written with other spacing or prefixes
        // does not match.
        if ((phone != null) && (phone.equals("" + number)))
          name = displayName;
        nameCache.put(number, displayName);
      }
      cursor.close();
      if (name == null)
        name = "";
      return name;
    }
    return name;
  }

  /**
   * where is appended as given. Example: "favo = ?" with {"1"} gives "select * from call_info
   * where favo = ? order by timecall desc". With no where, selectionArgs are dropped.
   */
  public static List queryRecords(Context context, String where, String[] selectionArgs)
  {
    String sql = "select * from call_info";
    if ((where != null) && (!where.equals("")))
      sql = sql + " where " + where;
    else
      selectionArgs = null;
    sql = sql + " order by timecall desc";
    return CallDatabase.getInstance(context).query(sql, selectionArgs);
  }

  /**
   * Unlike loadContactName, asks the provider only for rows whose data1 equals phone and stops at
   * the first exact match. Rows before that match are cached but the match itself is not; a null
   * or empty phone gives "".
   */
  public static String resolveContactName(Context context, String phone)
  {
    String name;
    if ((phone != null) && (!phone.equals("")))
    {
      name = (String)nameCache.get(phone);
      if ((name == null) || (name.equals("")))
      {
        String[] selectionArgs = { phone };
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "data1=?", selectionArgs, null);
        String result = name;
        while (cursor.moveToNext())
        {
          String displayName = cursor.getString(cursor.getColumnIndex("display_name"));
          String number = cursor.getString(cursor.getColumnIndex("data1"));
          if ((phone != null) && (phone.equals("" + number)))
          {
            result = displayName;
            break;
          }
          nameCache.put(number, displayName);
        }
        cursor.close();
        return result == null ? "" : result;
      }
    }
    else
    {
      name = "";
    }
    return name;
  }

  /**
   * type is 0 for incoming and 1 otherwise. lencall starts as wall-clock seconds since startTime,
   * so a start 65,400 ms ago gives 65, and it is replaced by the recording's own duration when the
   * player can read it.
   */
  public static void saveCall(Context context, boolean incoming, String phone, long startTime, String filePath)
  {
    String name = loadContactName(context, phone);
    HashMap map = new HashMap();
    map.put("type", Integer.valueOf(incoming ? 0 : 1));
    map.put("favo", Integer.valueOf(0));
    map.put("name", name);
    map.put("phone", phone);
    map.put("lencall", Integer.valueOf((int)((System.currentTimeMillis() - startTime) / 1000L)));
    map.put("timecall", DateUtils.format(new Date(startTime)));
    map.put("url", filePath);
    try
    {
      player.setDataSource(filePath);
      player.prepare();
      // getDuration is in milliseconds, so a recording shorter than one second gives 0 and goes to
      // the else branch.
      int seconds = player.getDuration() / 1000;
      if (seconds > 0)
      {
        map.put("lencall", Integer.valueOf(seconds));
      }
      else
      {
        // The file is deleted and no row is inserted for it. If reading the file throws, both the
        // file and the wall-clock length are kept.
        new File(filePath).delete();
        System.out.println("## this record error...");
        return;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      player.reset();
    }
    // The long row id is cast to int and stored under "id", which updateFavorite and deleteRecord
    // later match on; a failed insert gives -1.
    int id = (int)CallDatabase.getInstance(context).insert("call_info", map);
    map.put("id", Integer.valueOf(id));
    records.add(map);
    showNotification(context, name, phone);
    System.out.println("##save: " + id + " filePath: " + filePath);
  }

  private static void showNotification(Context context, String name, String phone)
  {
    try
    {
      // Every notification uses id 123456, so a new one replaces the previous one; tapping it
      // opens SplashActivity.
      PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(context, SplashActivity.class), 0);
      NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
      NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
      String title = context.getString(R.string.record_new);
      builder.setContentTitle(title);
      // Shows the number when no contact name was found.
      builder.setContentText((name == null) || (name.equals("")) ? "" + phone : name);
      builder.setContentIntent(contentIntent);
      builder.setTicker(title);
      builder.setWhen(System.currentTimeMillis());
      builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
      builder.setOngoing(false);
      builder.setDefaults(Notification.DEFAULT_VIBRATE);
      builder.setSmallIcon(R.drawable.ic_launcher);
      Notification notification = builder.build();
      notification.flags = Notification.FLAG_AUTO_CANCEL;
      manager.notify(123456, notification);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  // Adds new records matching the filter (0 all, 1 type 0, 2 type 1, 3 favourites); true if any was added
  public static boolean filterRecords(List list, int filter)
  {
    boolean added = false;
    for (int i = 0; i < records.size(); i++)
    {
      Map record = (Map)records.get(i);
      switch (filter)
      {
      case 0:
        if (!list.contains(record))
        {
          addIfAbsent(list, record);
          // added becomes true whenever contains is false, even if addIfAbsent then finds the same
          // id already in the list.
          added = true;
        }
        break;
      case 1:
        if ((((Integer)record.get("type")).intValue() == 0) && (!list.contains(record)))
        {
          addIfAbsent(list, record);
          added = true;
        }
        break;
      case 2:
        if ((((Integer)record.get("type")).intValue() == 1) && (!list.contains(record)))
        {
          addIfAbsent(list, record);
          added = true;
        }
        break;
      case 3:
        if ((((Integer)record.get("favo")).intValue() == 1) && (!list.contains(record)))
        {
          addIfAbsent(list, record);
          added = true;
        }
        break;
      default:
        break;
      }
    }
    return added;
  }

  public static void updateFavorite(Context context, Map record)
  {
    String[] columns = { "favo" };
    // Writes the record's current favo value to the row with the matching id, which is bound as
    // text.
    Object[] values = { record.get("favo") };
    String[] whereColumns = { "id" };
    String[] whereArgs = { "" + record.get("id") };
    CallDatabase.getInstance(context).update("call_info", columns, values, whereColumns, whereArgs);
  }

  public static void deleteRecord(Context context, Map record)
  {
    // Removes only the database row; the map stays in records, and the recording file is not
    // touched here.
    String[] whereColumns = { "id" };
    String[] whereArgs = { "" + record.get("id") };
    CallDatabase.getInstance(context).delete("call_info", whereColumns, whereArgs);
  }
}
