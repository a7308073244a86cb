// Stand-in for the OSET ad SDK news feed: settings are kept, no feed is ever loaded.
package com.kc.openset;

import com.kc.openset.listener.OSETNewsClickListener;

public class OSETNews {

    private static final OSETNews INSTANCE = new OSETNews();

    private String insertId;
    private String bannerId;
    private OSETNewsClickListener clickListener;
    private int maxDownCount;

    public static OSETNews getInstance() {
        return INSTANCE;
    }

    public void setInsertId(String insertId) {
        this.insertId = insertId;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public void setClickListener(OSETNewsClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setMaxDownCount(int maxDownCount) {
        this.maxDownCount = maxDownCount;
    }
}
