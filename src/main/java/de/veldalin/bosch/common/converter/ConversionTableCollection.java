/*
 * Holds one shared set of unit-conversion tables. Each table is an anonymous ConversionTable that
 * names its category by string resource id, picks primary source, target and reference symbols,
 * and builds Units whose factors lead into the table's base unit. The static fields are
 * initialised in textual order and the static block comes last, so INSTANCE is built only after
 * every table field is assigned. Callers look tables up by name id; the temperature, wind-speed
 * and mileage tables replace plain scaling with their own rules.
 */
package de.veldalin.bosch.common.converter;

import android.content.Context;

import de.veldalin.bosch.common.R;
import de.veldalin.bosch.common.helper.ConverterDelegate;

import java.util.Arrays;
import java.util.List;

/**
 * The constructor is private, so only code inside this class can subclass it; the anonymous class
 * in the static block is the one subclass, reached through getInstance.
 */
public abstract class ConversionTableCollection {

	private static ConversionTableCollection INSTANCE;

	/**
	 * Called from the constructor before any subclass field initialisers run, so an override must
	 * return data built elsewhere, such as the static tables here, not its own instance fields.
	 */
	protected abstract ConversionTable[] getConversionTables();

	public static ConversionTableCollection getInstance() {
		return INSTANCE;
	}

	/**
	 * This order fixes the order of getNames and getNameIds, so index i in both arrays refers to
	 * the same table.
	 */
	private ConversionTable[] tables;

	private ConversionTableCollection() {
		tables = getConversionTables();
	}

	public String[] getNames(Context context) {
		String[] names = new String[tables.length];

		for (int i = 0; i < tables.length; i++) {
			names[i] = (String) context.getText(tables[i].getNameId());
		}

		return names;
	}

	public int[] getNameIds() {
		int[] names = new int[tables.length];

		for (int i = 0; i < tables.length; i++) {
			names[i] = tables[i].getNameId();
		}

		return names;
	}

	/**
	 * Linear scan by resource id where the first match wins; an id no table uses returns null,
	 * which callers must check.
	 */
	public ConversionTable getByNameId(int nameId) {
		for (int i = 0; i < tables.length; i++) {
			if (nameId == tables[i].getNameId()) {
				return tables[i];
			}
		}

		return null;
	}

	// Distance
	private static ConversionTable distanceConversionTable = new ConversionTable() {
		@Override
		public int getNameId() {
			return R.string.converter_type_distance;
		}

		@Override
		public int getPrimarySourceUnitSymbolId() {
			return R.string.converter_unit_cm;
		}

		@Override
		public int getPrimaryTargetUnitSymbolId() {
			return R.string.converter_unit_m;
		}

		@Override
		protected int getReferenceUnitSymbolId() {
			return R.string.converter_unit_m;
		}

		@Override
		protected Unit[] createUnits() {
			// Factors are centimetres per unit; through Unit.convertTo, 1 mile → 160934.4 cm →
			// /100000 → 1.609344 km.
			return new Unit[] {
					Unit.createReferenceUnit(R.string.converter_unit_cm), // TODO: use mm as reference unit?
					new Unit(R.string.converter_unit_km, 100000),
					new Unit(R.string.converter_unit_m, 100),
					new Unit(R.string.converter_unit_mm, 0.1),
					new Unit(R.string.converter_unit_mile, 160934.4),
					new Unit(R.string.converter_unit_yard, 91.44),
					new Unit(R.string.converter_unit_foot, 30.48),
					new Unit(R.string.converter_unit_inch, 2.54), };
		}
	};

	// Area
	private static ConversionTable areaConversionTable = new ConversionTable() {
		@Override
		public int getNameId() {
			return R.string.converter_type_area;
		}

		@Override
		public int getPrimarySourceUnitSymbolId() {
			return R.string.converter_unit_cm2;
		}

		@Override
		public int getPrimaryTargetUnitSymbolId() {
			return R.string.converter_unit_m2;
		}

		@Override
		protected int getReferenceUnitSymbolId() {
			return R.string.converter_unit_m2;
		}

		@Override
		protected Unit[] createUnits() {
			// Factors are square metres per unit, e.g. 2 km² → 2000000 m². The 1.0 numerators keep
			// the division in double, so cm² gets 0.0001 instead of integer 0.
			return new Unit[] {
					Unit.createReferenceUnit(R.string.converter_unit_m2), // TODO: use mm2 as reference unit?
					new Unit(R.string.converter_unit_km2, 1000 * 1000),
					new Unit(R.string.converter_unit_cm2, 1.0 / (100 * 100)),
					new Unit(R.string.converter_unit_mm2, 1.0 / (1000 * 1000)),
					new Unit(R.string.converter_unit_mi2, 2.58998811034E06),
					new Unit(R.string.converter_unit_yd2, 0.836127360001),
					new Unit(R.string.converter_unit_ft2, 0.0929030400001),
					new Unit(R.string.converter_unit_in2, 0.000645160000001), };
		}
	};

