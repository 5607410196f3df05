/*
 * Holds a startup response (ret, msg and a DataBean of settings) plus an ordered list of ad
 * placements, reached through a lazily created shared instance. PlaceMent_configKeyArray wraps the
 * placement list with a cursor, curId, that marks the current entry. Placements are added one by
 * one, then can be sorted by ascending priority through SortPlaceMentComparator or swapped by
 * index. While the list is null, the wrapper's getter and adder replace it with a new empty list,
 * and its cursor methods do nothing or return 0.
 */
package com.valratec.mobile.net.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class InitInfo {
    /**
     * Raw Comparator that casts both arguments to Placement, so sorting a list holding anything
     * else throws ClassCastException. The result is priority1 minus priority2: priorities 3 and 1
     * give 2, so the lower priority sorts first.
     */
    public static class SortPlaceMentComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            Placement placement1 = (Placement)o1;
            Placement placement2 = (Placement)o2;
            return placement1.getPriority() - placement2.getPriority();
        }
    }

    public static class Placement {
        private String placementId = "";
        private String adName = "";
        /**
         * -1 marks a placement whose priority was never set; it sorts ahead of any placement with
         * priority 0 or more.
         */
        private int priority = -1;

        public String getAdName() {
            return adName;
        }

        public String getPlacementId() {
            return placementId;
        }

        public int getPriority() {
            return priority;
        }

        public void setAdName(String adName) {
            this.adName = adName;
        }

        public void setPlacementId(String placementId) {
            this.placementId = placementId;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }
    }

    public static class PlaceMent_configKeyArray {

        /**
         * Public, so it can be set to null directly; every method except sort and swap checks for
         * null before using it.
         */
        public List<Placement> placeMent_configList = new ArrayList<>();
        public int curId = 0;

        /**
         * Only checks that the list exists; unlike setCurId, it does not compare curId with the
         * list size.
         */
        public void curIdAdd1() {
            if(placeMent_configList == null) return;
            ++curId;
        }

        public int getCurId() {
            if(placeMent_configList == null) return 0;
            return curId;
        }

        public List<Placement> getPlaceMent_configList() {
            if(placeMent_configList == null) placeMent_configList = new ArrayList<>();
            return placeMent_configList;
        }

        public void placeMent_configListAdd(Placement placement) {

            if(placeMent_configList == null) placeMent_configList = new ArrayList<>();
            if(placement != null)
                placeMent_configList.add(placement);
        }

        public void setCurId(int curId) {
            if(placeMent_configList == null) return;
            // Accepts only 0 to size-1: with 3 placements, 2 is stored while 3 or -1 is ignored,
            // and with an empty list every value is ignored.
            if(curId >= placeMent_configList.size() || curId < 0) return;
            this.curId = curId;
        }

        /**
         * A null argument is ignored and the old list is kept; curId is not reset when the list
         * changes.
         */
        public void setPlaceMent_configList(List<Placement> placeMent_configList) {
            if(placeMent_configList != null)
            this.placeMent_configList = placeMent_configList;
        }

        /**
         * Collections.sort is stable, so placements with equal priority keep their insertion
         * order; curId keeps its value and may now point at a different placement.
         */
        public void sortPlaceMentList() {
            Comparator comparator = new InitInfo.SortPlaceMentComparator();
            Collections.sort(placeMent_configList, comparator);
        }

        /**
         * Collections.swap throws IndexOutOfBoundsException when either index is outside the list.
         */
        public void swapPlaceMentList(int index1, int index2) {
            Collections.swap(placeMent_configList, index1, index2);
        }
    }

    /**
     * Public and static, so code can read or replace it directly without going through
     * getInstance.
     */
    public static InitInfo initInfo = null;

    /**
     * Creates the shared instance on the first call and returns that same instance on every later
     * call.
     */
    public static InitInfo getInstance() {
        if(initInfo == null) initInfo = new InitInfo();
        return initInfo;
    }

    public DataBean data;
    public String msg;
    public PlaceMent_configKeyArray placeMent_configKeyArray = new PlaceMent_configKeyArray();
    public int ret;

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Replaces a null wrapper, which setPlaceMent_configKeyArray accepts, with a new empty one.
     */
    public PlaceMent_configKeyArray getPlaceMent_configKeyArray() {
        if(placeMent_configKeyArray == null) placeMent_configKeyArray = new PlaceMent_configKeyArray();
        return placeMent_configKeyArray;
    }

    public int getRet() {
        return ret;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPlaceMent_configKeyArray(PlaceMent_configKeyArray placeMent_configKeyArray) {
        this.placeMent_configKeyArray = placeMent_configKeyArray;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    /**
     * Only app_lang, fb_share_url, member_dom and open_hour default to empty strings; the other
     * strings start null and the ints start at 0.
     */
    public static class DataBean {
        private String android_float;
        private String app_lang = "";
        private String fb_share_url = "";
        private String fb_url;
        private int is_update;
        private int p_lelvel;
        private String member_dom = "";
        private String open_hour = "";

        private int p_other;
        private String sessionid;
        private String update_url;

        public String getAndroid_float() {
            return android_float;
        }

        public String getApp_lang() {
            return app_lang;
        }

        public String getFb_share_url() {
            return fb_share_url;
        }

        public String getFb_url() {
            return fb_url;
        }

        public int getIs_update() {
            return is_update;
        }

        public String getMember_dom() {
            return member_dom;
        }

        public String getOpen_hour() {
            return open_hour;
        }

        public int getP_lelvel() {
            return p_lelvel;
        }

        public int getP_other() {
            return p_other;
        }

        public String getSessionid() {
            return sessionid;
        }

        public String getUpdate_url() {
            return update_url;
        }

        public void setAndroid_float(String android_float) {
            this.android_float = android_float;
        }

        public void setApp_lang(String app_lang) {
            this.app_lang = app_lang;
        }

        public void setFb_share_url(String fb_share_url) {
            this.fb_share_url = fb_share_url;
        }

        public void setFb_url(String fb_url) {
            this.fb_url = fb_url;
        }

        public void setIs_update(int is_update) {
            this.is_update = is_update;
        }

        public void setMember_dom(String member_dom) {
            this.member_dom = member_dom;
        }

        public void setOpen_hour(String open_hour) {
            this.open_hour = open_hour;
        }

        public void setP_lelvel(int p_lelvel) {
            this.p_lelvel = p_lelvel;
        }

        public void setP_other(int p_other) {
            this.p_other = p_other;
        }

        public void setSessionid(String sessionid) {
            this.sessionid = sessionid;
        }

        public void setUpdate_url(String update_url) {
            this.update_url = update_url;
        }
    }
}
