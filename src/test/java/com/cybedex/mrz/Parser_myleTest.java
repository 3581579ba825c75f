/*
 * Feeds machine-readable-zone text, as OCR might return it, to Parser_myle and checks what the
 * parser stores and returns. parse handles three-row ID cards: it cleans stray characters and
 * writes each field to the KEYPREFERENCE preferences, and it returns false when the composite
 * check digit does not match. parser returns an MrzRecord for a two-row passport and null for
 * other text. The last test calls MrzParser directly to check single check digits and date
 * parsing.
 */
package com.cybedex.mrz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.cybedex.mrz.parser.Parser_myle;
import com.cybedex.mrz.types.MrzDocumentCode;
import com.cybedex.mrz.types.MrzSex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Parser_myleTest {

    /**
     * Preferences written by the parser are read back through this same application context.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** An ID card (3 rows of 30) as OCR reads it: stray marks, a heading and blank lines. */
    private static String idCard(char composite) {
        return "REPUBLIQUE D'UTOPIE\n"
                + "  I<UTOD231458907<<<<<<<<<<<<<<<« \n"
                + "\n"
                + "|7408122F1204159UTO<<<<<<<<<<<" + composite + "\n"
                + "ERIKSSON<<ANNA<MARIA<<<<<<<<<<_~\n";
    }

    @Test
    public void idCardFieldsAreStoredWhenTheCompositeDigitMatches() {
        // With 6 as the last character of the second row, the composite check digit matches and
        // parse returns true.
        assertTrue(new Parser_myle(context, idCard('6')).parse());

        SharedPreferences prefs = context.getSharedPreferences("KEYPREFERENCE", Context.MODE_PRIVATE);
        assertEquals("D23145890", prefs.getString("keydocumentNumber", null));
        // Dates are stored as day/month/year: 740812 becomes 12/08/74 and 120415 becomes 15/04/12.
        assertEquals("12/08/74", prefs.getString("keydateOfBirth", null));
        assertEquals("15/04/12", prefs.getString("keyexpirationDate", null));
        assertEquals("FEMALE", prefs.getString("keysex", null));
        assertEquals("UTO", prefs.getString("keynationality", null));
        assertEquals("ERIKSSON", prefs.getString("keysurname", null));
        // The < filler between given names becomes a space, giving ANNA MARIA.
        assertEquals("ANNA MARIA", prefs.getString("keygivenNames", null));
    }

    @Test
    public void aWrongCompositeDigitOrMissingRowGivesFalse() {
        assertFalse(new Parser_myle(context, idCard('5')).parse());
        // The second text has only two of the three rows.
        assertFalse(new Parser_myle(context, "I<UTOD231458907<<<<<<<<<<<<<<<\n7408122F1204159UTO<<<<<<<<<<<6").parse());
    }

    @Test
    public void punctuationInsideARowIsDroppedAndABadExpiryDateIsStoredAsZeros() {
        // The dot inside the first row and the trailing ,/ are removed before parsing.
        assertTrue(new Parser_myle(context, "I<UTO.D231458907<<<<<<<<<<<<<<<\n"
                + "7408122F1204159UTO<<<<<<<<<<<6\nERIKSSON<<ANNA<MARIA<<<<<<<<<<,/\n").parse());
        SharedPreferences prefs = context.getSharedPreferences("KEYPREFERENCE", Context.MODE_PRIVATE);
        assertEquals("ERIKSSON", prefs.getString("keysurname", null));
        // Cleared so the next parse's values are not mixed with these.
        prefs.edit().clear().commit();

        // The expiry 121399 has month 13, with the composite digit changed to 8 to fit. parse
        // still succeeds but stores 00/00/0000 for that date.
        assertTrue(new Parser_myle(context, "I<UTOD231458907<<<<<<<<<<<<<<<\n"
                + "7408122F1213991UTO<<<<<<<<<<<8\nERIKSSON<<ANNA<MARIA<<<<<<<<<<").parse());
        assertEquals("00/00/0000", prefs.getString("keyexpirationDate", null));
        assertEquals("D23145890", prefs.getString("keydocumentNumber", null));
    }

    @Test
    public void parserGivesAPassportRecordAndNullForOtherText() {
        MrzRecord record = new Parser_myle(context, "P<UTOERIKSSON<<ANNA<MARIA<<<<<<<<<<<<<<<<<<<\n"
                + "L898902C36UTO7408122F1204159ZE184226B<<<<<10").parser();
        assertEquals(MrzDocumentCode.PASSPORT, record.code);
        assertEquals("L898902C3", record.documentNumber);
        assertEquals("ERIKSSON", record.surname);
        assertEquals("ANNA MARIA", record.givenNames);
        assertEquals(MrzSex.FEMALE, record.sex);
        assertEquals("12/08/74", record.dateOfBirth.toString());
        assertEquals("UTO", record.nationality);

        // Plain prose gives null instead of a record.
        assertNull(new Parser_myle(context, "Ceci est une phrase et non une zone MRZ").parser());
    }

    @Test
    public void checkDigitsFollowTheIcaoWeights() {
        MrzParser parser = new MrzParser("L898902C36UTO7408122F1204159ZE184226B<<<<<10");
        // Ranges start inclusive and end exclusive on the given row: 0 to 9 is the nine-character
        // document number L898902C3, checked against the 6 at column 9.
        assertTrue(parser.checkDigit(9, 0, new MrzRange(0, 9, 0), "document number"));
        // 28 to 42 covers the fourteen-character personal number ZE184226B<<<<<, checked against
        // the 1 at column 42.
        assertTrue(parser.checkDigit(42, 0, new MrzRange(28, 42, 0), "personal number"));
        // 13 to 18 holds only five of the six birth-date digits, so the digit at column 19 does
        // not match.
        assertFalse(parser.checkDigit(19, 0, new MrzRange(13, 18, 0), "date of birth"));
        // Columns 10 to 16 hold UTO740, not a six-digit date, so parseDate returns null.
        assertNull(parser.parseDate(new MrzRange(10, 16, 0)));
    }
}
