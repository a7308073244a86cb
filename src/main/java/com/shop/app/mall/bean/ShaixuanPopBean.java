/*
 * Holds props, each listing PropValue entries, and a brand_list; because every field is public,
 * the isOpen and isChoice flags can be toggled in place on the loaded objects.
 */
package com.shop.app.mall.bean;

import java.util.List;

public class ShaixuanPopBean {
    public List<Prop> props;
    public List<Brand> brand_list;

    public static class Prop {
        public String pid;
        public String name;
        public List<PropValue> ext_prop_values;
        public boolean isOpen;
    }

    public static class PropValue {
        public String vid;
        public String name;
        public boolean isChoice;
    }

    public static class Brand {
        public String brand_id;
        public String image;
        public boolean isChoice;
    }
}
