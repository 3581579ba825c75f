/*
 * Sex from an MRZ: parseSex maps 'M', 'F' and anything else to these.
 */
package com.cybedex.mrz.types;

public enum MrzSex {
	MALE, FEMALE, UNSPECIFIED
}
