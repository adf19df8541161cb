/*
 * Parses a server list JSON into ServersDTO entries through Gson key mappings, most of which
 * differ from the Java field names. The last three fields hold per-server client state for speed
 * testing: view is transient, so Gson skips it when reading and writing, and it can hold an
 * Android View for the entry.
 */
package com.network.mrcat.javabean;

import android.view.View;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VPNSBean {

    @SerializedName("servers")
    public List<ServersDTO> servers;

    public static class ServersDTO {
        @SerializedName("password")
        public String password;

        @SerializedName("cou_abbr")
        public String couAbbr;

        @SerializedName("servereLoad")
        public Integer servereLoad;

        @SerializedName("encryptPort")
        public String encryptPort;

        @SerializedName("cityCode")
        public String cityCode;

        @SerializedName("alissRemote")
        public String alissRemote;

        @SerializedName("ovpPorts")
        public String ovpPorts;

        @SerializedName("icon")
        public String icon;

        @SerializedName("vpIp")
        public String vpIp;

        @SerializedName("ownerName")
        public String ownerName;

        @SerializedName("group_name")
        public String groupName;

        @SerializedName("vpCost")
        public Integer vpCost;

        @SerializedName("proxCou")
        public String proxCou;

        @SerializedName("ikports")
        public String ikports;

        // 测速
        public transient View view;
        /**
         * Not transient and not annotated, so Gson maps it under its own name delay if that key
         * appears; otherwise it stays 0 until set.
         */
        public long delay;
        public boolean isCheck = false;
    }
}
