/*
 * One history entry: name, avatar, a preformatted time string, log_str text, and pics as a list of
 * Strings.
 */
package com.shop.app.merchants.merchants.beans;

import java.util.ArrayList;
import java.util.List;

public class RetreatHistoryBean {
    private String name;
    private String avatar;
    private String format_time;
    private String log_str;
    /**
     * Declared as ArrayList rather than List, so callers get the concrete type; it stays null when
     * never assigned.
     */
    private ArrayList<String> pics;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getFormat_time() {
        return format_time;
    }

    public String getLog_str() {
        return log_str;
    }

    public ArrayList<String> getPics() {
        return pics;
    }
}
