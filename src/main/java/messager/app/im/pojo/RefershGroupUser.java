package messager.app.im.pojo;

import common.app.im.model.entity.GroupMember;

/**
 * Event: a member of group id was added or refreshed.
 */
public class RefershGroupUser {

    public String id;
    public GroupMember mGroupMember;

    public RefershGroupUser(String id, GroupMember groupMember) {
        this.id = id;
        this.mGroupMember = groupMember;
    }
}
