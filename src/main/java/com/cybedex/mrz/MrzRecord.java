/*
 * Collects what MrzParser.parse reads from one MRZ as public fields, and toString prints them all
 * on one line.
 */
package com.cybedex.mrz;

import com.cybedex.mrz.types.MrzDate;
import com.cybedex.mrz.types.MrzDocumentCode;
import com.cybedex.mrz.types.MrzSex;

/**
 * The fields read from a MRZ by {@link MrzParser#parse(String)}.
 */
public class MrzRecord {
	public MrzDocumentCode code;
	/**
	 * The first two characters of row 0, kept as they stand next to the code derived from the
	 * first of them.
	 */
	public char code1;
	public char code2;
	public String issuingCountry;
	public String documentNumber;
	public String surname;
	public String givenNames;
	/**
	 * Null when the six characters do not form a valid date.
	 */
	public MrzDate dateOfBirth;
	public MrzSex sex;
	public MrzDate expirationDate;
	public String nationality;

	@Override
	public String toString() {
		return "MrzRecord[code=" + code + ", code1=" + code1 + ", code2=" + code2
			+ ", issuingCountry=" + issuingCountry + ", documentNumber=" + documentNumber
			+ ", surname=" + surname + ", givenNames=" + givenNames
			+ ", dateOfBirth=" + dateOfBirth + ", sex=" + sex
			+ ", expirationDate=" + expirationDate + ", nationality=" + nationality + "]";
	}
}
