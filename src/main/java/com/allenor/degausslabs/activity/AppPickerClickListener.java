/*
 * Builds a full-screen app picker on each tap. It inflates the list layout, gives it a new
 * AppListAdapter that AppListLoader fills, and stores both the adapter and the dialog on
 * MainFragment so other listeners can reach them. The header icon closes the dialog through
 * AppListCloseListener2, and the back button restarts StartActivity through ReturnToStartListener.
 */
package com.allenor.degausslabs.activity;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.allenor.degausslabs.R;
import com.allenor.degausslabs.a.AppListAdapter;
import com.allenor.degausslabs.utils.AppListLoader;

final class AppPickerClickListener implements View.OnClickListener {

    AppPickerClickListener(MainFragment mainfragment) {
        owner = mainfragment;
    }

    @Override
    public final void onClick(View view) {
        View appListView = LayoutInflater.from(owner.getActivity()).inflate(R.layout.app_list, null);
        ListView listview = (ListView)appListView.findViewById(R.id.app_list);
        listview.setOnItemClickListener(new FunctionItemClickListener(owner));
        // The adapter is stored on the owner before the loader is started, so the list and the
        // loader work on the same instance.
        owner.appListAdapter = new AppListAdapter(owner.getActivity());
        listview.setAdapter(owner.appListAdapter);
        (new AppListLoader(owner.getActivity(), owner.appListAdapter)).execute(new String[] {
            ""
        });
        // Each tap creates a new dialog and replaces owner.appListDialog, which is the one
        // AppListCloseListener2 later dismisses.
        owner.appListDialog = new Dialog(owner.getActivity(), R.style.dialog_full);
        owner.appListDialog.setContentView(appListView);
        owner.appListDialog.show();
        ImageView imageview = (ImageView)appListView.findViewById(R.id.im_sildlist_show);
        Button button = (Button)appListView.findViewById(R.id.back_button_slide);
        imageview.setOnClickListener(new AppListCloseListener2(owner));
        button.setOnClickListener(new ReturnToStartListener(owner));
    }

    final MainFragment owner;
}
