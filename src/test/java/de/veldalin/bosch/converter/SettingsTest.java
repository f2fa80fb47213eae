/*
 * Robolectric tests for the settings screen and the app language. They cover the header and
 * version line, the link entries and the language dialog. They also check how a locale is stored
 * at first start and acted on when a screen resumes. settings() builds the screen and idles the
 * main looper so posted work has run; tap() clicks a preference row by its position and returns
 * what that row started. Later screens are built from intents recorded earlier, so each one sees
 * the locale that the step before stored.
 */
package de.veldalin.bosch.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import de.veldalin.bosch.common.helper.LocaleDelegate;
import de.veldalin.bosch.common.settings.Settings;
import de.veldalin.bosch.converter.activity.impl.Converter;
import de.veldalin.bosch.converter.activity.impl.ConverterSelect;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static Settings settings() {
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    /** Taps the entry of the preference list and returns the activity it started. */
    private static Intent tap(Settings settings, int position) {
        ListView list = settings.findViewById(android.R.id.list);
        // Rows follow the preference order: 0 terms, 1 store, 2 web page, 3 language.
        shadowOf(list).performItemClick(position);
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void screenShowsTitleVersionAndBack() {
        Settings settings = settings();
        assertEquals("Settings", ConverterTest.text(settings, R.id.title));
        // The home button is hidden on this screen, and the back button finishes it.
        assertEquals(View.INVISIBLE, settings.findViewById(R.id.header_home).getVisibility());
        assertEquals("Version 1.0", ConverterTest.text(settings, R.id.version));

        settings.findViewById(R.id.header_back).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void linksOpenThePages() {
        Settings settings = settings();
        Intent terms = tap(settings, 0);
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals("http://m.tools-portal.example/embedded.html?d=android&p=imprint&l=en_GB", terms.getDataString());
        // The store row opens the same store page as the advert and the banner.
        assertEquals("market://details?id=de.veldalin.bosch.toolbox2", tap(settings, 1).getDataString());
        assertEquals("http://m.tools-portal.example/gb/en/index.html", tap(settings, 2).getDataString());
    }

    @Test
    public void choosingALanguageStoresItAndRestarts() {
        Settings settings = settings();
        tap(settings, 3);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog is fetched first and then idled so that it is showing before an item is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(dialog).clickOnItem(1); // Deutsch
        shadowOf(Looper.getMainLooper()).idle();
        // The choice is stored as de_DE, and the screen finishes and starts itself again from its
        // own intent, as ActivityHelper.restart does.
        assertEquals(new Locale("de", "DE"), LocaleDelegate.getPreferenceLocale(context));
        assertTrue(settings.isFinishing());
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(Settings.class.getName(), restart.getComponent().getClassName());

        Settings german = Robolectric.buildActivity(Settings.class, restart).setup().get();
        assertEquals("Einstellungen", ConverterTest.text(german, R.id.title));
        Preference locale = german.findPreference("locale");
        // Choosing the locale that is already stored returns false, so the change is not applied
        // and no restart follows.
        assertFalse(locale.getOnPreferenceChangeListener().onPreferenceChange(locale, "de_DE"));
        assertFalse(german.isFinishing());
        assertNull(shadowOf(german).getNextStartedActivity());

        ConverterSelect list = Robolectric.buildActivity(ConverterSelect.class).setup().get();
        assertEquals("Umrechner", ConverterTest.text(list, R.id.title));
        ListView tables = list.findViewById(android.R.id.list);
        // A new list reads the stored locale and shows German titles.
        assertEquals("Länge", tables.getAdapter().getItem(0));
        shadowOf(tables).performItemClick(0);
        Converter converter = Robolectric.buildActivity(Converter.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // Position 13 is the decimal key, which shows a comma in German.
        assertEquals(",", ((GridView) converter.findViewById(R.id.converter_keys)).getAdapter().getItem(13));
    }

    @Test
    public void unacceptedDeviceLocaleBecomesBritishEnglish() {
        assertNull(LocaleDelegate.getPreferenceLocale(context));
        Robolectric.buildActivity(ConverterSelect.class).setup();
        // No locale is stored before the first start; starting the list stores en_GB because the
        // test device locale is not one the app accepts.
        assertEquals(new Locale("en", "GB"), LocaleDelegate.getPreferenceLocale(context));
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void acceptedDeviceLocaleIsKept() {
        settings();
        // With a German device, the accepted device locale is stored unchanged.
        assertEquals(new Locale("de", "DE"), LocaleDelegate.getPreferenceLocale(context));
    }

    @Test
    public void resumedScreenRestartsWhenTheLocaleChanged() {
        ActivityController<ConverterSelect> controller = Robolectric.buildActivity(ConverterSelect.class).setup();
        // Pausing and resuming with the locale unchanged keeps the screen open.
        controller.pause().resume();
        assertFalse(controller.get().isFinishing());

        controller.pause();
        LocaleDelegate.setPreferenceLocale(context, new Locale("de", "DE"));
        controller.resume();
        // Storing another locale while the screen is paused makes the next resume restart the
        // screen with its own class.
        assertTrue(controller.get().isFinishing());
        assertEquals(ConverterSelect.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
