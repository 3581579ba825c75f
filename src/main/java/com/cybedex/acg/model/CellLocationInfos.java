/*
 * Holds five int fields of the serving cell, each 0 until set by the constructor or a setter, and
 * toStringJson writes them under their own names.
 */
package com.cybedex.acg.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The serving cell's identity read by MyApplication.
 */
public class CellLocationInfos {
    int cid;
    int lac;
    int psc;
    int mcc;
    int mnc;

    public CellLocationInfos() {
    }

    public CellLocationInfos(int cid, int lac, int psc, int mcc, int mnc) {
        this.cid = cid;
        this.lac = lac;
        this.psc = psc;
        this.mcc = mcc;
        this.mnc = mnc;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setLac(int lac) {
        this.lac = lac;
    }

    public void setPsc(int psc) {
        this.psc = psc;
    }

    public void setMcc(int mcc) {
        this.mcc = mcc;
    }

    public void setMnc(int mnc) {
        this.mnc = mnc;
    }

    /**
     * An int cannot make put fail with these fixed keys, so all five keys are written, e.g.
     * {"cid":345,"lac":12,...}.
     */
    public String toStringJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("cid", cid);
            json.put("lac", lac);
            json.put("psc", psc);
            json.put("mcc", mcc);
            json.put("mnc", mnc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
