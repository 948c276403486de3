/*
 * Parses the VIP card list reply, one DataBean per card. id, days and status are ints. Prices stay
 * as text, so a value such as "98.00" keeps its decimals. The select flag is the screen's own
 * marking of the chosen card.
 */
package com.evvanor.popo.bean;

import java.util.List;

/**
 * Reply to getMemberCardList: the VIP cards on sale. select is set by the screen (the chosen card)
 * and never comes from the server.
 */
public class GetMemberCardListBean extends UnifiedBean {
    List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        int id;
        String name;
        int days;
        /**
         * Kept as text, so it must be parsed before any arithmetic.
         */
        String price;
        String original_price;
        int status;
        /**
         * Parsing leaves this false, since the reply has no such key. Every card therefore starts
         * unselected.
         */
        boolean select;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getDays() {
            return days;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public void setOriginal_price(String original_price) {
            this.original_price = original_price;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public boolean isSelect() {
            return select;
        }

        /**
         * The screen sets the picked card to true and the others to false. Nothing here keeps only
         * one card true.
         */
        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
