/*
 * Base for the reply classes here, holding the deviceid, msg and status strings that each subclass
 * inherits, and implementing Serializable. Each field starts as "", so its getter returns ""
 * rather than null until a setter stores something else, null included.
 */
package com.braralia.admpos.entity;

import java.io.Serializable;

public class ResponseResult implements Serializable {
    private String deviceid = "";
    private String msg = "";
    private String status = "";

    public String getDeviceid() {
        return this.deviceid;
    }

    public String getMsg() {
        return this.msg;
    }

    public String getStatus() {
        return this.status;
    }

    public void setDeviceid(String str) {
        this.deviceid = str;
    }

    public void setMsg(String str) {
        this.msg = str;
    }

    public void setStatus(String str) {
        this.status = str;
    }
}
