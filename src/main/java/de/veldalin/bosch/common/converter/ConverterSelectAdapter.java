/*
 * Lists the given converter names, one row per entry. A recycled row is reused when the list
 * passes one in, and the item id is simply the position.
 */
package de.veldalin.bosch.common.converter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import de.veldalin.bosch.common.R;

public class ConverterSelectAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final String[] converters;
	private final Context context;

	public ConverterSelectAdapter(Context context, String[] converters) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.converters = converters;
	}

	@Override
	public int getCount() {
		return converters.length;
	}

	@Override
	public Object getItem(int index) {
		return converters[index];
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		ViewGroup result;

		if (convertView == null) {
			result = (ViewGroup) inflater.inflate(R.layout.converter_select_entry, parent, false);
		}
		else {
			result = (ViewGroup) convertView;
		}

		// The text view is looked up on every bind, so a recycled row shows the name for its new
		// position.
		TextView entryText = (TextView) result.findViewById(R.id.converter_select_entry_text);
		entryText.setText(converters[index]);

		return result;
	}
}
