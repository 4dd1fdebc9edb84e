package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

/**
 * Stand-in for an obfuscated name of the support library's NotificationCompat.Builder, which no
 * registry serves under this name. Each method hands its argument to the real builder's setter
 * that fits it: a_3 setContentTitle, b(CharSequence) setContentText, c(CharSequence) setTicker,
 * a(PendingIntent) setContentIntent, a(long) setWhen, a(boolean) setOngoing, b(int) setDefaults,
 * c(int) setPriority, a(int) setSmallIcon; a() builds.
 */
public class bs extends NotificationCompat.Builder {
	public bs(Context context) {
		super(context);
	}

	public void a_3(CharSequence title) {
		setContentTitle(title);
	}

	public void b(CharSequence text) {
		setContentText(text);
	}

	public void c(CharSequence ticker) {
		setTicker(ticker);
	}

	public void a(PendingIntent intent) {
		setContentIntent(intent);
	}

	public void a(long when) {
		setWhen(when);
	}

	public void a(boolean ongoing) {
		setOngoing(ongoing);
	}

	public void b(int defaults) {
		setDefaults(defaults);
	}

	public void c(int priority) {
		setPriority(priority);
	}

	public void a(int icon) {
		setSmallIcon(icon);
	}

	public Notification a() {
		return build();
	}
}
