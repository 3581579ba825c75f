/*
 * Holds one row of the attachements table as six text fields, each null until set.
 */
package com.cybedex.sqlite.model;

/**
 * One row of the attachements table.
 */
public class Data_attachement {
    /**
     * Every column is a String, identifiers and date included, so no value is parsed or checked
     * here.
     */
    String file_id;
    String external_id;
    String dossier;
    String file_url;
    String decription;
    String file_date;

    public String getFile_id() {
        return file_id;
    }

    public void setFile_id(String file_id) {
        this.file_id = file_id;
    }

    public String getExternal_id() {
        return external_id;
    }

    public void setExternal_id(String external_id) {
        this.external_id = external_id;
    }

    public String getDossier() {
        return dossier;
    }

    public void setDossier(String dossier) {
        this.dossier = dossier;
    }

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public String getDecription() {
        return decription;
    }

    public void setDecription(String decription) {
        this.decription = decription;
    }

    public void setFile_date(String file_date) {
        this.file_date = file_date;
    }
}
