/*
 * Holds one int error code, which the constructor sets and the setter can replace later.
 */
package com.evvanor.popo.bean;

public class EventBusResultBean {

int errCode;

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public EventBusResultBean(int errCode) {
        this.errCode = errCode;
    }
}
