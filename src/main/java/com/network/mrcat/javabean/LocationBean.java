/*
 * Reads location JSON whose key names vary: Gson accepts the primary name or any alternate listed
 * in each @SerializedName, so one class parses several response shapes. Absent coordinates leave
 * the float fields at 0.
 */
package com.network.mrcat.javabean;

import com.google.gson.annotations.SerializedName;

public class LocationBean {


    @SerializedName(value = "ip",alternate = {"query", "geoplugin_request"})
    public String ip;

    @SerializedName(value = "country",alternate = {"geoplugin_countryCode"})
    public String country;

    @SerializedName(value = "region",alternate = {"geoplugin_region"})
    public String region;

    @SerializedName(value = "city",alternate = {"geoplugin_city"})
    public String city;

    @SerializedName(value = "latitude",alternate = {"geoplugin_latitude", "lat"})
    public float latitude;

    @SerializedName(value = "longitude",alternate = {"geoplugin_longitude", "lon"} )
    public float longitude;


}
