/*
 * Runs a calculator-style unit conversion screen for one conversion table, chosen by the id passed
 * in the launching intent. The keypad listener edits the entry as a string held in valueView,
 * using the key* helpers, and after every key press or unit change convert() parses that string
 * and shows the table's formatted result in resultView. The initialState flag is shared by these
 * steps: until the first key press, the display shows placeholder texts, convert() does nothing
 * and tapping the display copies nothing. When the table has exactly two units, picking a unit on
 * one spinner moves the other spinner to the remaining unit.
 */
package de.veldalin.bosch.converter.activity.impl;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import de.veldalin.bosch.common.activities.SoloTitleActivity;
import de.veldalin.bosch.common.converter.ConversionTable;
import de.veldalin.bosch.common.converter.ConversionTableCollection;
import de.veldalin.bosch.common.converter.ConverterKeysAdapter;
import de.veldalin.bosch.common.helper.ConverterDelegate;
import de.veldalin.bosch.converter.R;

/**
 * Needs both extras in its intent; when the intent carries no extras at all, it logs an error and
 * finishes right away.
 */
public class Converter extends SoloTitleActivity {

    /**
     * The name is used only as the screen title.
     */
    public static final String EXTRA_CONVERSION_TABLE_NAME = "conversion_table_name";
    /**
     * This id, not the name, selects the conversion table from ConversionTableCollection.
     */
    public static final String EXTRA_CONVERSION_TABLE_NAME_ID = "conversion_table_name_id";

    private static final int MAX_DIGITS = 10;

    private static final String ZERO = "0";
    private static final String MINUS = "-";

    private ConversionTable conversionTable;

    private Spinner sourceUnitSpinner;
    private Spinner targetUnitSpinner;

    /**
     * Spinner labels. The array runs parallel to unitSymbolsId, so spinner position pos always
     * means the unit id unitSymbolsId[pos].
     */
    private String[] unitSymbols;
    private int sourceUnitSymbolId;
    private int targetUnitSymbolId;

    private int[] unitSymbolsId;

    private TextView valueView;
    private TextView resultView;

    /**
     * True from creation until the first key press. The first press swaps the placeholder for "0"
     * before the key is applied.
     */
    private boolean initialState;

    /**
     * Set only when the table has exactly two units, so that each spinner can force the other to
     * the remaining unit.
     */
    private boolean automaticUnitSwitch;

