/*
 * Holds a list of ShowMoneyEntity entries and one user_index_atvert string; is_wallet is a
 * nullable Integer.
 */
package com.cytetro.app.entity;

import java.util.List;

public class RFMeInformationEntity {
    public List<ShowMoneyEntity> show_money;

    public static class ShowMoneyEntity {
        public String logo;
        public String field;
        public String num;
        public Integer is_wallet;
        public String name;
    }

    public String user_index_atvert;
}
