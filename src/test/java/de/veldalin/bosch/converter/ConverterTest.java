/*
 * Robolectric tests for the converter list and the converter screen it opens. They cover the list
 * of tables, the keypad that builds the value, the unit spinners that choose the conversion,
 * copying the result, the header buttons, text fitting and the timed banner. Each test starts from
 * the list built in startList. open() taps an entry and builds the Converter from the very intent
 * the tap started, so the screen gets the same extras as on a device. press() finds keypad buttons
 * by their label, and select() idles the main looper so the spinner's selection handling has run
 * before results are read.
 */
package de.veldalin.bosch.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import de.veldalin.bosch.common.converter.ConverterKeysAdapter;
import de.veldalin.bosch.common.settings.Settings;
import de.veldalin.bosch.common.widget.FitTextView;
import de.veldalin.bosch.converter.activity.impl.Converter;
import de.veldalin.bosch.converter.activity.impl.ConverterSelect;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConverterTest {

    /**
     * Expected list labels in list order; an index here is both the list position passed to open()
     * and the index into the expected results in keysConvertInEveryTable.
     */
    private static final String[] TABLES = { "Distance", "Area", "Temperature", "Mass", "Capacity", "Velocity",
            "Wind speed", "Pressure", "Power", "Mileage" };

    private ActivityController<ConverterSelect> controller;
    private ConverterSelect select;

    @Before
    public void startList() {
        // setup() takes the list through create, start and resume and makes it visible, so its
        // views are laid out and can be tapped.
        controller = Robolectric.buildActivity(ConverterSelect.class).setup();
        select = controller.get();
    }

    /** Taps the list entry and starts the Converter that the tap asked for. */
    private Converter open(int position) {
        ListView list = select.findViewById(android.R.id.list);
        shadowOf(list).performItemClick(position);
        // The tap only records a start request; checking the component makes a wrong target fail
        // here rather than inside buildActivity.
        Intent intent = shadowOf(select).getNextStartedActivity();
        assertEquals(Converter.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Converter.class, intent).setup().get();
    }

    /**
     * Package-private so that SettingsTest can read header titles the same way.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the keypad keys with these labels, one after another. */
    private static void press(Activity activity, String... keys) {
        ViewGroup grid = activity.findViewById(R.id.converter_keys);
        for (String key : keys) {
            View found = null;
            // Every child of the key grid is scanned and the last one with a matching label wins;
            // if no label matches, found stays null and performClick throws, failing the test.
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (((TextView) grid.getChildAt(i)).getText().toString().equals(key)) {
                    found = grid.getChildAt(i);
                }
            }
            found.performClick();
        }
    }

    private static void select(Activity activity, int spinnerId, int position) {
        ((Spinner) activity.findViewById(spinnerId)).setSelection(position);
        // Idling the main looper runs the work the selection posted, so the converter has
        // recomputed before the caller checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String selected(Activity activity, int spinnerId) {
        return (String) ((Spinner) activity.findViewById(spinnerId)).getSelectedItem();
    }

    @Test
    public void listShowsTheTablesInOrder() {
        assertEquals("Converter", text(select, R.id.title));
        ListView list = select.findViewById(android.R.id.list);
        assertEquals(TABLES.length, list.getAdapter().getCount());
        for (int i = 0; i < TABLES.length; i++) {
            assertEquals(TABLES[i], list.getAdapter().getItem(i));
        }
    }

    @Test
    public void tapOpensTheTable() {
        Converter converter = open(0);
        assertEquals("Distance", text(converter, R.id.title));
        Spinner source = converter.findViewById(R.id.converter_unit_select_source);
        // Distance has eight units; the source starts on cm and the target on m, and while no key
        // has been pressed the display shows the From and To placeholders.
        assertEquals(8, source.getAdapter().getCount());
        assertEquals("cm", selected(converter, R.id.converter_unit_select_source));
        assertEquals("m", selected(converter, R.id.converter_unit_select_target));
        assertEquals("From", text(converter, R.id.converter_value));
        assertEquals("To", text(converter, R.id.converter_result));
        GridView keys = converter.findViewById(R.id.converter_keys);
        // The grid shows all fourteen keys at once, so getChildAt(0) is a real key button that can
        // be handed back as a recycled view.
        assertEquals(14, keys.getChildCount());
        // a recycled key shows the key of its new position
        Button recycled = (Button) keys.getAdapter().getView(13, keys.getChildAt(0), keys);
        // Position 13 is the decimal key, and it carries KEY_ID_FUNCTION as its id, so the reused
        // button took both its label and its id from the new position.
        assertEquals(".", recycled.getText().toString());
        assertEquals(ConverterKeysAdapter.KEY_ID_FUNCTION, recycled.getId());
    }

    @Test
    public void keysConvertInEveryTable() {
        // Expected result of 12 in each table's starting source and target units, index for index
        // with TABLES; for example, Distance gives 12 cm = 0.12 m and Temperature gives 12 °C ×
        // 9/5 + 32 = 53.6 °F.
        String[] results = { "0.12", "0.0012", "53.6", "0.012", "0.000012",
                "7.456454307", "3", "1200000", "0.016315459", "23.54007803" };
        for (int i = 0; i < TABLES.length; i++) {
            Converter converter = open(i);
            press(converter, "1");
            press(converter, "2");
            // The table name is the assertion message, so a failure names the table it happened
            // in.
            assertEquals(TABLES[i], "12", text(converter, R.id.converter_value));
            assertEquals(TABLES[i], results[i], text(converter, R.id.converter_result));
        }
    }

    @Test
    public void keysEditTheValue() {
        Converter converter = open(2); // °C -> °F
        // +/- on an empty value shows a lone minus, and the result keeps its placeholder because
        // "-" is not yet a number.
        press(converter, "+/-");
        assertEquals("-", text(converter, R.id.converter_value));
        assertEquals("To", text(converter, R.id.converter_result));
        // -40 °C equals -40 °F, so this checks that the sign is carried into the conversion.
        press(converter, "4", "0");
        assertEquals("-40", text(converter, R.id.converter_result));
        // The second +/- removes the sign and the second decimal point is ignored, giving 40.5.
        press(converter, "+/-", ".", ".", "5");
        assertEquals("40.5", text(converter, R.id.converter_value));
        // Each CE removes the last character of 40.5; after the fourth the value reads 0, which
        // converts to 32 °F.
        press(converter, "CE", "CE", "CE", "CE");
        assertEquals("0", text(converter, R.id.converter_value));
        assertEquals("32", text(converter, R.id.converter_result));
        // 9 and then +/- makes -9; CE then leaves 0 instead of a lone minus.
        press(converter, "9", "+/-", "CE");
        assertEquals("0", text(converter, R.id.converter_value));
        // Input stops at ten digits, so the last two presses are dropped.
        press(converter, "1", "2", "3", "4", "5", "6", "7", "8", "9", "0", "1", "2");
        assertEquals("1234567890", text(converter, R.id.converter_value));
        press(converter, "C");
        assertEquals("0", text(converter, R.id.converter_value));
        // A decimal point typed right after the sign gets a leading zero, giving -0.5, and -0.5 ×
        // 9/5 + 32 = 31.1 °F.
        press(converter, "+/-", ".", "5");
        assertEquals("-0.5", text(converter, R.id.converter_value));
        assertEquals("31.1", text(converter, R.id.converter_result));
    }

    @Test
    public void unitsReconvertAndTwoUnitTablesSwitch() {
        Converter distance = open(0);
        press(distance, "5");
        select(distance, R.id.converter_unit_select_target, 3); // mm
        // 5 cm is 50 mm; changing the target leaves the source where it was.
        assertEquals("50", text(distance, R.id.converter_result));
        assertEquals("cm", selected(distance, R.id.converter_unit_select_source));

        Converter wind = open(6);
        press(wind, "3");
        // In the wind table, choosing Bft as the source forces km/h as the target, and a Beaufort
        // value converts to a speed range.
        select(wind, R.id.converter_unit_select_source, 1); // Bft
        assertEquals("km/h", selected(wind, R.id.converter_unit_select_target));
        assertEquals("12 - 19", text(wind, R.id.converter_result));
        press(wind, "5");
        // Pressing 5 makes the value 35, which shows as 118 - 999.
        assertEquals("118 - 999", text(wind, R.id.converter_result));
        press(wind, "+/-");
        // The negated value -35 shows the lowest range.
        assertEquals("0 - 1", text(wind, R.id.converter_result));

        Converter mileage = open(9);
        press(mileage, "0");
        // A value of 0 shows a result of 0.
        assertEquals("0", text(mileage, R.id.converter_result));
        press(mileage, "5");
        // Choosing l/100km as the target swaps the source to mpg, the other unit of the table, so
        // the value 5 is now read as mpg.
        select(mileage, R.id.converter_unit_select_target, 0); // l/100km as target
        assertEquals("mpg", selected(mileage, R.id.converter_unit_select_source));
        assertEquals("56.49618726", text(mileage, R.id.converter_result));
    }

    @Test
    public void displayTapCopiesTheResult() {
        Converter converter = open(0);
        ClipboardManager clipboard = (ClipboardManager) converter.getSystemService(Context.CLIPBOARD_SERVICE);
        // With no value entered, tapping the display copies nothing and shows no toast.
        converter.findViewById(R.id.converter_display).performClick();
        assertTrue(!clipboard.hasPrimaryClip() || clipboard.getPrimaryClip().getItemCount() == 0);
        assertNull(ShadowToast.getTextOfLatestToast());

        press(converter, "3", "0", "0");
        converter.findViewById(R.id.converter_display).performClick();
        // 300 cm gives 3 m, and it is the result, not the typed value, that goes to the clipboard
        // and into the toast text.
        assertEquals("3", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("3 copied to the clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeButtons() {
        // In the list the home button opens Settings, while in a converter it finishes the screen.
        select.findViewById(R.id.header_home).performClick();
        assertEquals(Settings.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());

        Converter converter = open(0);
        converter.findViewById(R.id.header_home).performClick();
        assertTrue(converter.isFinishing());
    }

    @Test
    public void displayFitsLongNumbers() {
        Converter converter = open(0);
        TextView value = converter.findViewById(R.id.converter_value);
        assertTrue(value instanceof FitTextView);
        assertTrue(converter.findViewById(R.id.converter_result) instanceof FitTextView);
        float size = value.getTextSize();
        // Robolectric's default graphics measure one pixel a character: wider than the 304 px view
        value.setText(new String(new char[400]).replace('\0', '9'));
        // Overly long text shrinks the font, and short text brings it back exactly to the starting
        // size, which acts as the upper bound.
        assertTrue(value.getTextSize() < size);
        value.setText("1");
        assertEquals(size, value.getTextSize(), 0);
    }

    @Test
    public void bannerSwapsEveryTwoSecondsAndOpensTheStore() {
        View banner = select.findViewById(R.id.banner);
        TextView text = select.findViewById(R.id.banner_text1);
        int white = select.getResources().getColor(R.color.bg_banner_white);
        int blue = select.getResources().getColor(R.color.bg_banner_blue);

        // The banner alternates every 2000 ms, first white with one text and then blue with the
        // other.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(white, ((ColorDrawable) banner.getBackground()).getColor());
        assertEquals("Free in the app store", text.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(blue, ((ColorDrawable) banner.getBackground()).getColor());
        assertEquals("Get the toolbox app now", text.getText().toString());

        // Tapping the banner opens the same store page as the advert's download button.
        banner.performClick();
        Intent store = shadowOf(select).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=de.veldalin.bosch.toolbox2", store.getDataString());

        controller.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // After the list is destroyed, another interval leaves nothing scheduled, so the swap
        // stops with the activity instead of repeating.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
