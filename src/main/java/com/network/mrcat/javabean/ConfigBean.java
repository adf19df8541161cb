/*
 * Maps a JSON configuration document onto public fields through Gson's @SerializedName, so each
 * Java field takes the value of the JSON key written in its annotation rather than its own name.
 * Nested static classes model the nested objects: one update-message object, a list of outer
 * entries each carrying an inner ad list, and a list of connection strategies each carrying
 * protocol configs. Wrapper types such as Integer and Boolean stay null when their key is absent,
 * while maxRequestime, the only primitive field, is left at 0, which cannot be told apart from an
 * explicit 0.
 */
package com.network.mrcat.javabean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConfigBean {

    @SerializedName("MaxRequestime")
    public int maxRequestime;

    @SerializedName("MaxNectime")
    public Integer maxNectime;

    @SerializedName("Exr")
    public Boolean exr;

    @SerializedName("Block")
    public Boolean block;

    @SerializedName("servercty")
    public String servercty;

    @SerializedName("NavFresh")
    public Integer navFresh;

    @SerializedName("NaviMC")
    public Integer naviMC;

    @SerializedName("ISMC")
    public Integer ismc;

    @SerializedName("start_load")
    public Integer startLoad;

    @SerializedName("glbconf_load")
    public Integer glbconfLoad;

    @SerializedName("updateMsg")
    public UpdateMsgDTO updateMsg;

    @SerializedName("ActEXT")
    public Boolean actEXT;

    @SerializedName("IntoEXT")
    public Boolean intoEXT;

    @SerializedName("FuncEXT")
    public Boolean funcEXT;

    @SerializedName("outerList")
    public List<OuterListDTO> outerList;

    @SerializedName("ManualGuid")
    public Boolean manualGuid;

    @SerializedName("type_conn")
    public List<TypeConnDTO> typeConn;

    public static class UpdateMsgDTO {

        @SerializedName("appForce")
        public Boolean appForce;

        @SerializedName("firstApp")
        public Integer firstApp;

        @SerializedName("maxVersion")
        public Integer maxVersion;

        /**
         * The JSON key is spelled updateMesssage with three s characters, and the annotation must
         * match that spelling exactly or this field stays null.
         */
        @SerializedName("updateMesssage")
        public String updateMesssage;

        @SerializedName("updateTitleName")
        public String updateTitleName;

        @SerializedName("upgradeAppPkg")
        public String upgradeAppPkg;
    }

    public static class OuterListDTO {

        @SerializedName("adName")
        public String adName;

        @SerializedName("ad_c415_unitname")
        public String ad_c415_unitname;

        @SerializedName("switchAdv")
        public Boolean switchAdv;

        @SerializedName("adListInner")
        public List<AdListInnerDTO> adListInner;

        public static class AdListInnerDTO {

            @SerializedName("adCode")
            public String adCode;

            @SerializedName("adFormat")
            public String adFormat;

            @SerializedName("adv_scale")
            public Integer advScale;

            @SerializedName("closeSize")
            public Integer closeSize;
        }
    }

    public static class TypeConnDTO {

        @SerializedName("configs")
        public List<ConfigsDTO> configs;

        @SerializedName("strategyType")
        public Integer strategyType;

        public static class ConfigsDTO {

            @SerializedName("protocol")
            public Integer protocol;

            @SerializedName("policyTimeout")
            public Integer policyTimeout;
        }
    }
}
