package com.valratec.mobile.net.model;

/**
 * Holds six string identifiers used as statistics parameters. The constructors either set all six
 * to empty strings or set three of them at once.
 */
public class StatisticsParameters {
    private String agent_id;//由adm配置生成
    private String placeid;//渠道标识码
    private String cplaceid;
    private String adid;
    private String appid;
    private String server_id;

    /**
     * Sets every field to an empty string, so none of the getters returns null.
     */
    public StatisticsParameters() {
        agent_id = "";
        placeid = "";
        cplaceid = "";
        adid = "";
        appid = "";
        server_id = "";
    }

    /**
     * Only agent_id, appid and server_id are set here; placeid, cplaceid and adid stay null,
     * unlike with the no-argument constructor, so callers that need them must use the setters.
     */
    public StatisticsParameters(String agent_id, String appid, String server_id) {
        this.agent_id = agent_id;
        this.appid = appid;
        this.server_id = server_id;
    }

    public String getAdid() {
        return adid;
    }

    public String getAgent_id() {
        return agent_id;
    }

    public String getAppid() {
        return appid;
    }

    public String getCplaceid() {
        return cplaceid;
    }

    public String getPlaceid() {
        return placeid;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public void setAgent_id(String agent_id) {
        this.agent_id = agent_id;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setCplaceid(String cplaceid) {
        this.cplaceid = cplaceid;
    }

    public void setPlaceid(String placeid) {
        this.placeid = placeid;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }
}