	// Temperature
	private static ConversionTable temperatureConversionTable = new ConversionTable() {
		@Override
		public int getNameId() {
			return R.string.converter_type_temperature;
		}

		@Override
		public int getPrimarySourceUnitSymbolId() {
			return R.string.converter_unit_c;
		}

		@Override
		public int getPrimaryTargetUnitSymbolId() {
			return R.string.converter_unit_f;
		}

		@Override
		protected int getReferenceUnitSymbolId() {
			return R.string.converter_unit_f;
		}

		@Override
		protected Unit[] createUnits() {
			// Both factors are 1 because a factor cannot express the offset. Each unit overrides
			// convertTo for the other one, e.g. 212 °F → (212 − 32) × 5 / 9 = 100 °C. A same-unit
			// conversion falls back to scaling, which with equal factors returns the value
			// unchanged.
			return new Unit[] {
					new Unit(R.string.converter_unit_f, 1) {
						@Override
						public double convertTo(Unit unit, double value) {
							if (unit.getSymbolId() == R.string.converter_unit_c) {
								return (value - 32.0) * 5.0 / 9.0;
							}
							else {
								return super.convertTo(unit, value);
							}
						}
					},
					new Unit(R.string.converter_unit_c, 1) {
						@Override
						public double convertTo(Unit unit, double value) {
							if (unit.getSymbolId() == R.string.converter_unit_f) {
								return (value * 9.0 / 5.0) + 32.0;
							}
							else {
								return super.convertTo(unit, value);
							}
						}
					}, };
		}
	};

	// Mass
	private static ConversionTable massConversionTable = new ConversionTable() {
		@Override
		public int getNameId() {
			return R.string.converter_type_mass;
		}

		@Override
		public int getPrimarySourceUnitSymbolId() {
			return R.string.converter_unit_g;
		}

		@Override
		public int getPrimaryTargetUnitSymbolId() {
			return R.string.converter_unit_kg;
		}

		@Override
		protected int getReferenceUnitSymbolId() {
			return R.string.converter_unit_g;
		}

		@Override
		protected Unit[] createUnits() {
			// Grams per unit: 2 lb → 907.18474 g → /1000 → 0.90718474 kg.
			return new Unit[] {
					Unit.createReferenceUnit(R.string.converter_unit_g),
					new Unit(R.string.converter_unit_kg, 1000),
					new Unit(R.string.converter_unit_lb, 453.59237),
					new Unit(R.string.converter_unit_oz, 28.349523125), };
		}
	};

	// Capacity
	private static ConversionTable capacityConversionTable = new ConversionTable() {
		@Override
		public int getNameId() {
			return R.string.converter_type_capacity;
		}

		@Override
		protected int getReferenceUnitSymbolId() {
			return R.string.converter_unit_cm3;
		}

		@Override
		public int getPrimarySourceUnitSymbolId() {
			return R.string.converter_unit_cm3;
		}

		@Override
		public int getPrimaryTargetUnitSymbolId() {
			return R.string.converter_unit_m3;
		}

		@Override
		protected Unit[] createUnits() {
			// Cubic centimetres per unit, so ml has the reference factor: 1 l → 1000 cm³ →
			// /1000000 = 0.001 m³.
			return new Unit[] {
					Unit.createReferenceUnit(R.string.converter_unit_cm3),
					new Unit(R.string.converter_unit_m3, 1000000),
					new Unit(R.string.converter_unit_ft3, 28316.846592),
					new Unit(R.string.converter_unit_in3, 16.387064), // 0.0254 * 0.0254 * 0.0254 * 1000000
					new Unit(R.string.converter_unit_l, 1000),
					new Unit(R.string.converter_unit_dl, 100),
					new Unit(R.string.converter_unit_cl, 10),
					new Unit(R.string.converter_unit_ml, 1), new Unit(R.string.converter_unit_gal, 4546.09),
					new Unit(R.string.converter_unit_pt, 568.26125),
					new Unit(R.string.converter_unit_floz, 28.4130625), };
		}

	};

