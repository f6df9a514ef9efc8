/*
 * Stateless receiver: each onReceive builds one Toast from the intent and shows it at once. It
 * reads no other extra and does not check the action.
 */
package com.allenor.degausslabs.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Shows the "text" of the app's own toast broadcast (LabsUtils.sendToast) as a short Toast.
 */
public class ToastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(context, intent.getStringExtra("text"), Toast.LENGTH_SHORT).show();
    }

}
