/*
 * A plain holder for the msg and ret of an answer. Gson skips these fields, so code must set them
 * with setMsg and setRet after parsing.
 */
package com.valratec.mobile.net.model;

/**
 * Envelope fields of a server answer. Transient, so Gson leaves them alone: IssueListBean declares
 * its own msg and ret, and Gson refuses one name twice in a class tree.
 */
public class BaseData {
    private transient String msg;
    private transient int ret;

    public String getMsg() {
        return msg;
    }

    public int getRet() {
        return ret;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }
}
