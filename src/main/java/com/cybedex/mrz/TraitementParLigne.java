/*
 * Cleans captured MRZ text, splits it into rows and, for a three-row layout, parses fields by row
 * and column ranges through MrzparserParLigne into the public fields. A field whose check digit
 * passes is written to the private "KEYPREFERENCE" shared preferences, and each write group is
 * committed at once. fromMrz is called after construction and returns true only when rows 0 and 1
 * are 30 characters long and the composite check digit passes. In that case it rewrites the key
 * fields, using "00/00/0000" for any date that did not parse.
 */
package com.cybedex.mrz;

import android.content.Context;
import android.content.SharedPreferences;

import com.cybedex.mrz.parser.Cleaner;
import com.cybedex.mrz.types.MrzDate;
import com.cybedex.mrz.types.MrzDocumentCode;
import com.cybedex.mrz.types.MrzSex;

import java.util.Arrays;

public class TraitementParLigne {
	private final String mrz;
	public final String[] rows;
	private Context context;
	public MrzDocumentCode code;
	public char code1;
	public char code2;
	public String issuingCountry;
	public String documentNumber;
	public String surname;
	public String givenNames;
	public MrzDate dateOfBirth;
	public MrzSex sex;
	public MrzDate expirationDate;
	public String nationality;
	public String optional;
	public String optional2;
	SharedPreferences sharedPreference;

	public TraitementParLigne(Context context, String mrz){
        Cleaner cl=new Cleaner(mrz);
		this.mrz = cl.cleaner_text_capture();
	    // The row count and row lengths tested later come from the cleaned text, not from the raw
	    // input.
	    this.rows = this.mrz.split("\n");
	    this.context=context;
	    sharedPreference = context.getSharedPreferences("KEYPREFERENCE",Context.MODE_PRIVATE);

	}
	
	public void definirFormat() {
		final int length = rows[0].length();
		for (int i = 1; i < rows.length; i++) {
			final int size = rows[i].length();
		}
	}
	
