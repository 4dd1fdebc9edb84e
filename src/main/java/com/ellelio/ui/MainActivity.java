/*
 * Hosts the main screen with two fragments from the layout, MainView and DetailsView, and only one
 * of them is shown at a time. initViews wires both to one item listener and starts with the
 * details hidden. The back key returns from the details to the main view, or closes the activity.
 * onCreate also loads an interstitial ad, onStart asks for recording and contacts permissions, and
 * onResume refreshes the current tab of the main view.
 */
package com.ellelio.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.ellelio.util.AdTracker;
import com.ellelio.recaller.R;
import com.ellelio.record.DetailsView;
import com.ellelio.record.ItemActionListener;
import com.ellelio.record.MainView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends BaseFragmentActivity {
	MainView mainView;
	DetailsView detailsView;
	InterstitialAd interstitialAd;
	WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
	int counter = 0;
	private View.OnClickListener navClickListener = new MainClickListener(this);
	private ItemActionListener detailsListener = new DetailsCallback(this);

	/**
	 * Records the main slot with AdTracker, then starts loading the interstitial. The listener set
	 * after loadAd receives its events.
	 */
	final void initAds() {
		AdTracker.track(this, AdTracker.MAIN_SLOT, AdTracker.SOURCE,
				AdTracker.CHANNEL);
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
		interstitialAd.setAdListener(new MainAdListener(this));
	}
	private void checkPermissions() {
        // Runtime permission requests apply from Android 6.0 on, since older versions grant
        // permissions at install time. The request code 1 used below is the one
        // onRequestPermissionsResult handles.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //检查是否有录音的权限.有,返回 PERMISSION_GRANTED
            if (ContextCompat.checkSelfPermission(this, permissions[0]) !=
                    PackageManager.PERMISSION_GRANTED

                    &&   ContextCompat.checkSelfPermission(this, permissions[1]) !=
                    PackageManager.PERMISSION_GRANTED
                    ) {

                //没有，申请权限.2个权限的申请在一个数组里面
                ActivityCompat.requestPermissions(this, new String[]{
                                                            Manifest.permission.READ_CONTACTS,
                                                            Manifest.permission.RECORD_AUDIO},

                        1);

            }
        }
	}

	/**
	 * 录音和读取联系人权限
	 */
	private static final String[] permissions = {
			Manifest.permission.RECORD_AUDIO,
			Manifest.permission.READ_CONTACTS,

	};

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only request code 1 is handled. A grant in the first result shows a toast. A refusal, or
		// an empty result as on an interrupted request, opens the dialog.
		switch (requestCode) {
			case 1:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					Toast.makeText(this, "可以录音了", Toast.LENGTH_LONG).show();
				} else {
					showPermissionDialog();
				}
				break;
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	/**
	 * 显示提示对话框
	 */

	private void showPermissionDialog(){
        // Each of the dialog's two buttons hands the choice to its own listener, built with this
        // activity.
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setMessage("开启录音需要手动开启权限,请到设置界面中给予授权");
        builder.setPositiveButton("去手动授权", new PermissionSettingsListener(this));
        builder.setNegativeButton("取消", new RecordPermissionListener(this));
        builder.show();
}

	private void initViews() {
		findViewById(R.id.btn_search).setOnClickListener(navClickListener);
		findViewById(R.id.btn_settings).setOnClickListener(navClickListener);
		FragmentManager fragmentManager = getSupportFragmentManager();
		// Custom animations must be set before show and hide so that those operations use them.
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.setCustomAnimations(android.R.anim.fade_in,
				android.R.anim.fade_out);
		// Both fragments come from the inflated layout, so setContentView has to run before this.
		mainView = (MainView) fragmentManager.findFragmentById(R.id.main_view);
		detailsView = (DetailsView) fragmentManager
				.findFragmentById(R.id.details_view);
		mainView.setItemListener(detailsListener);
		detailsView.setItemListener(detailsListener);
		mainView.setTabListener(new MainViewListener(this));
		transaction.show(mainView);
		transaction.hide(detailsView);
		// Commit schedules the transaction, after which the main view shows and the details view
		// is hidden.
		transaction.commit();
	}

	private void initExtras() {
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Starts true so that a back release counts as consumed in both branches.
		boolean handled = true;
		// Only the release of the back key is taken here; its press and every other key go to the
		// default dispatch. Because the release never reaches super, the default back handling
		// does not also run.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP) {
			// From the details view, back slides the main view in instead of leaving the screen.
			if (detailsView.isVisible()) {
				FragmentTransaction transaction = getSupportFragmentManager()
						.beginTransaction();
				transaction.setCustomAnimations(
						android.R.anim.slide_in_left, android.R.anim.fade_out);
				transaction.show(mainView);
				transaction.hide(detailsView);
				transaction.commit();
			} else {
				finish();
			}
		} else {
			handled = super.dispatchKeyEvent(event);
		}
		return handled;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_activity);
		initViews();
		initExtras();
		initAds();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate in the lifecycle, so mainView has already been set by initViews.
		mainView.refreshCurrentTab();
	}
	@Override
	protected void onStart() {
		// Permissions are checked on every start, so a refused one is asked for again when the
		// screen returns.
		super.onStart();
		//权限代码的实现
		checkPermissions();
	}

}
