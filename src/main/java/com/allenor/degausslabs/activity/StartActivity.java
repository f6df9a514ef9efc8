/*
 * Hosts the side menu (LeftMenuFragment) behind a content area and swaps that content between
 * MainFragment and the SettingsActivity fragment. Each content fragment is created once and then
 * reused. The static DegaussLabsApplication.openSettingsOnStart flag is consumed once in onCreate.
 * The static phoneStatePermissionGranted flag is set in onCreate and again in
 * onRequestPermissionsResult. The back and menu keys send the task to the background instead of
 * closing the activity.
 */
package com.allenor.degausslabs.activity;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.Window;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.allenor.degausslabs.R;
import com.allenor.degausslabs.app.DegaussLabsApplication;

public class StartActivity extends SlidingFragmentActivity
{
	/**
	 * Assigned only when onCreate runs without saved state, so after a recreation it stays null.
	 */
	private LeftMenuFragment leftMenuFragment;
	private MainFragment mainFragment;
	private SettingsActivity settingsFragment;
	private SlidingMenu slidingMenu;



	/**
	 * The fragment is created once and then reused. It is added again only while isAdded() reports
	 * false
	 * for it.
	 */
	public final void showMainContent()
	{
		if (this.mainFragment == null)
		{
			this.mainFragment = new MainFragment();
		}
		if (!this.mainFragment.isAdded()) {
			getSupportFragmentManager().beginTransaction().replace(this.mainFragment).commit();
		}
		// The content is shown whether or not a replace happened.
		this.slidingMenu.showContent(true);
	}

	/**
	 * Applies the same create-once and add-if-absent rule as showMainContent, here for the
	 * settings fragment.
	 */
	public final void showSettingsContent()
	{
		if (this.settingsFragment == null) {
			this.settingsFragment = new SettingsActivity();
		}
		if (!this.settingsFragment.isAdded()) {
			getSupportFragmentManager().beginTransaction().replace(this.settingsFragment).commit();
		}
		this.slidingMenu.showContent(true);
	}

	public final void closeMenu()
	{
		this.slidingMenu.toggle();
	}

	@Override
	public void onBackPressed()
	{
		// The task goes to the background and the activity is kept rather than finished.
		moveTaskToBack(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.mainmenu);

		// Must be set before the showMainContent or showSettingsContent call below, because both
		// call showContent on it.
		this.slidingMenu = getSlidingMenu();

		setBehindContentView(getLayoutInflater().inflate(R.layout.menu_left_frag, null));
		// After a recreation the fragment manager restores the left menu itself, so no second one
		// is added.
		if (savedInstanceState == null)
		{
			this.leftMenuFragment = new LeftMenuFragment();
			getSupportFragmentManager().beginTransaction().replace(R.id.menu_left_frag, this.leftMenuFragment, "Left").commit();
		}

		this.slidingMenu.j();
		this.slidingMenu.setShadowDrawable(R.drawable.shadow);
		this.slidingMenu.k();
		this.slidingMenu.i();
		this.slidingMenu.setFadeDegree(0.0F);
		this.slidingMenu.setBehindScrollScale(0.0F);
		this.slidingMenu.setTouchModeAbove(1);
		this.slidingMenu.setMode(0);
		// The flag is cleared before it is used, so a later create opens the main screen unless
		// something sets the flag again.
		if (DegaussLabsApplication.openSettingsOnStart)
		{
			DegaussLabsApplication.openSettingsOnStart = false;
			showSettingsContent();
		}
		else {
			showMainContent();
		}
		// Below API 23 the permission flag is left at whatever value it already holds.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			if (ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED)
			{
				DegaussLabsApplication.phoneStatePermissionGranted = false;
				// Request code 2 is the code that onRequestPermissionsResult checks for.
				ActivityCompat.requestPermissions(this, new String[] { "android.permission.READ_PHONE_STATE" }, 2);
			}
			else
			{
				DegaussLabsApplication.phoneStatePermissionGranted = true;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent)
	{
		// Returning true marks the key as handled, and all other keys go to the superclass.
		boolean flag = true;
		// Menu and back keys send the task to the background instead of closing it.
		if ((keyCode == KeyEvent.KEYCODE_MENU) || (keyCode == KeyEvent.KEYCODE_BACK))
		{
			moveTaskToBack(true); } else {
			flag = super.onKeyDown(keyCode, keyEvent);
		}
		return flag;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The permission is checked again instead of reading grantResults. Any other request code
		// sets the flag to false, so code 5, for example, yields false even when the permission is
		// held.
		if ((requestCode == 2) && (ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED)) {
			DegaussLabsApplication.phoneStatePermissionGranted = true;
		} else {
			DegaussLabsApplication.phoneStatePermissionGranted = false;
		}
	}
}
