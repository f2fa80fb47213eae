/*
 * Supplies the buttons of a numeric keypad: fourteen labels in rows of four. Each button is
 * inflated or recycled, labelled, given a category id and wired to the single listener passed in.
 * The radix character is fixed at construction, so a different one needs a new adapter.
 */
package de.veldalin.bosch.common.converter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import de.veldalin.bosch.common.R;

public class ConverterKeysAdapter extends BaseAdapter {

	public static final String NO_KEY = "";
	public static final String KEY_CE = "CE";
	public static final String KEY_C = "C";
	public static final String KEY_FRACTION = "/";
	public static final String KEY_PLUS_MINUS = "+/-";

	/**
	 * Set as view ids on the buttons: 0 for digits and 1 for sign, clear and radix keys. The units
	 * id continues the sequence at 2.
	 */
	public static final int KEY_ID_NUMBER = 0;
	public static final int KEY_ID_FUNCTION = 1;
	public static final int KEY_ID_UNITS = KEY_ID_FUNCTION + 1;

	private final LayoutInflater inflater;
	private String[] keys;
	private String radixPoint;
	private final View.OnClickListener keysListener;

	public ConverterKeysAdapter(Context context, char radixPoint, View.OnClickListener keysListener) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.keysListener = keysListener;

		this.radixPoint = Character.toString(radixPoint);
		this.keys = buildKeys(this.radixPoint);
	}

	public String[] buildKeys(String radixPoint) {
		// Reads 7 8 9 +/-, 4 5 6 CE, 1 2 3 C, 0 and the radix point; getItem and getView index
		// straight into this order.
		return new String[] { "7", "8", "9", KEY_PLUS_MINUS, "4", "5", "6", KEY_CE, "1", "2", "3", KEY_C, "0", radixPoint };
	}

	@Override
	public int getCount() {
		return keys.length;
	}

	@Override
	public Object getItem(int index) {
		return keys[index];
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		// A recycled view is bound again to the key at this position.
		Button button = (Button) convertView;
		if (button == null) {
			button = (Button) inflater.inflate(R.layout.converter_key, parent, false);
		}

		String key = keys[index];
		int id = KEY_ID_NUMBER;

		if (key.equals(KEY_C) ||
				key.equals(KEY_CE) ||
				key.equals(KEY_FRACTION) ||
				key.equals(radixPoint) ||
				key.equals(KEY_PLUS_MINUS)) {
			id = KEY_ID_FUNCTION;
		}

		if (key.equals(NO_KEY)) {
			button.setVisibility(View.GONE);
		}

		// Replacing the layout's id with the category lets the shared listener tell digits from
		// function keys by getId.
		button.setId(id);
		button.setText(key);
		button.setOnClickListener(keysListener);

		return button;
	}
}
