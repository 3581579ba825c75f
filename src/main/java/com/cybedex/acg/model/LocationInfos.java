/*
 * Holds the values of one location fix, copied in through the constructor, and toStringJson turns
 * them into a JSON object keyed by field name.
 */
package com.cybedex.acg.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The facts of one location fix.
 */
public class LocationInfos {
    /**
     * With the no-argument constructor every number stays 0 and provider stays null.
     */
    double latitude;
    double longitude;
    float accuracy;
    double altitude;
    float bearing;
    float bearingAccuracyDegrees;
    long elapsedRealtimeNanos;
    double elapsedRealtimeUncertaintyNanos;
    String provider;
    float speed;
    float speedAccuracyMetersPerSecond;
    long time;
    float verticalAccuracyMeters;

    public LocationInfos() {
    }

    public LocationInfos(double latitude, double longitude, float accuracy, double altitude, float bearing,
                         float bearingAccuracyDegrees, long elapsedRealtimeNanos,
                         double elapsedRealtimeUncertaintyNanos, String provider, float speed,
                         float speedAccuracyMetersPerSecond, long time, float verticalAccuracyMeters) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.altitude = altitude;
        this.bearing = bearing;
        this.bearingAccuracyDegrees = bearingAccuracyDegrees;
        this.elapsedRealtimeNanos = elapsedRealtimeNanos;
        this.elapsedRealtimeUncertaintyNanos = elapsedRealtimeUncertaintyNanos;
        this.provider = provider;
        this.speed = speed;
        this.speedAccuracyMetersPerSecond = speedAccuracyMetersPerSecond;
        this.time = time;
        this.verticalAccuracyMeters = verticalAccuracyMeters;
    }

    /**
     * The float fields go through put(String, double) and are widened, so an accuracy of 0.1f is
     * written as 0.10000000149011612.
     */
    public String toStringJson() {
        JSONObject json = new JSONObject();
        try {
            // A NaN or infinite double makes put throw. The catch only prints it, so the keys
            // after that one are missing from the text.
            json.put("latitude", latitude);
            json.put("longitude", longitude);
            json.put("accuracy", accuracy);
            json.put("altitude", altitude);
            json.put("bearing", bearing);
            json.put("bearingAccuracyDegrees", bearingAccuracyDegrees);
            json.put("elapsedRealtimeNanos", elapsedRealtimeNanos);
            json.put("elapsedRealtimeUncertaintyNanos", elapsedRealtimeUncertaintyNanos);
            // A null provider removes the key rather than writing null, so the text then has no
            // "provider" entry.
            json.put("provider", provider);
            json.put("speed", speed);
            json.put("speedAccuracyMetersPerSecond", speedAccuracyMetersPerSecond);
            json.put("time", time);
            json.put("verticalAccuracyMeters", verticalAccuracyMeters);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
