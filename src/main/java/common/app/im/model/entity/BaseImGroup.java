package common.app.im.model.entity;

import java.util.List;

/**
 * One page of the favourite-groups list ("group/groupListsFav"): the groups are in data.
 */
public class BaseImGroup {

    public List<ImGroup> data;

    public List<ImGroup> getData() {
        return data;
    }
}
