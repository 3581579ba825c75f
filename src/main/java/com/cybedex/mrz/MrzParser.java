/*
 * Reads MRZ fields from text. The constructor splits the text into rows, and cut and charAt fetch
 * columns with bounds checks that throw MrzParseException. The parse methods turn these pieces
 * into strings, dates, sex and names, and parse checks the shape, picks the column positions and
 * fills an MrzRecord. checkDigit stands apart and reports a mismatch by its return value and a log
 * line.
 */
package com.cybedex.mrz;

import android.util.Log;

import com.cybedex.mrz.types.MrzDate;
import com.cybedex.mrz.types.MrzDocumentCode;
import com.cybedex.mrz.types.MrzSex;

/**
 * Reads fields of a MRZ (ICAO 9303); rows are the lines of the text, '\r' ignored.
 */
public class MrzParser {
	private static final int[] WEIGHTS = {7, 3, 1};

	protected final String[] rows;

	public MrzParser(String mrz) {
		// split drops trailing empty strings, so a final newline adds no row, and removing '\r'
		// lets CRLF line ends through.
		this.rows = mrz.replace("\r", "").split("\n");
	}

	private char charAt(int col, int row) {
		if (row < 0 || row >= rows.length || col < 0 || col >= rows[row].length()) {
			throw new MrzParseException("No character at column " + col + ", row " + row);
		}
		return rows[row].charAt(col);
	}

	private String cut(MrzRange r) {
		// column may equal columnTo, giving empty text, and columnTo may equal the row length, as
		// substring allows.
		if (r.row < 0 || r.row >= rows.length || r.column < 0 || r.column > r.columnTo
				|| r.columnTo > rows[r.row].length()) {
			throw new MrzParseException("Range " + r + " out of the MRZ");
		}
		return rows[r.row].substring(r.column, r.columnTo);
	}

	/** The range with '<' read as spaces, trimmed. */
	public String parseString(MrzRange range) {
		return cut(range).replace('<', ' ').trim();
	}

	/** The ranges joined as they stand. */
	public String rawValue(MrzRange... ranges) {
		StringBuilder sb = new StringBuilder();
		for (MrzRange r : ranges) {
			sb.append(cut(r));
		}
		return sb.toString();
	}

	public boolean checkDigit(int col, int row, MrzRange range, String fieldName) {
		return checkDigit(col, row, rawValue(range), fieldName);
	}

	/** True when the character at (col, row) is the check digit of rawValue ('<' counts as 0). */
	public boolean checkDigit(int col, int row, String rawValue, String fieldName) {
		int expected = computeCheckDigit(rawValue);
		char c = charAt(col, row);
		// A non-digit other than '<' becomes -1, which never equals a computed digit.
		int found = c == '<' ? 0 : (c >= '0' && c <= '9' ? c - '0' : -1);
		if (expected < 0 || expected != found) {
			Log.w("MrzParser", "Check digit failed for " + fieldName + ": value '" + rawValue
				+ "', expected " + (expected < 0 ? "none (invalid character)" : expected) + ", found '" + c + "'");
			return false;
		}
		return true;
	}

