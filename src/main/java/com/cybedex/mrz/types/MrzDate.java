package com.cybedex.mrz.types;

/**
 * A YYMMDD date as read from a MRZ; the year keeps its two digits.
 */
public class MrzDate {
	public final int year;
	public final int month;
	public final int day;

	public MrzDate(int year, int month, int day) {
		this.year = year;
		this.month = month;
		this.day = day;
	}

	/** Day/month/year, zero padded, e.g. "31/12/90". */
	@Override
	public String toString() {
		return String.format("%02d/%02d/%02d", day, month, year);
	}
}
