/*
 * Opens the system share chooser with a fixed plain-text message and subject. It then highlights
 * menu entry 8.
 */
package com.allenor.degausslabs.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

final class ShareClickListener
        implements View.OnClickListener
{
    final LeftMenuFragment menuFragment;

    ShareClickListener(LeftMenuFragment menuFragment)
    {
        this.menuFragment = menuFragment;
    }

    @Override
    public final void onClick(View v)
    {
        Context myContext = this.menuFragment.getActivity();
        // The literal action and extra keys equal Intent.ACTION_SEND, EXTRA_TEXT and
        // EXTRA_SUBJECT. Wrapping the intent in createChooser shows the app picker even when a
        // default share target is set.
        Intent sendIntent = new Intent("android.intent.action.SEND");
        sendIntent.setType("text/plain");
        sendIntent.putExtra("android.intent.extra.TEXT", "Example Audio hope that you share our headset control app \n \n http://headset-vendor.example/share/");
        sendIntent.putExtra("android.intent.extra.SUBJECT", "Check out Example Audio - Headset Control app!");
        myContext.startActivity(Intent.createChooser(sendIntent, "Share"));
        this.menuFragment.highlightMenuItem(8);
    }
}
