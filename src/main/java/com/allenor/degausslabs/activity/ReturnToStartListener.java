package com.allenor.degausslabs.activity;

import android.content.Intent;
import android.view.View;

/**
 * Starts StartActivity through the owner, then calls finish on owner.getActivity(), so StartActivity takes
 * its place.
 */
final class ReturnToStartListener implements View.OnClickListener {

    ReturnToStartListener(MainFragment mainfragment) {
        owner = mainfragment;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(owner.getActivity(), StartActivity.class);
        owner.startActivity(intent);
        owner.getActivity().finish();
    }

    final MainFragment owner;
}
