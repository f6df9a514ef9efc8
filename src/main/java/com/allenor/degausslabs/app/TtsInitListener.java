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
        // 0 is TextToSpeech.SUCCESS; on failure the language is left unset.
        if (status == 0) {
            Locale locale = LabsUtils.getCurrentLocale(this.application);
            // Above KITKAT_WATCH the app locale is discarded and English is requested.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                locale = new Locale("en");
            }
            status = this.application.tts.setLanguage(locale);
            // -1 and -2 are LANG_MISSING_DATA and LANG_NOT_SUPPORTED; both fall back to
            // Locale.ENGLISH.
            if ((status == -1) || (status == -2)) {
                this.application.tts.setLanguage(Locale.ENGLISH);
            }
        }
    }
}