	public boolean fromMrz() {
		// Any row count other than three returns false before any parsing or preference write.
		if (rows.length != 3) {
			return false;
		}

		MrzparserParLigne ligne=new MrzparserParLigne(this.mrz);
		this.code = MrzDocumentCode.parse(this.mrz);
	

		// Both codes are read from the start of the whole text, which is the start of row 0.
		this.code1 = this.mrz.charAt(0);
		this.code2 = this.mrz.charAt(1);
		this.issuingCountry =new MrzParser(this.mrz).parseString(new MrzRange(2, 5, 0));
		this.documentNumber = ligne.parseString(new MrzRange(5, 14, 0));
		// The check digit at column 14 of row 0 guards the document number, which is stored only
		// when it matches.
		if(ligne.checkDigit(14, 0, new MrzRange(5, 14, 0), "document number" )) { System.out.println("it is ok : "+this.documentNumber);
		SharedPreferences.Editor editor = sharedPreference.edit();
		editor.putString("keydocumentNumber", this.documentNumber);
		editor.commit();}
		
		
		// optional field of the first line (TD1)
		if (rows[0].length() == 30) this.optional = ligne.parseString(new MrzRange(15, 30, 0));
		// The date of birth starts at column 0 of row 1 and its check digit is at column 6; a null
		// date blocks storage even when the digit matches.
		this.dateOfBirth = ligne.parseDate(new MrzRange(0, 6, 1));
		if(ligne.checkDigit(6, 1, new MrzRange(0, 6, 1), "date of birth") && this.dateOfBirth!=null) {System.out.println("it is ok : "+this.dateOfBirth);
		final SharedPreferences.Editor editor = sharedPreference.edit();
		editor.putString("keydateOfBirth", this.dateOfBirth.toString());
		editor.commit();}
		// Sex sits at column 7 of row 1, between the birth date's check digit and the expiration
		// date.
		this.sex = ligne.parseSex(7, 1);
		this.expirationDate = ligne.parseDate(new MrzRange(8, 14, 1));
		if(ligne.checkDigit(14, 1, new MrzRange(8, 14, 1), "expiration date") && this.expirationDate!=null) { System.out.println("it is ok : "+this.expirationDate);
		final SharedPreferences.Editor editor = sharedPreference.edit();
		editor.putString("keyexpirationDate", this.expirationDate.toString());
		editor.commit();}
		
		// nationality and second optional field of the second line (TD1)
		if (rows[1].length() == 30) {this.nationality = ligne.parseString(new MrzRange(15, 18, 1));
		this.optional2= ligne.parseString(new MrzRange(18, 29, 1));
		final SharedPreferences.Editor editor = sharedPreference.edit();
		editor.putString("keynationality", this.nationality);
		editor.putString("keyoptional2", this.optional2);
		editor.commit();}
		// The name spans all 30 columns of row 2; the returned array gives the surname at index 0
		// and the given names at index 1.
		if (rows[2].length() == 30)setName(ligne.parseName(new MrzRange(0, 30, 2)));
		// only verify the composite check digit when the first two lines are complete
		if (rows[0].length() == 30 && rows[1].length() == 30 ) {
			// The composite check digit at column 29 of row 1 covers row 0 from column 5, the
			// birth and expiration dates with their digits, and the second optional field.
			if (ligne.checkDigit(29, 1, ligne.rawValue(new MrzRange(5, 30, 0), new MrzRange(0, 7, 1), new MrzRange(8, 15, 1), new MrzRange(18, 29, 1)), "mrz")) {System.out.println("it is ok ligne : "+ligne.rawValue(new MrzRange(5, 30, 0), new MrzRange(0, 7, 1), new MrzRange(8, 15, 1), new MrzRange(18, 29, 1)));
			final SharedPreferences.Editor editor = sharedPreference.edit();
			editor.putString("keydocumentNumber", this.documentNumber);
			// The date is null when parsing failed, and the placeholder keeps the key present in
			// that case.
			if(this.dateOfBirth!=null)             
			editor.putString("keydateOfBirth", this.dateOfBirth.toString());
			else
			editor.putString("keydateOfBirth", "00/00/0000"); 
			if(this.expirationDate!=null)
			editor.putString("keyexpirationDate", this.expirationDate.toString());
			else
			editor.putString("keyexpirationDate", "00/00/0000");
			editor.putString("keyoptional", this.optional);
			editor.putString("keysex", this.sex.toString());
			editor.commit();
				return true;
		}else {return false;}
			}

		// This is reached when row 0 or row 1 is not 30 characters long, although fields stored
		// above stay saved.
		return false;
	}
	

	
	/**
	 * Needs an array of at least two elements, and it stores both name parts right away.
	 */
	protected final void setName(String[] array) {
		this.surname = array[0];
		this.givenNames = array[1];
		final SharedPreferences.Editor editor = sharedPreference.edit();
		editor.putString("keysurname", this.surname);
		editor.putString("keygivenNames", this.givenNames);
		editor.commit();
	}

	@Override
	public String toString() {
		return "TraitementParLigne ["
			+ "code=" + this.code 
			+ ", code1=" + this.code1 
			+ ", code2=" + this.code2 
			+ ", issuingCountry=" + this.issuingCountry 
			+ ", documentNumber=" + this.documentNumber 
			+ ", surname=" + this.surname
			+ ", givenNames=" + this.givenNames 
			+ ", dateOfBirth=" + this.dateOfBirth
			+ ", sex=" + this.sex 
			+ ", expirationDate=" + this.expirationDate
			+ ", nationality=" + this.nationality
			+ ", optional=" + this.optional
			+ ", optional2=" + this.optional2
			+",\n\n mrz=\n" + this.mrz 
			+ ",\n rows=" + Arrays.toString(this.rows)  
			+ "]";
	}
}
