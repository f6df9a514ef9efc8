/*
 * Handles the language dialog's back button by starting a new StartActivity and finishing the
 * hosting activity. Unlike picking a language, it saves nothing and changes no locale first.
 */
package com.allenor.degausslabs.activity;

import android.content.Intent;
import android.view.View;

final class LanguageRestartClickListener
        implements View.OnClickListener
{
    final LeftMenuFragment menuFragment;

    LanguageRestartClickListener(LeftMenuFragment menuFragment)
    {
        this.menuFragment = menuFragment;
    }

    @Override
    public final void onClick(View v)
    {
        Intent mainIntent = new Intent(this.menuFragment.getActivity(), StartActivity.class);
        this.menuFragment.startActivity(mainIntent);
        this.menuFragment.getActivity().finish();
    }
}
