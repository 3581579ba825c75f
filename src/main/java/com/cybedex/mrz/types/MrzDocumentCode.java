package com.cybedex.mrz.types;

import com.cybedex.mrz.MrzParseException;

/**
 * The kind of document, from the first letter of the MRZ.
 */
public enum MrzDocumentCode {
	PASSPORT, VISA, ID;

	/** P: passport, V: visa, I/A/C: identity card; anything else throws MrzParseException. */
	public static MrzDocumentCode parse(String mrz) {
		char c = mrz == null || mrz.isEmpty() ? ' ' : mrz.charAt(0);
		switch (c) {
			case 'P': return PASSPORT;
			case 'V': return VISA;
			case 'I': case 'A': case 'C': return ID;
			default: throw new MrzParseException("Unknown document code '" + c + "'");
		}
	}
}
