/*
 * Robolectric tests of DegaussLabsApplication.onCreate, called directly on the test application
 * after the test seeds AppPreferences. They check that stored values reach the application's
 * static fields, and that the saved language, or one derived from the system locale, becomes both
 * the resources locale and Locale.getDefault(). They also check that the TTS engine gets a speech
 * language once its init listener reports success. Both tests share one application instance and
 * its static state, so each sets every preference it relies on before calling onCreate.
 */
package com.allenor.degausslabs.app;

import android.speech.tts.TextToSpeech;

import com.allenor.degausslabs.utils.AppData;
import com.allenor.degausslabs.utils.AppPreferences;
import com.allenor.degausslabs.utils.LabsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {

	/** The Application start copies stored preferences into the statics, applies the saved language and starts TTS. */
	@Test
	public void startReadsPreferencesLanguageAndStartsTts() {
		DegaussLabsApplication app = (DegaussLabsApplication) RuntimeEnvironment.getApplication();
		AppPreferences.setFunctionUsed(app, false);
		AppPreferences.setSoundEnabled(app, false);
		AppPreferences.setDelayTime(app, 300);
		AppPreferences.setDelayTimeThreeButton(app, 450);
		AppPreferences.setButtonIndex(app, 1);
		AppPreferences.setToggleToast(app, false);
		AppPreferences.setLanguageSelect(app, LabsUtils.findLanguageIndex("de", Locale.GERMANY));
		// The chained assignment first sets all three statics to true, so the assertFalse checks
		// below pass only if onCreate overwrote them from the stored false values; autoStart is
		// expected to follow the stored function-used flag.
		DegaussLabsApplication.autoStart = DegaussLabsApplication.soundEnabled = DegaussLabsApplication.toastEnabled = true;
		app.onCreate();
		assertFalse(DegaussLabsApplication.autoStart);
		assertFalse(DegaussLabsApplication.soundEnabled);
		assertFalse(DegaussLabsApplication.toastEnabled);
		assertEquals(300, DegaussLabsApplication.oneButtonDelay);
		assertEquals(450, DegaussLabsApplication.threeButtonDelay);
		assertEquals(1, DegaussLabsApplication.buttonIndex);
		assertEquals("de", DegaussLabsApplication.languageCode);
		assertEquals(new Locale("de"), app.getResources().getConfiguration().locale);
		// The engine reports ready; the app then sets the speech language (English from API 21 on).
		shadowOf(DegaussLabsApplication.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertEquals(new Locale("en"), shadowOf(DegaussLabsApplication.tts).getCurrentLanguage());
	}

	/** Rule: language index and locale mapping: a first start stores the system language's list entry (zh by country) and
	 *  makes a supported language (else English) the default; the next start applies the stored entry's locale. */
	@Test
	public void languageIndexAndLocaleMapping() {
		DegaussLabsApplication app = (DegaussLabsApplication) RuntimeEnvironment.getApplication();
		// Each row is {system default locale, expected stored "language" entry or null when no
		// list entry is stored, expected resulting locale}; for example de-AT stores the "de"
		// entry and resolves to plain de, while zh-HK and sw store nothing and leave zh and
		// English as the default.
		Object[][] cases = {{Locale.CHINA, "zh-rCN", Locale.CHINA}, {Locale.TAIWAN, "zh-rTW", Locale.TAIWAN},
				{new Locale("de", "AT"), "de", new Locale("de")}, {new Locale("zh", "HK"), null, new Locale("zh")},
				{new Locale("sw"), null, Locale.ENGLISH}};
		for (Object[] c : cases) {
			// -1 means no stored choice, so onCreate takes the first-start path and derives the
			// index from Locale.getDefault().
			AppPreferences.setLanguageSelect(app, -1);
			Locale.setDefault((Locale) c[0]);
			app.onCreate();
			int index = AppPreferences.getLanguageSelect(app);
			assertEquals(c[0].toString(), c[1], index == -1 ? null : AppData.getLanguages().get(index).get("language"));
			if (c[1] == null) {
				assertEquals(c[2], Locale.getDefault());
				continue;
			}
			// After a first start only the language part becomes the default, so zh-CN leaves
			// plain zh.
			assertEquals(new Locale(((Locale) c[2]).getLanguage()), Locale.getDefault());
			// The second onCreate finds the stored index and applies that entry's full locale,
			// country included, to both the resources and getCurrentLocale.
			app.onCreate();
			assertEquals(c[2], app.getResources().getConfiguration().locale);
			assertEquals(c[2], LabsUtils.getCurrentLocale(app));
		}
	}
}
