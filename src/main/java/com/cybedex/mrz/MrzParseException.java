package com.cybedex.mrz;

/**
 * Thrown when a text is not a MRZ this parser understands.
 */
public class MrzParseException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public MrzParseException(String message) {
		super(message);
	}
}
