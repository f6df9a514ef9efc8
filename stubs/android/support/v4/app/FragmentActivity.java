// Stand-in for FragmentActivity of the Android support library (v4). It is a plain Activity whose
// getSupportFragmentManager() hands fragment transactions on to the framework's FragmentManager.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
	public final FragmentManager getSupportFragmentManager() {
		// A new manager comes back on each call, unlike the library, which always returns the same
		// FragmentManager.
		return new FragmentManager();
	}

	// The container that replace(Fragment) fills: the window's content here; SlidingFragmentActivity
	// gives its own content frame.
	protected int contentContainerId() {
		return android.R.id.content;
	}

	public final class FragmentManager {
		public FragmentTransaction beginTransaction() {
			return new FragmentTransaction(getFragmentManager().beginTransaction());
		}
	}

	public final class FragmentTransaction {
		private final android.app.FragmentTransaction transaction;

		FragmentTransaction(android.app.FragmentTransaction transaction) {
			this.transaction = transaction;
		}

		// shows the fragment in the activity's content frame
		public FragmentTransaction replace(Fragment fragment) {
			transaction.replace(contentContainerId(), fragment);
			return this;
		}

		public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
			transaction.replace(containerViewId, fragment, tag);
			return this;
		}

		// carried out at once
		public void commit() {
			transaction.commit();
			// The library's commit only schedules the transaction; here it has run before commit
			// returns.
			getFragmentManager().executePendingTransactions();
		}
	}
}
