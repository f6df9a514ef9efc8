// Stand-in for the obfuscated FragmentActivity of the Android support library (v4). It is a plain
// Activity whose c() hands fragment transactions on to the framework's FragmentManager.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
	// getSupportFragmentManager
	public final Manager c() {
		return new Manager();
	}

	// The container that a(Fragment) fills: the window's content here; SlidingFragmentActivity
	// gives its own content frame.
	protected int contentContainerId() {
		return android.R.id.content;
	}

	public final class Manager {
		// beginTransaction
		public Transaction a() {
			return new Transaction(getFragmentManager().beginTransaction());
		}
	}

	public final class Transaction {
		private final android.app.FragmentTransaction transaction;

		Transaction(android.app.FragmentTransaction transaction) {
			this.transaction = transaction;
		}

		// shows the fragment as the activity's content
		public Transaction a(Fragment fragment) {
			transaction.replace(contentContainerId(), fragment);
			return this;
		}

		// replace(containerViewId, fragment, tag)
		public Transaction b(int containerViewId, Fragment fragment, String tag) {
			transaction.replace(containerViewId, fragment, tag);
			return this;
		}

		// commit, carried out at once
		public void a() {
			transaction.commit();
			getFragmentManager().executePendingTransactions();
		}
	}
}
