/*
 * Gson request body with a latitude and a longitude as doubles; since both are primitives, Gson
 * always writes them, zero included.
 */
package ca.lorvotro.seeyou.model.network.request;

import com.google.gson.annotations.SerializedName;

public class LocationRequest2 {

    @SerializedName("latitude")
    public double latitude;

    @SerializedName("longitude")
    public double longitude;

    public LocationRequest2(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
