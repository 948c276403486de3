/*
 * Holds one int refresh id, which the constructor sets and the setter can replace later.
 */
package com.evvanor.popo.bean;

public class EventBusRefreshBean {

    int refresh_id;

    public EventBusRefreshBean(int refresh_id) {
        this.refresh_id = refresh_id;
    }

    public int getRefresh_id() {
        return refresh_id;
    }

    public void setRefresh_id(int refresh_id) {
        this.refresh_id = refresh_id;
    }
}
