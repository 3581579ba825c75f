package com.cybedex.mrz;

/**
 * Field by field reader used by {@link TraitementParLigne}.
 */
public class MrzparserParLigne extends MrzParser {
	public MrzparserParLigne(String mrz) {
		super(mrz);
	}
}
