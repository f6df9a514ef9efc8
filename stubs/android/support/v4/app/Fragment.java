// Stand-in for the obfuscated Fragment of the Android support library (v4). It is a framework
// android.app.Fragment; the support library's short names are kept for the members the app uses.
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment extends android.app.Fragment {
	// onCreateView: builds the fragment's view
	public View a(LayoutInflater inflater, ViewGroup container) {
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return a(inflater, container);
	}

	// getActivity: the host activity
	public final Activity a() {
		return getActivity();
	}

	// startActivity
	public final void a(Intent intent) {
		startActivity(intent);
	}

	// getResources
	public final Resources b() {
		return getResources();
	}

	// isAdded
	public final boolean e() {
		return isAdded();
	}

	// onResume hook
	public void m() {
	}

	@Override
	public void onResume() {
		super.onResume();
		m();
	}

	// onDestroy hook
	public void o() {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		o();
	}
}
