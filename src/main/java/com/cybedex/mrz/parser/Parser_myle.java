/*
 * Cleans captured text on construction, then reads it two ways: parser returns an MrzRecord from
 * MrzParser, or null on any exception, while parse passes the text and Context to
 * TraitementParLigne and returns fromMrz.
 */
package com.cybedex.mrz.parser;

import android.content.Context;
import android.util.Log;

import com.cybedex.mrz.MrzParser;
import com.cybedex.mrz.MrzRecord;
import com.cybedex.mrz.TraitementParLigne;

public class Parser_myle {

    private  String code;
    private Context context;

    public Parser_myle(Context context,String code) {
        Cleaner cleaner=new Cleaner(code);
         this.code = cleaner.cleaner_text_capture();
         this.context=context;

    }

    public MrzRecord parser(){

        try {
            MrzRecord mrz = MrzParser.parse(code);
            Log.d("RESULTAT : ", "Parse successfull: " + mrz);
            return mrz;
        } catch (Exception e) {
            Log.d("RESULTAT : ", "Parse failed: " + e);
        }
        return  null;

    }

    public  boolean parse(){
        Cleaner cleaner=new Cleaner(code);
        // Runs the cleaning again on the already-cleaned code and stores the result back in the
        // field.
        code = cleaner.cleaner_text_capture();
        TraitementParLigne traitement= new TraitementParLigne(context,code);
        return traitement.fromMrz();

    }
}
