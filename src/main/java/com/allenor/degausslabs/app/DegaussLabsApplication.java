/*
 * Holds app-wide settings in static fields, loaded from AppPreferences once in onCreate, and owns
 * one lazily created MediaSession that handles media buttons. onCreate also settles the language:
 * a stored language index wins, otherwise the system locale is used and, when it matches a known
 * language, its index is saved so later starts take the stored path. It records the Android major
 * version and starts a TextToSpeech engine whose language TtsInitListener sets once the engine
 * reports. activateMediaSession and deactivateMediaSession can be called in any order, since each
 * first creates the session if none exists.
 */
package com.allenor.degausslabs.app;

import android.annotation.SuppressLint;
import android.app.Application;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Build;
import android.speech.tts.TextToSpeech;

import com.allenor.degausslabs.utils.AppData;
import com.allenor.degausslabs.utils.AppPreferences;
import com.allenor.degausslabs.utils.LabsUtils;

import java.util.Locale;

@SuppressLint("NewApi")
public class DegaussLabsApplication extends Application {
  public static int oneButtonDelay;
  public static int buttonIndex;
  public static int threeButtonDelay;
  public static TextToSpeech tts;
  public static boolean autoStart = false;
  public static boolean soundEnabled = true;
  public static String languageCode = "en";
  /**
   * Left at 2 when Build.VERSION.RELEASE is null.
   */
  public static int androidMajorVersion = 2;
  public static boolean toastEnabled = false;
  public static boolean openAppChosen = false;
  public static boolean phoneStatePermissionGranted = false;
  public static boolean openSettingsOnStart = false;
  public static boolean mainViewShown = false;
  public static MediaSession mediaSession;
  public Locale locale = Locale.ENGLISH;

  private MediaSession createMediaSession() {
    MediaSession session = new MediaSession(this, "TAG_DegaussLabs");
    session.setFlags(MediaSession.FLAG_HANDLES_MEDIA_BUTTONS);
    return session;
  }

  public final MediaSession getMediaSession() {
    if (mediaSession == null) mediaSession = createMediaSession();
    return mediaSession;
  }

  /**
   * Always passes through the inactive, stopped state first, so every call ends the same way:
   * active and reporting playback at normal speed with an unknown position.
   */
  public final void activateMediaSession() {
    if (mediaSession == null) mediaSession = createMediaSession();
    deactivateMediaSession();
    mediaSession.setActive(true);
    mediaSession.setPlaybackState(new PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, PlaybackState.PLAYBACK_POSITION_UNKNOWN, 1.0F).build());
  }

  public final void deactivateMediaSession() {
    if (mediaSession == null) mediaSession = createMediaSession();
    mediaSession.setActive(false);
    mediaSession.setPlaybackState(new PlaybackState.Builder().setState(PlaybackState.STATE_STOPPED, PlaybackState.PLAYBACK_POSITION_UNKNOWN, 1.0F).build());
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Copies stored preferences into the static fields.
    autoStart = AppPreferences.getFunctionUsed(this);
    soundEnabled = AppPreferences.getSoundEnabled(this);
    oneButtonDelay = AppPreferences.getDelayTime(this);
    threeButtonDelay = AppPreferences.getDelayTimeThreeButton(this);
    buttonIndex = AppPreferences.getButtonIndex(this);
    toastEnabled = AppPreferences.getToggleToast(this);
    // -1 means no language has been stored yet.
    int languageIndex = AppPreferences.getLanguageSelect(this);
    if (languageIndex != -1) {
      languageCode = AppData.getLanguages().get(languageIndex).get("language").toString();
      this.locale = LabsUtils.getCurrentLocale(this);
      // Changes the process-wide default locale.
      Locale.setDefault(this.locale);
      LabsUtils.setAppLocale(languageCode, this.locale, this);
    } else {
      this.locale = Locale.getDefault();
      languageCode = locale.getLanguage();
      // An unsupported system language makes English the process default, while languageCode keeps
      // the system value.
      Locale.setDefault(LabsUtils.isLanguageSupported(languageCode) ? new Locale(languageCode) : new Locale("en"));
      int matchedIndex = LabsUtils.findLanguageIndex(languageCode, locale);
      // Saving the match means the next start reads it through the stored-index branch.
      if (matchedIndex != -1)
        AppPreferences.setLanguageSelect(this, matchedIndex);
    }
      // The whole number before the first '.', e.g. "8.1.0" gives 8 and "15" gives 15.
      String release = Build.VERSION.RELEASE;
      if (release != null)
          androidMajorVersion = Integer.parseInt(release.split("\\.")[0]);
      // The listener sets the engine's language only after initialisation reports back.
      tts = new TextToSpeech(this, new TtsInitListener(this));
  }
}
