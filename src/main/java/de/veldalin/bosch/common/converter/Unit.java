/*
 * A unit scales linearly through a factor into its table's reference unit; subclasses override
 * convertTo for offset or reciprocal rules.
 */
package de.veldalin.bosch.common.converter;

public class Unit {

	public static Unit createReferenceUnit(int symbolResourceId) {
		return new Unit(symbolResourceId, 1);
	}

	private final int symbolId;
	private final double referenceFactor;

	public Unit(int symbolId, double referenceFactor) {
		this.symbolId = symbolId;
		this.referenceFactor = referenceFactor;
	}

	public int getSymbolId() {
		return symbolId;
	}

	/**
	 * With the distance factors, 2 km → 200000 cm → × 1/100 → 2000 m.
	 */
	public double convertTo(Unit unit, double value) {
		// Convert into the reference unit first, then into the target unit
		double result = referenceFactor * value;
		result = (1 / unit.referenceFactor) * result;

		return result;
	}
}
