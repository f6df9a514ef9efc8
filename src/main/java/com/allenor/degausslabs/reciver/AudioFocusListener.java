/*
 * Holds a reference to the service it was created with and receives audio focus changes without
 * acting on them.
 */
package com.allenor.degausslabs.reciver;

import android.media.AudioManager;

final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    
    final DegaussLabsService service;
    
    AudioFocusListener(final DegaussLabsService serv)
    {
        service = serv;
    }

    @Override
    public final void onAudioFocusChange(int focusChange)
    {
    }

}
