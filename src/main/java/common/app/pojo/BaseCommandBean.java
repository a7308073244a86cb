/*
 * getData returns the list unchanged, or null when never set.
 */
package common.app.pojo;

import java.util.List;

/**
 * A page of comments.
 */
public class BaseCommandBean {

    public List<CommandEntity> data;

    public List<CommandEntity> getData() {
        return data;
    }
}
