/*
 * Its constructor looks up one group-style constant from XsyGroupManager.
 */
package app.group;

import org.tigase.messenger.group.XsyGroupManager;

public class GroupStyleDefaults {
    public GroupStyleDefaults() {
        XsyGroupManager.EMGroupStyle style = XsyGroupManager.EMGroupStyle.EMGroupStylePrivateOnlyOwnerInvite;
    }
}
