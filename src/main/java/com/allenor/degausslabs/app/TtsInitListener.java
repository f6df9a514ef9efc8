/*
 * Sets the text-to-speech language once the engine finishes initialising, preferring English on
 * newer releases and falling back to Locale.ENGLISH when the chosen language lacks data or
 * support.
 */
package com.allenor.degausslabs.app;

import android.os.Build;
import android.speech.tts.TextToSpeech;

import com.allenor.degausslabs.utils.LabsUtils;

import java.util.Locale;

final class TtsInitListener implements TextToSpeech.OnInitListener {
    final DegaussLabsApplication application;

    TtsInitListener(DegaussLabsApplication application) {
        this.application = application;
    }

    @Override
    public final void onInit(int status) {
        // On failure the language is left unset.
        if (status == TextToSpeech.SUCCESS) {
            Locale locale = LabsUtils.getCurrentLocale(this.application);
            // Above API 20 the app's current locale is replaced by English, so only older releases
            // speak in the app locale.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                locale = new Locale("en");
            }
            status = this.application.tts.setLanguage(locale);
            // Missing data and an unsupported language both fall back to Locale.ENGLISH.
            if ((status == TextToSpeech.LANG_MISSING_DATA) || (status == TextToSpeech.LANG_NOT_SUPPORTED)) {
                this.application.tts.setLanguage(Locale.ENGLISH);
            }
        }
    }
}
