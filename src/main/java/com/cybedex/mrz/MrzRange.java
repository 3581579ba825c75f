package com.cybedex.mrz;

/**
 * The columns from {@code column} up to, not including, {@code columnTo}, of one row of an MRZ.
 */
public class MrzRange {
	public final int column;
	public final int columnTo;
	public final int row;

	public MrzRange(int column, int columnTo, int row) {
		this.column = column;
		this.columnTo = columnTo;
		this.row = row;
	}

	@Override
	public String toString() {
		return column + "-" + columnTo + "," + row;
	}
}