	/** ICAO check digit (weights 7,3,1; 0-9, A-Z = 10-35, '<' = 0), -1 on any other character. */
	private static int computeCheckDigit(String value) {
		// E.g. "AB12": 10*7 + 11*3 + 1*1 + 2*7 = 118, so the check digit is 8.
		int sum = 0;
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			int v;
			if (c >= '0' && c <= '9') v = c - '0';
			else if (c >= 'A' && c <= 'Z') v = c - 'A' + 10;
			else if (c == '<') v = 0;
			else return -1;
			sum += v * WEIGHTS[i % 3];
		}
		return sum % 10;
	}

	/** A YYMMDD date, null when it is not one. */
	public MrzDate parseDate(MrzRange range) {
		String s = cut(range);
		// A month outside 1-12 or a day outside 1-31 gives null: "901231" gives 31/12/90 and
		// "901331" gives null.
		if (!s.matches("\\d{6}")) {
			return null;
		}
		int y = Integer.parseInt(s.substring(0, 2));
		int m = Integer.parseInt(s.substring(2, 4));
		int d = Integer.parseInt(s.substring(4, 6));
		return m < 1 || m > 12 || d < 1 || d > 31 ? null : new MrzDate(y, m, d);
	}

	public MrzSex parseSex(int col, int row) {
		char c = charAt(col, row);
		// Anything other than 'M' or 'F', the filler '<' included, is UNSPECIFIED.
		return c == 'M' ? MrzSex.MALE : c == 'F' ? MrzSex.FEMALE : MrzSex.UNSPECIFIED;
	}

	/** Surname then given names, split at the first "<<". */
	public String[] parseName(MrzRange range) {
		// E.g. "SURNAME<<GIVEN<NAMES<<<" loses its trailing fillers and splits into "SURNAME" and
		// "GIVEN<NAMES", whose single '<' becomes a space. Without a "<<" the whole text is the
		// surname.
		String s = rawValue(range).replaceAll("<+$", "");
		int i = s.indexOf("<<");
		String surname = i < 0 ? s : s.substring(0, i);
		String given = i < 0 ? "" : s.substring(i + 2);
		return new String[] {surname.replace('<', ' ').trim(), given.replace('<', ' ').trim()};
	}

	/** Parses a TD1 (3x30), TD2 (2x36) or TD3 (2x44) MRZ; throws MrzParseException otherwise. */
	public static MrzRecord parse(String mrz) {
		if (mrz == null) {
			throw new MrzParseException("MRZ is null");
		}
		MrzParser p = new MrzParser(mrz);
		String[] rows = p.rows;
		// split returns at least one row, so rows[0] exists. Empty text gives one empty row, which
		// then fails the shape check.
		int len = rows[0].length();
		for (String row : rows) {
			if (row.length() != len) {
				throw new MrzParseException("Rows of different lengths");
			}
		}
		// Three rows of 30 are TD1. Two rows of 36 or 44 share one set of positions and differ
		// only in how far the name runs.
		boolean td1 = rows.length == 3 && len == 30;
		if (!td1 && !(rows.length == 2 && (len == 36 || len == 44))) {
			throw new MrzParseException("Not a TD1, TD2 or TD3 MRZ: " + rows.length + " rows of " + len);
		}
		MrzRecord r = new MrzRecord();
		// This can still throw for an unknown first letter after the shape has passed.
		r.code = MrzDocumentCode.parse(rows[0]);
		r.code1 = rows[0].charAt(0);
		r.code2 = rows[0].charAt(1);
		r.issuingCountry = p.parseString(new MrzRange(2, 5, 0));
		String[] name;
		if (td1) {
			// TD1 keeps the document number in row 0 and the birth date, sex, expiry and
			// nationality in row 1, with the name filling all of row 2.
			r.documentNumber = p.parseString(new MrzRange(5, 14, 0));
			r.dateOfBirth = p.parseDate(new MrzRange(0, 6, 1));
			r.sex = p.parseSex(7, 1);
			r.expirationDate = p.parseDate(new MrzRange(8, 14, 1));
			r.nationality = p.parseString(new MrzRange(15, 18, 1));
			name = p.parseName(new MrzRange(0, 30, 2));
		} else {
			// TD2 and TD3 keep the name in row 0 from column 5 to the end and the other fields in
			// row 1. For 44 columns the name takes columns 5-43.
			r.documentNumber = p.parseString(new MrzRange(0, 9, 1));
			r.nationality = p.parseString(new MrzRange(10, 13, 1));
			r.dateOfBirth = p.parseDate(new MrzRange(13, 19, 1));
			r.sex = p.parseSex(20, 1);
			r.expirationDate = p.parseDate(new MrzRange(21, 27, 1));
			name = p.parseName(new MrzRange(5, len, 0));
		}
		r.surname = name[0];
		r.givenNames = name[1];
		return r;
	}
}