    /**
     * Kept so that a second copy cancels the toast still showing rather than queuing another
     * behind it.
     */
    private Toast clipboardToast;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImageView homeView = (ImageView) findViewById(R.id.header_home);
        homeView.setImageResource(R.drawable.home);
        homeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                finish();
            }
        });

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            String conversionTableName = extras.getString(EXTRA_CONVERSION_TABLE_NAME);
            int conversionTableNameId = extras.getInt(EXTRA_CONVERSION_TABLE_NAME_ID);
            // Name and id come from the same list entry in ConverterSelect, so the title matches
            // the table.
            conversionTable = ConversionTableCollection.getInstance().getByNameId(conversionTableNameId);

            setTitle(conversionTableName);

            initialState = true;

            // The first character of a localized string is passed to ConverterDelegate before the
            // key handlers and the keypad adapter that use ConverterDelegate.RADIX_POINT are set
            // up.
            char radixPoint = ((String) getText(R.string.converter_radix_point)).charAt(0);
            ConverterDelegate.setRadixPoint(radixPoint);

            unitSymbols = conversionTable.getSymbols(this);
            unitSymbolsId = conversionTable.getSymbolIds();

            if (unitSymbols.length == 2) {
                automaticUnitSwitch = true;
            }

            // conversion source unit selection
            sourceUnitSymbolId = conversionTable.getPrimarySourceUnitSymbolId();
            sourceUnitSpinner = (Spinner) findViewById(R.id.converter_unit_select_source);

            ArrayAdapter<String> sourceUnitAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item,
                    unitSymbols);
            sourceUnitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sourceUnitSpinner.setAdapter(sourceUnitAdapter);

            // Converts the table's primary unit id into a spinner position so that the preselected
            // item matches sourceUnitSymbolId.
            int sourceUnitIndex = conversionTable.indexOf(sourceUnitSymbolId);
            sourceUnitSpinner.setSelection(sourceUnitIndex);

            sourceUnitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(final AdapterView< ? > spinner, final View view, final int pos, final long id) {
                    sourceUnitSymbolId = unitSymbolsId[pos];

                    if (automaticUnitSwitch) {
                        // With two units, pos 0 gives (0+1)%2 = 1 and pos 1 gives 0, so the target
                        // is always the other unit. If the target listener then fires, it computes
                        // the other unit of its own choice, which is the source already chosen
                        // here, so the pair settles.
                        int targetUnitSymbolIndex = (pos + 1) % unitSymbolsId.length;
                        targetUnitSymbolId = unitSymbolsId[targetUnitSymbolIndex];
                        targetUnitSpinner.setSelection(targetUnitSymbolIndex);
                    }

                    // Before the first key press convert() returns without output, so unit changes
                    // only update the ids.
                    convert();
                }

                @Override
                public void onNothingSelected(final AdapterView< ? > spinner) {
                }
            });

            // conversion target unit selection
            targetUnitSymbolId = conversionTable.getPrimaryTargetUnitSymbolId();
            targetUnitSpinner = (Spinner) findViewById(R.id.converter_unit_select_target);

            ArrayAdapter<String> targetUnitAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item,
                    unitSymbols);
            targetUnitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            targetUnitSpinner.setAdapter(targetUnitAdapter);

            int targetUnitIndex = conversionTable.indexOf(targetUnitSymbolId);
            targetUnitSpinner.setSelection(targetUnitIndex);

            targetUnitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(final AdapterView< ? > spinner, final View view, final int pos, final long id) {
                    targetUnitSymbolId = unitSymbolsId[pos];

                    if (automaticUnitSwitch) {
                        // Mirror of the source listener: with two units, target pos 1 gives source
                        // index (1+1)%2 = 0.
                        int sourceUnitSymbolIndex = (pos + 1) % unitSymbolsId.length;
                        sourceUnitSymbolId = unitSymbolsId[sourceUnitSymbolIndex];
                        sourceUnitSpinner.setSelection(sourceUnitSymbolIndex);
                    }

                    convert();
                }

                @Override
                public void onNothingSelected(final AdapterView< ? > spinner) {
                }
            });

            // conversion source unit value
            this.valueView = (TextView) findViewById(R.id.converter_value);
            // Placeholder text. It is never parsed, because initialState stays true until a key
            // replaces it.
            this.valueView.setText(getText(R.string.converter_from));

            // conversion target unit value
            this.resultView = (TextView) findViewById(R.id.converter_result);
            this.resultView.setText(getText(R.string.converter_to));

            // make display clickable to copy result
            ViewGroup converterDisplayGroup = (ViewGroup) findViewById(R.id.converter_display);
            converterDisplayGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Before any key press, the result view still holds its placeholder, which
                    // must not be copied.
                    if (!initialState) {
                        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        CharSequence result = resultView.getText();
                        clipboardManager.setText(result);

                        Resources resources = getResources();
                        // The copied result is inserted into the localized toast message.
                        String toastText = resources.getString(R.string.converter_clipboard, result);

                        if (clipboardToast != null) {
                            clipboardToast.cancel();
                        }

                        clipboardToast = Toast.makeText(Converter.this, toastText, Toast.LENGTH_LONG);
                        clipboardToast.show();
                    }
                }
            });

            // keys
            View.OnClickListener keysListener = new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // Every keypad button shares this listener; the button's id and label decide
                    // the action.
                    Button keyButton = (Button) view;
                    int id = keyButton.getId();
                    String text = (String) keyButton.getText();

                    // The helpers work on and return plain strings, so the display text itself is
                    // the only record of the entry.
                    String value = (String) valueView.getText();

                    // On the first press the entry starts from "0": pressing 5 gives
                    // keyNumber("0", 5) = "5" and not the placeholder text followed by 5.
                    if (initialState) {
                        value = ZERO;
                        initialState = false;
                    }

                    switch (id) {
                        // All function keys share one id and are told apart by their label. Any
                        // other id is a digit key whose label parses as an integer.
                        case ConverterKeysAdapter.KEY_ID_FUNCTION:
                            if (text.equals(ConverterKeysAdapter.KEY_C)) {
                                value = keyC(value);
                            }
                            else if (text.equals(ConverterKeysAdapter.KEY_CE)) {
                                value = keyBackspace(value);
                            }
                            else if (text.equals(ConverterKeysAdapter.KEY_PLUS_MINUS)) {
                                value = keyPlusMinus(value);
                            }
                            else if (text.equals(Character.toString(ConverterDelegate.RADIX_POINT))) {
                                value = keyRadixPoint(value);
                            }
                            else if (text.equals(ConverterKeysAdapter.KEY_FRACTION)) {
                                value = keyFraction(value);
                            }
                            break;
                        default:
                            // Digit keys are ignored once ConverterDelegate.hasDigitsAvailable
                            // reports no room left; the unchanged value is still redisplayed and
                            // converted below.
                            if (ConverterDelegate.hasDigitsAvailable(value)) {
                                int number = Integer.parseInt(text);
                                value = keyNumber(value, number);
                            }
                            break;
                    }

                    // The text is written back first, because convert() reads its input from
                    // valueView and not from this local.
                    valueView.setText(value);

                    convert();
                }
            };

            GridView keysView = (GridView) findViewById(R.id.converter_keys);

            // The keypad gets the same radix point character that the key handlers compare
            // against, so the radix point key is recognised by its label.
            ConverterKeysAdapter adapter = new ConverterKeysAdapter(this, ConverterDelegate.RADIX_POINT, keysListener);
            keysView.setAdapter(adapter);
        }
        else {
            // No table can be chosen without extras, so the screen closes.
            Log.e(ConverterSelect.TAG, "extras not set");
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reports the screen's start and stop to Google Analytics through EasyTracker.
        EasyTracker.getInstance().activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.converter;
    }

    @Override
    protected CharSequence getTitle(final Resources resources) {
        return resources.getText(R.string.title_converter);
    }

    /**
     * Resets the input value.
     * @param value the value to process
     * @return the processed value
     */
    private String keyC(final String value) {
        // Ignores the current entry; C always clears to "0".
        return ZERO;
    }

    /**
     * Removes the last character of the input value except the input value is "0".
     * @param value the value to process
     * @return the processed value
     */
    private String keyBackspace(final String value) {
        // Examples: "12" gives "1", "7" gives "0", and "0" stays "0". A two-character value for
        // which ConverterDelegate.isMinus holds gives "0", so no lone sign is left behind.
        String result = value;

        if (!ConverterDelegate.isZero(value)) {
            if (value.length() > 1) {
                if ((value.length() == 2) && ConverterDelegate.isMinus(value)) {
                    result = ZERO;
                }
                else {
                    result = value.substring(0, value.length() - 1);
                }
            }
            else {
                result = ZERO;
            }
        }

        return result;
    }

    /**
     * Toggle value sign.
     * @param value the value to process
     * @return the processed value
     */
    private String keyPlusMinus(final String value) {
        // Examples: "12" gives "-12", a lone "-" gives "0", and a value where
        // ConverterDelegate.isMinus holds and that has more than one character loses its first
        // character. A zero value for which isMinus does not hold becomes "-", so a sign can be
        // typed before the digits.
        String result = value;

        if (!ConverterDelegate.isZero(value)) {
            // if value is not 0
            if (ConverterDelegate.isMinus(value)) {
                if (value.length() > 1) {
                    // if value is below 0 -> remove '-' sign
                    result = value.substring(1);
                }
                else {
                    result = ZERO;
                }
            }
            else {
                // if value is above 0 -> set '-' sign at the beginning
                result = MINUS + value;
            }
        }
        else {
            if (ConverterDelegate.isMinus(value)) {
                result = ZERO;
            }
            else {
                result = MINUS;
            }
        }

        return result;
    }

    /**
     * Adds the radix point at the end if not already present in value.
     * @param value the value to process
     * @return the processed value
     */
    private String keyRadixPoint(final String value) {
        String result = value;

        // For a fraction, the point may only go into the denominator. Nothing is added if the
        // denominator is empty ("3/") or already has a point, so with '.' "3/4" becomes "3/4." and
        // "3/4." stays as it is.
        if (ConverterDelegate.isFraction(value)) {
            int fractionIndex = value.indexOf('/');

            if (fractionIndex != (value.length() - 1)) {
                String denominator = value.substring(fractionIndex + 1);

                if (denominator.indexOf(ConverterDelegate.RADIX_POINT) == -1) {
                    result = value + ConverterDelegate.RADIX_POINT;
                }
            }
        }
        else {
            // A lone "-" gets a zero first, so "-" becomes "-0." and stays parseable.
            if (value.indexOf(ConverterDelegate.RADIX_POINT) == -1) {
                // Outside a fraction, a second point is refused: with '.' "12" becomes "12." and
                // "12.5" is unchanged.
                result = (MINUS.equals(value) ? MINUS + ZERO : value) + ConverterDelegate.RADIX_POINT;
            }
        }

        return result;
    }

    /**
     * Adds a fraction indicator to the value.
     * @param value the value to process
     * @return the processed value
     */
    private String keyFraction(final String value) {
        String result = value;

        // A fraction marker is refused for a zero entry, for an entry that already is a fraction,
        // and directly after a radix point, so "12." cannot become "12./".
        if ((!ConverterDelegate.isZero(value) && !ConverterDelegate.isFraction(value))
            && (value.charAt(value.length() - 1) != ConverterDelegate.RADIX_POINT)) {
            result = value + ConverterKeysAdapter.KEY_FRACTION;
        }

        return result;
    }

    /**
     * Adds the number to the value.<br>
     * If <code>value</code> is zero its value will be replaced by <code>number</code>.
     * @param value the value to process
     * @param number to append at the end of <code>value</code>
     * @return the processed value
     */
    private String keyNumber(final String value, final int number) {
        String result = value;

        // A zero entry is replaced rather than extended, so "0" with 7 gives "7", while "12" with
        // 3 gives "123".
        if (ConverterDelegate.isZero(value)) {
            result = Integer.toString(number);
        }
        else {
            result = value + number;
        }

        return result;
    }

    /**
     * Converts the value of the selected source unit and sets it to the result text view.<br>
     * In the initial state or if the value is a single minus sign the conversion will be ignored.
     */
    private void convert() {
        // Nothing is parsed while the placeholder is still shown.
        if (!initialState) {
            String value = (String) valueView.getText();

            // A lone "-" is skipped because Double.parseDouble cannot parse it; the previous
            // result stays on screen until a digit follows.
            if (!MINUS.equals(value)) {
                value = ConverterDelegate.normalize(value);
                // The normalized entry is parsed to a double and converted from the current source
                // unit id to the current target unit id.
                String convertedFormatted = conversionTable.convertFormatted(sourceUnitSymbolId, targetUnitSymbolId, Double.parseDouble(value));

                resultView.setText(convertedFormatted);
            }
        }
    }

}
