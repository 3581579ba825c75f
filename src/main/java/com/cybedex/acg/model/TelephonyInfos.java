/*
 * Holds ten text facts about the phone and its SIM, filled in through the constructor, and
 * toStringJson writes each one under its field name.
 */
package com.cybedex.acg.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The phone's and the SIM's facts read by MyApplication.
 */
public class TelephonyInfos {
    /**
     * Every field stays null when the no-argument constructor is used.
     */
    String imei;
    String line1Number;
    String deviceSoftwareVersion;
    String networkOperator;
    String simCountryIso;
    String simOperatorName;
    String simSerialNumber;
    String subscriberId;
    String networkType;
    String phoneTypeString;

    public TelephonyInfos() {
    }

    public TelephonyInfos(String imei, String line1Number, String deviceSoftwareVersion, String networkOperator,
                          String simCountryIso, String simOperatorName, String simSerialNumber, String subscriberId,
                          String networkType, String phoneTypeString) {
        this.imei = imei;
        this.line1Number = line1Number;
        this.deviceSoftwareVersion = deviceSoftwareVersion;
        this.networkOperator = networkOperator;
        this.simCountryIso = simCountryIso;
        this.simOperatorName = simOperatorName;
        this.simSerialNumber = simSerialNumber;
        this.subscriberId = subscriberId;
        this.networkType = networkType;
        this.phoneTypeString = phoneTypeString;
    }

    /**
     * A null field drops its key, since JSONObject.put with a null value removes the name. With
     * the no-argument constructor the result is therefore {}.
     */
    public String toStringJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("imei", imei);
            json.put("line1Number", line1Number);
            json.put("deviceSoftwareVersion", deviceSoftwareVersion);
            json.put("networkOperator", networkOperator);
            json.put("simCountryIso", simCountryIso);
            json.put("simOperatorName", simOperatorName);
            json.put("simSerialNumber", simSerialNumber);
            json.put("subscriberId", subscriberId);
            json.put("networkType", networkType);
            json.put("phoneTypeString", phoneTypeString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
