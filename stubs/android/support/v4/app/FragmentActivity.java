// Stand-in for FragmentActivity of the Android support library (v4). It is a plain Activity whose
// getSupportFragmentManager() hands fragment transactions on to the framework's FragmentManager.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
	public final Manager getSupportFragmentManager() {
		return new Manager();
	}

	// The container that replace(Fragment) fills: the window's content here; SlidingFragmentActivity
	// gives its own content frame.
	protected int contentContainerId() {
		return android.R.id.content;
	}

	public final class Manager {
		public Transaction beginTransaction() {
			return new Transaction(getFragmentManager().beginTransaction());
		}
	}

	public final class Transaction {
		private final android.app.FragmentTransaction transaction;

		Transaction(android.app.FragmentTransaction transaction) {
			this.transaction = transaction;
		}

		// shows the fragment in the activity's content frame
		public Transaction replace(Fragment fragment) {
			transaction.replace(contentContainerId(), fragment);
			return this;
		}

		public Transaction replace(int containerViewId, Fragment fragment, String tag) {
			transaction.replace(containerViewId, fragment, tag);
			return this;
		}

		// carried out at once
		public void commit() {
			transaction.commit();
			getFragmentManager().executePendingTransactions();
		}
	}
}