	// Velocity
	private static ConversionTable velocityConversionTable = new ConversionTable() {
		@Override
		public int getNameId() {
			return R.string.converter_type_velocity;
		}

		@Override
		public int getPrimarySourceUnitSymbolId() {
			return R.string.converter_unit_kmh;
		}

		@Override
		public int getPrimaryTargetUnitSymbolId() {
			return R.string.converter_unit_mph;
		}

		@Override
		protected int getReferenceUnitSymbolId() {
			return R.string.converter_unit_kmh;
		}

		@Override
		protected Unit[] createUnits() {
			// km/h per unit: 10 m/s → 36 km/h → /1.609344 ≈ 22.37 mph.
			return new Unit[] {
					Unit.createReferenceUnit(R.string.converter_unit_kmh),
					new Unit(R.string.converter_unit_mph, 1.609344),
					new Unit(R.string.converter_unit_ms, 3.6),
					new Unit(R.string.converter_unit_kn, 1.852), };
		}
	};

	// Wind speed
	private static ConversionTable windSpeedConversionTable = new ConversionTable() {
		@Override
		public int getNameId() {
			return R.string.converter_type_windSpeed;
		}

		@Override
		public int getPrimarySourceUnitSymbolId() {
			return R.string.converter_unit_kmh;
		}

		@Override
		public int getPrimaryTargetUnitSymbolId() {
			return R.string.converter_unit_bft;
		}

		@Override
		protected int getReferenceUnitSymbolId() {
			return R.string.converter_unit_kmh;
		}

		@Override
		protected Unit[] createUnits() {
			// convertFormatted handles every pair that involves Beaufort without scaling, so this
			// factor never takes part there.
			return new Unit[] {
					Unit.createReferenceUnit(R.string.converter_unit_kmh),
					new Unit(R.string.converter_unit_bft, 0), };
		}

		// Returns text, not a number. Beaufort in either direction is read from a fixed table, and
		// only pairs without Beaufort go through the inherited convert and
		// ConverterDelegate.format.
		@Override
		public String convertFormatted(int fromSymbolId, int toSymbolId, double value) {
			// Upper km/h limits (exclusive) of the Beaufort levels 0 to 11
			class BftTable {
				/**
				 * The limits ascend and are distinct, so indexOf of the first limit above a speed
				 * equals its Beaufort level.
				 */
				private List<Integer> kmhTable = Arrays.asList(1, 6, 12, 20, 29, 39, 50, 62, 75, 89, 103, 118);

				/**
				 * 25 km/h passes 1, 6, 12 and 20 and stops at 29, index 4, so the result is "4".
				 * At 118 km/h or more no limit is larger and the result is "12".
				 */
				public String toBft(double kmh) {
					for (Integer value : kmhTable) {
						if (kmh < value) {
							return String.valueOf(kmhTable.indexOf(value));
						}
					}

					return "12";
				}

				/**
				 * Builds a km/h range from neighbouring limits, and the int casts truncate
				 * fractional levels. Level 3 gives 12 to 19, "12 - 19"; level 0 gives "0 - 1";
				 * level 12 gives "118 - 999". Lookups stay in range only for levels 0 to 12, which
				 * validate ensures.
				 */
				public String toKmh(double bft) {
					int startValue = bft <= 0 ? 0 : kmhTable.get((int) (bft - 1));
					int endValue = bft <= 0
							? 1
							: bft >= 12
									? 999
									: kmhTable.get((int) bft) - 1;

					return startValue + " - " + endValue;
				}

				/**
				 * Clamps to 0..12 so the list lookups in toKmh cannot go out of bounds; for
				 * example 15 becomes 12.
				 */
				public double validate(double bft) {
					if (bft < 0)
						bft = 0;
					else if (bft > 12)
						bft = 12;

					return bft;
				}
			}

			String result;

			if (fromSymbolId == R.string.converter_unit_kmh && toSymbolId == R.string.converter_unit_bft) {
				BftTable table = new BftTable();

				result = table.toBft(value);
			}
			else if (fromSymbolId == R.string.converter_unit_bft) {
				// From Beaufort the target symbol is not consulted: the value is clamped and
				// turned into a km/h range text.
				BftTable table = new BftTable();

				value = table.validate(value);
				result = table.toKmh(value);
			}
			else if (toSymbolId == R.string.converter_unit_bft) {
				// Any other source going into Beaufort has its raw value read as km/h.
				BftTable table = new BftTable();

				result = table.toBft(value);
			}
			else {
				result = ConverterDelegate.format(super.convert(fromSymbolId, toSymbolId, value));
			}

			return result;
		}
	};

