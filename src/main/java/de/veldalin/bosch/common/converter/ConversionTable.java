package de.veldalin.bosch.common.converter;

import android.content.Context;

import de.veldalin.bosch.common.helper.ConverterDelegate;

import java.util.Hashtable;

/**
 * 
 * Table of units which can be converted into each other
 * 
 */
public abstract class ConversionTable {

	/**
	 * Field initializers call subclass overrides before the subclass's own fields are set, so
	 * createUnits and getNameId must not rely on subclass instance fields.
	 */
	public int nameId = getNameId();
	private final Hashtable<Integer, Unit> table = new Hashtable<Integer, Unit>();
	private final Unit[] units = createUnits();

	public ConversionTable() {
		for (int i = 0; i < units.length; i++) {
			Unit u = units[i];
			// With duplicate symbol ids, the table keeps the last unit, while the array and
			// indexOf still see the first.
			table.put(u.getSymbolId(), u);
		}
		// The reference unit must be one of the created units, otherwise construction fails.
		if (!table.containsKey(getReferenceUnitSymbolId())) {
			throw new IllegalArgumentException("reference unit id could not be found in the units");
		}
	}

	/**
	 * Get all symbols of the joint units.
	 * 
	 * @param context context to resolve the symbol texts
	 * @return the symbols in unit order
	 */
	public String[] getSymbols(Context context) {
		String[] symbols = new String[units.length];
		for (int i = 0; i < units.length; i++) {
			// The String cast requires the symbol resources to be plain, unstyled text.
			symbols[i] = (String) context.getText(units[i].getSymbolId());
		}
		return symbols;
	}

	public int[] getSymbolIds() {
		int[] symbols = new int[units.length];
		for (int i = 0; i < units.length; i++) {
			symbols[i] = units[i].getSymbolId();
		}
		return symbols;
	}

	/**
	 * Find the index of a symbol.
	 * 
	 * @param context context to resolve the symbol texts
	 * @param symbol the symbol text to look for
	 * @return the index of the unit, or -1 if not found
	 */
	public int indexOf(Context context, String symbol) {
		for (int i = 0; i < units.length; i++) {
			String s = (String) context.getText(units[i].getSymbolId());
			// The symbol must not be null. It is compared against text resolved in the current
			// locale.
			if (symbol.equals(s)) {
				return i;
			}
		}
		return -1;
	}

	public int indexOf(int symbolId) {
		for (int i = 0; i < units.length; i++) {
			if (units[i].getSymbolId() == symbolId) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * @param from
	 *            source unit
	 * @param to
	 *            target unit
	 * @param value
	 *            the value
	 * @return the converted value, 0 if the result is infinite
	 */
	public double convert(int from, int to, double value) {
		Unit source = table.get(from);
		if (source == null) {
			throw new IllegalArgumentException("unknown source unit : " + from);
		}
		Unit target = table.get(to);
		if (target == null) {
			throw new IllegalArgumentException("unknown target unit : " + to);
		}
		double v = source.convertTo(target, value);
		// Only infinities become 0. NaN is returned unchanged.
		if (Double.isInfinite(v)) {
			v = 0;
		}
		return v;
	}

	public String convertFormatted(int from, int to, double value) {
		double result = convert(from, to, value);
		return ConverterDelegate.format(result);
	}

	protected abstract Unit[] createUnits();
	protected abstract int getReferenceUnitSymbolId();
	public abstract int getNameId();
	public abstract int getPrimarySourceUnitSymbolId();
	public abstract int getPrimaryTargetUnitSymbolId();
}
