/*
 * On every broadcast it receives, sends a music service command broadcast with the command extra
 * set to pause, which asks a listening music player to pause playback.
 */
package com.allenor.degausslabs.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 
 * 类名称：PhoneStatReceiver  广播接收者
 */
public class PhoneStatReceiver extends BroadcastReceiver
{

    @Override
    public void onReceive( Context context, Intent intent )
    {
        if (true){

            Intent i = new Intent("com.android.music.musicservicecommand");
            i.putExtra("command", "pause");
            context.sendBroadcast(i);

        }
        
        
    }

}
