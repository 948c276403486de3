package com.evvanor.popo.bean;

/**
 * One choosable tag and whether it is chosen.
 */
public class PersonalityTagBean {

    String tag;
    boolean select;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
