/*
 * Builds the playback panel. It inflates play_view, wires six control buttons to one listener,
 * adds a banner ad and posts updateRunnable to the main thread. It starts and binds PlayService
 * and acts as its own connection, forwarding addAll, addItem and delItem to whichever service
 * object it holds at the time. Before the binding arrives that object is a plain local instance,
 * whose playlist and current item are handed to the bound service when it connects.
 */
package com.ellelio.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ellelio.util.AdTracker;
import com.ellelio.recaller.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class PlayView extends LinearLayout implements ServiceConnection {
	Context context;
	SeekBar seekBar;
	TextView nameText, currentTimeText, durationText;
	ImageButton playPauseButton, favoriteButton;
	OnClickListener outClickListener;
	/**
	 * Bound to the main looper, so updateRunnable runs on the UI thread and may touch the views.
	 */
	Handler handler = new Handler(Looper.getMainLooper());
	PlayService playService;
	SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");
	Map currentItem;
	public Runnable updateRunnable = new PlayProgressUpdater(this);
	private OnClickListener controlClickListener = new PlayControlListener(
			this);
	private RelativeLayout adContainer;
	private AdView adView;
	private ImageButton deleteButton;
	private ImageButton playPauseBtn;

	public PlayView(Context context) {
		super(context);
		// context must be stored before startAndBindService, which builds its Intent from it.
		this.context = context;
		// Formats lengths, not clock times, so the zone's offset must not be added.
		timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		startAndBindService();
		View view = createView(context);
		addView(view);
	}

	private View createView(Context context) {
		View view = LayoutInflater.from(context)
				.inflate(R.layout.play_view, null);
		seekBar = (SeekBar) view.findViewById(R.id.play_seek_bar);
		adContainer = (RelativeLayout) view.findViewById(R.id.relative);
		nameText = (TextView) view.findViewById(R.id.play_name);
		currentTimeText = (TextView) view.findViewById(R.id.play_time_cur);
		durationText = (TextView) view.findViewById(R.id.play_time_dur);
		playPauseButton = (ImageButton) view.findViewById(R.id.btn_play_pause);
		// playPauseButton and playPauseBtn refer to the same view.
		playPauseBtn = (ImageButton) view.findViewById(R.id.btn_play_pause);
		deleteButton = (ImageButton) view.findViewById(R.id.btn_play_del);
		favoriteButton = (ImageButton) view.findViewById(R.id.btn_play_favo);
		view.findViewById(R.id.btn_play_last).setOnClickListener(
				controlClickListener);
		view.findViewById(R.id.btn_play_pause).setOnClickListener(
				controlClickListener);
		view.findViewById(R.id.btn_play_next).setOnClickListener(
				controlClickListener);
		view.findViewById(R.id.btn_play_all).setOnClickListener(
				controlClickListener);
		view.findViewById(R.id.btn_play_del).setOnClickListener(
				controlClickListener);
		view.findViewById(R.id.btn_play_favo).setOnClickListener(
				controlClickListener);

		// The first progress update runs 100 ms after the view is built.
		handler.postDelayed(updateRunnable, 100);
		// Runs after adContainer has been looked up, since the banner is added into it.
		setupAds();
		return view;
	}

	private void startAndBindService() {
		// Until onServiceConnected supplies the bound service, calls go to this locally created
		// instance, whose records it then hands on.
		playService = new PlayService();
		Intent playServiceIntent = new Intent(context, PlayService.class);
		// Starting the service before binding keeps it running after the binding is dropped, until
		// it is stopped.
		context.startService(playServiceIntent);
		context.bindService(playServiceIntent, this, Context.BIND_AUTO_CREATE);
	}

	private boolean isEmpty(Object o) {
		// True for null or an empty string. Any other object, even one that prints as empty, gives
		// false.
		return o == null || o.equals("");
	}

	final void setupAds() {
		AdTracker.track(context, AdTracker.PLAY_SLOT, AdTracker.SOURCE,
				AdTracker.CHANNEL);
		adView = new AdView(context);
		adView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		adView.setAdListener(new PlayAdListener(this));
		// The banner is sized to the container's width and added once its request has been sent.
		adContainer.addView(adView);
	}

	public void addAll(List records) {
		playService.addAll(records);
	}

	public void addItem(Map record) {
		playService.addItem(record);
		handler.postDelayed(updateRunnable, 100);
	}

	public void delItem(Map record) {
		playService.delItem(record);
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		PlayService local = playService;
		playService = ((PlayBinder) service).getService();
		// Hands on the records and the item given to the local instance before the binding arrived.
		if (local != null && local.playlist.size() > 0) {
			playService.addAll(local.playlist);
			// addItem on the bound service finds the item by id in the handed list, moves the
			// index there and starts playing it.
			if (local.getCurItem() != null)
				playService.addItem(local.getCurItem());
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		playService = null;
	}

	public void setOutOnClickListener(OnClickListener listener) {
		outClickListener = listener;
	}
}
