/*
 * Empty Binder interface for the media playback service, adding nothing to IInterface.
 */
package com.android.music;

import android.os.IInterface;

public interface IMediaPlaybackService extends IInterface
{
}
