package com.allenor.degausslabs.app;

import android.annotation.SuppressLint;
import android.app.Application;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Build;
import android.speech.tts.TextToSpeech;

import java.util.HashMap;
import java.util.Locale;

@SuppressLint("NewApi")
public class DegaussLabsApplication extends Application {
  public static int cacheOne;
  public static int cacheThree;
  public static int cacheTwo;
  public static TextToSpeech tts;
  public static boolean autoStart = false;
  public static boolean vibrateEnabled = true;
  public static String languageCode = "en";
  public static int androidMajorVersion = 2;
  public static boolean flagJ = false;
  public static boolean toastEnabled = false;
  public static boolean flagL = false;
  public static boolean flagN = false;
  public static boolean phoneStatePermissionGranted = false;
  public static boolean openSettingsOnStart = false;
  public static boolean mainViewShown = false;
  public static MediaSession mediaSession;
  public Locale locale = Locale.ENGLISH;

  /**
   * Every caller stores the result in the static field, so one session is shared by all instances.
   */
  private MediaSession createMediaSession() {
    MediaSession session = new MediaSession(this, "TAG_DegaussLabs");
    session.setFlags(1);
    return session;
  }

  /**
   * Created lazily on first use; later calls return the same session.
   */
  public final MediaSession getMediaSession() {
    if (mediaSession == null) mediaSession = createMediaSession();
    return mediaSession;
  }

  public final void activateMediaSession() {
    if (mediaSession == null) mediaSession = createMediaSession();
    // Deactivating first sets the stopped state, so activation always comes after a
    // stopped-to-playing transition rather than a repeated playing state.
    deactivateMediaSession();
    mediaSession.setActive(true);
    mediaSession.setPlaybackState(new PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, -1, 1.0F).build());
  }

  public final void deactivateMediaSession() {
    if (mediaSession == null) mediaSession = createMediaSession();
    mediaSession.setActive(false);
    mediaSession.setPlaybackState(new PlaybackState.Builder().setState(PlaybackState.STATE_STOPPED, -1, 1.0F).build());
  }

  @SuppressWarnings("static-access")
  @Override
  public void onCreate() {
    super.onCreate();
    // Copies stored preferences into the static fields; the names of fields and getters differ, so
    // check the getter before reusing a field.
    autoStart = com.allenor.degausslabs.utils.AppPreferences.getFunctionUsed(this);
    vibrateEnabled = com.allenor.degausslabs.utils.AppPreferences.getLaunchOnStart(this);
    cacheOne = com.allenor.degausslabs.utils.AppPreferences.getDelayTime(this);
    cacheTwo = com.allenor.degausslabs.utils.AppPreferences.getDelayTimeThreeButton(this);
    cacheThree = com.allenor.degausslabs.utils.AppPreferences.getButtonIndex(this);
    this.toastEnabled = com.allenor.degausslabs.utils.AppPreferences.getToggleToast(this);
    int tmp = com.allenor.degausslabs.utils.AppPreferences.getLanguageSelect(this);
    // -1 means no language has been chosen yet.
    if (tmp != -1) {
      // The stored value is an index into AppData.getLanguages(); each entry is a map whose
      // "language" key holds the code.
      this.languageCode = ((HashMap) com.allenor.degausslabs.utils.AppData.getLanguages().get(tmp)).get("language").toString();
      this.locale = com.allenor.degausslabs.utils.LabsUtils.getCurrentLocale(this);
      // setDefault is static and changes the process-wide default locale.
      this.locale.setDefault(this.locale);
      com.allenor.degausslabs.utils.LabsUtils.setAppLocale(this.languageCode, this.locale, this);
    } else {
      this.locale = Locale.getDefault();
      this.languageCode = locale.getLanguage();
      Locale local = new Locale("en");
      // The process default becomes the system language if supported, otherwise English.
      locale.setDefault(com.allenor.degausslabs.utils.LabsUtils.isLanguageSupported(languageCode) ? new Locale(languageCode) : new Locale("en"));
      int matchedIndex = com.allenor.degausslabs.utils.LabsUtils.findLanguageIndex(languageCode, locale);
      // Storing the matched index means the next start takes the branch above instead.
      if ((matchedIndex != -1))
        com.allenor.degausslabs.utils.AppPreferences.setLanguageSelect(this, matchedIndex);
    }
      // The whole number before the first '.', e.g. "8.1.0" gives 8 and "15" gives 15.
      String str = Build.VERSION.RELEASE;
      if (str != null)
          androidMajorVersion = Integer.parseInt(str.split("\\.")[0]);
      // The engine starts asynchronously; its language is chosen in TtsInitListener once
      // initialisation finishes.
      tts = new TextToSpeech(this, new TtsInitListener(this));
  }
}
