/*
 * Timer task, run by DegaussLabsService, that registers MediaButtonActionReceiver for media button
 * events. If AudioManager or the kernel switch file reports a wired headset, it also puts the
 * service in the foreground with an ongoing notification that opens StartActivity in a new task.
 */
package com.allenor.degausslabs.reciver;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.support.v4.app.NotificationCompat;

import com.allenor.degausslabs.R;
import com.allenor.degausslabs.activity.StartActivity;

import java.util.TimerTask;

final class ForegroundNotifyTask extends TimerTask {
    
    final DegaussLabsService service;
    
    ForegroundNotifyTask(final DegaussLabsService service)
    {
        this.service = service;
    }
    
    @Override
    public final void run()
    {
        // Cancels the timer that scheduled this repeating task, so the task runs only once; the
        // current run still completes.
        service.timer.cancel();

        AudioManager audio = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
        ComponentName cn = new ComponentName(service, MediaButtonActionReceiver.class);
        audio.registerMediaButtonEventReceiver(cn);

        boolean headphoneOn = false;
        
        // Caches the AudioManager on the service for later use.
        if (service.audioManager == null)
            service.audioManager = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
        
        if (service.audioManager != null && service.audioManager.isWiredHeadsetOn())
            headphoneOn = true;
        
        // Either check is enough. With no headset, the receiver stays registered but the service
        // does not go foreground.
        if (headphoneOn || DegaussLabsService.isWiredHeadsetPlugged())
        {
            int icon = R.drawable.dl_status;
            int notificationId = 1;
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                    service);
            mBuilder.mNotification.flags |= Notification.FLAG_ONGOING_EVENT;

            String contentNotifyText = service.getString(R.string.notification_text);
            String titleNotifyText = service.getString(R.string.notification_title);
            mBuilder.setContentText(contentNotifyText).setContentTitle(titleNotifyText);
            mBuilder.mNotification.icon = icon;

            Intent resultIntent = new Intent(service, StartActivity.class);
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pending = PendingIntent.getActivity(service, 0, resultIntent, 0);
            mBuilder.setContentIntent(pending);

            // Always uses notification id 1, so a later call replaces this notification rather
            // than adding one.
            service.startForeground(notificationId, mBuilder.build());
            
        }

    }
}