	// Pressure
	private static ConversionTable pressureConversionTable = new ConversionTable() {
		@Override
		public int getNameId() {
			return R.string.converter_type_pressure;
		}

		@Override
		public int getPrimarySourceUnitSymbolId() {
			return R.string.converter_unit_bar;
		}

		@Override
		public int getPrimaryTargetUnitSymbolId() {
			return R.string.converter_unit_pa;
		}

		@Override
		protected int getReferenceUnitSymbolId() {
			return R.string.converter_unit_bar;
		}

		@Override
		protected Unit[] createUnits() {
			// Bar per unit: 101325 Pa × 0.00001 = 1.01325 bar, the same as 1 atm.
			return new Unit[] {
					Unit.createReferenceUnit(R.string.converter_unit_bar),
					new Unit(R.string.converter_unit_pa, 0.00001),
					new Unit(R.string.converter_unit_kpa, 0.01),
					new Unit(R.string.converter_unit_mws, 0.0980665),
					new Unit(R.string.converter_unit_inws, 0.0024884),
					new Unit(R.string.converter_unit_atm, 1.01325), };
		}

	};

	// Power
	private static ConversionTable powerConversionTable = new ConversionTable() {
		@Override
		public int getNameId() {
			return R.string.converter_type_power;
		}

		@Override
		public int getPrimarySourceUnitSymbolId() {
			return R.string.converter_unit_w;
		}

		@Override
		public int getPrimaryTargetUnitSymbolId() {
			return R.string.converter_unit_ps;
		}

		@Override
		protected int getReferenceUnitSymbolId() {
			return R.string.converter_unit_w;
		}

		@Override
		protected Unit[] createUnits() {
			// Watts per unit: 100 PS → 73549.875 W → /1000 ≈ 73.55 kW.
			return new Unit[] {
					Unit.createReferenceUnit(R.string.converter_unit_w), // TODO use kW as reference?
					new Unit(R.string.converter_unit_ps, 735.49875),
					new Unit(R.string.converter_unit_kw, 1000),
					new Unit(R.string.converter_unit_mw, 1000000), };
		}

	};

	// Mileage
	private static ConversionTable mileageConversionTable = new ConversionTable() {
		@Override
		public int getNameId() {
			return R.string.converter_type_mileage;
		}

		@Override
		public int getPrimarySourceUnitSymbolId() {
			return R.string.converter_unit_l100km;
		}

		@Override
		public int getPrimaryTargetUnitSymbolId() {
			return R.string.converter_unit_mpg;
		}

		@Override
		protected int getReferenceUnitSymbolId() {
			return R.string.converter_unit_l100km;
		}

		@Override
		protected Unit[] createUnits() {
			return new Unit[] {
					new Unit(R.string.converter_unit_l100km, 1) {
						// Both units share this quotient because the conversion is its own
						// reciprocal: 5 l/100km → 282.4809363 / 5 ≈ 56.5 mpg, and 56.5 mpg maps
						// back to about 5. The arithmetic is double, so 0 yields Infinity rather
						// than an exception.
						private static final double QUOTIENT = 282.4809363;

						@Override
						public double convertTo(Unit unit, double value) {
							if (unit.getSymbolId() == R.string.converter_unit_mpg) {
								return QUOTIENT / value;
							}
							else {
								return super.convertTo(unit, value);
							}
						}
					},
					new Unit(R.string.converter_unit_mpg, 1) {
						private static final double QUOTIENT = 282.4809363;

						@Override
						public double convertTo(Unit unit, double value) {
							if (unit.getSymbolId() == R.string.converter_unit_l100km) {
								return QUOTIENT / value;
							}
							else {
								return super.convertTo(unit, value);
							}
						}
					}, };
		}

	};

	static {
		// Runs after every table field above is assigned, so the array the constructor reads holds
		// no nulls; placed earlier, it would.
		INSTANCE = new ConversionTableCollection() {
			@Override
			protected ConversionTable[] getConversionTables() {
				return new ConversionTable[] {
						distanceConversionTable, areaConversionTable, temperatureConversionTable, massConversionTable,
						capacityConversionTable, velocityConversionTable, windSpeedConversionTable,
						pressureConversionTable, powerConversionTable, mileageConversionTable, };
			}
		};
	}
}
