package com.cybedex.mrz;

/**
 * Thrown when a text is not a MRZ this parser understands.
 */
public class MrzParseException extends RuntimeException {
	private static final long serialVersionUID = 1L;
	/** The MRZ text that failed, may be null. */
	public final String mrz;

	public MrzParseException(String message, String mrz) {
		super(message);
		this.mrz = mrz;
	}
}
