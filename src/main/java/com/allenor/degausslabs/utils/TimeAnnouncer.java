/*
 * Speaks the current time, in short format, through the application's shared TextToSpeech;
 * LabsUtils posts it when the current-time action runs. The locale from getCurrentLocale becomes
 * English when it is null or on API levels above 20. English is also set when the engine lacks
 * data for the chosen language or does not support it.
 */
package com.allenor.degausslabs.utils;

import android.content.Context;
import android.os.Build;
import android.speech.tts.TextToSpeech;

import com.allenor.degausslabs.app.DegaussLabsApplication;

import java.text.DateFormat;
import java.util.Locale;

final class TimeAnnouncer implements Runnable {

	final Context context;

	TimeAnnouncer(final Context context) {
		this.context = context;
	}

	@Override
	public final void run() {
		Locale locale = LabsUtils.getCurrentLocale(this.context);

		if(locale != null){
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
				locale = new Locale("en");
			}
		}else{
			locale = new Locale("en");
		}
		final String timeString = DateFormat.getTimeInstance(DateFormat.SHORT, locale).format(System.currentTimeMillis());
		final int setLanguageResult = DegaussLabsApplication.tts.setLanguage(locale);

		if ((setLanguageResult == TextToSpeech.LANG_MISSING_DATA)
						|| (setLanguageResult == TextToSpeech.LANG_NOT_SUPPORTED)) {
			DegaussLabsApplication.tts.setLanguage(Locale.ENGLISH);
		}
		DegaussLabsApplication.tts.speak(timeString, TextToSpeech.QUEUE_FLUSH, null);
	}
}
