/*
 * Reduces captured text to likely MRZ rows: each line is trimmed and cleaned, and only lines over
 * 20 characters are rejoined with newlines.
 */
package com.cybedex.mrz.parser;

public class Cleaner {
    private  String code;
    public Cleaner(String code) {
        this.code=code;

    }

    public  String cleaner_text_capture(){
            String text_capture=code;
            text_capture=text_capture.trim();
            String[] ligne_string = text_capture.split("\n");
            text_capture="";
            for ( int i=0 ; i< ligne_string.length ; i++)
            {
                ligne_string[i]=ligne_string[i].trim();

                //Formater la ligne par enlever les caractere speciale
                String text1=ligne_string[i];
                // Keeps only letters, digits, space, apostrophe, '<' and '-'; e.g. "P<FRA|DUPONT"
                // becomes "P<FRADUPONT".
                text1=text1.replaceAll("[^a-zA-Z0-9 '<-]+","");
                ligne_string[i]=text1.trim();

                // Ne garder que les lignes de plus de 20 caracteres
                if ((ligne_string[i]!=null) && (!ligne_string[i].equals("")) && (ligne_string[i].length()>20)) {
                    // The first kept line gets no leading newline; if no line qualifies, an empty
                    // string is returned.
                    if (text_capture.equals("")){
                        text_capture=ligne_string[i];
                    }
                    else
                        text_capture=text_capture+"\n"+ligne_string[i];
                }
        }
        return text_capture;
    }

}
