package org.tigase.messenger.group;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.debug.log.DebugLog;
import app.group.RoomListener;
import app.message.ChatUtils;
import app.muc.MucRoomModule;
import tigase.jaxmpp.android.Jaxmpp;
import tigase.jaxmpp.core.client.BareJID;
import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xml.Element;
import tigase.jaxmpp.core.client.xml.ElementFactory;
import tigase.jaxmpp.core.client.xmpp.modules.muc.MucModule;
import tigase.jaxmpp.core.client.xmpp.modules.muc.Room;
import tigase.jaxmpp.core.client.xmpp.stanzas.IQ;
import tigase.jaxmpp.core.client.xmpp.stanzas.StanzaType;
import xmpp.client.LoginCallback;
import xmpp.client.XmppClient;

/**
 * The XMPP side of the groups: every group is a MUC room {@code <groupId>@<muc domain>} that the
 * account joins with its username as nickname. The group server (HTTP) keeps the members; this
 * class mirrors its changes into the rooms. Shielded groups are not joined (so no messages
 * arrive); they are kept in the "API" preferences under {@code im_group_shield<username>}.
 */
public class XsyGroupManager {

    public enum EMGroupStyle {
        EMGroupStylePrivateOnlyOwnerInvite
    }

    public final XmppClient client;
    public final List<RoomListener> groupListeners = Collections.synchronizedList(new ArrayList<RoomListener>());

    public XsyGroupManager(XmppClient client) {
        this.client = client;
    }

    public void addGroupListener(RoomListener listener) {
        if (listener != null && !groupListeners.contains(listener)) {
            groupListeners.add(listener);
        }
    }

    private Jaxmpp jaxmpp() throws JaxmppException {
        Jaxmpp jaxmpp = client.getJaxmpp();
        if (jaxmpp == null || !jaxmpp.isConnected()) {
            throw new JaxmppException("chat is not connected");
        }
        return jaxmpp;
    }

    private static BareJID roomJid(String groupId) {
        return BareJID.bareJIDInstance(ChatUtils.toRoomJid(groupId));
    }

    private static List<JID> userJids(String[] accounts) {
        List<JID> jids = new ArrayList<>();
        if (accounts != null) {
            for (String account : accounts) {
                if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(account.trim())) {
                    jids.add(JID.jidInstance(ChatUtils.toUserJid(account.trim())));
                }
            }
        }
        return jids;
    }

    private MucRoomModule roomModule(Jaxmpp jaxmpp) throws JaxmppException {
        MucRoomModule module = jaxmpp.getModule(MucRoomModule.class);
        if (module == null) {
            throw new JaxmppException("MUC admin module not registered");
        }
        return module;
    }

    /** The joined room of a group, joining it first when needed. */
    private Room room(Jaxmpp jaxmpp, String groupId) throws JaxmppException {
        MucModule muc = jaxmpp.getModule(MucModule.class);
        Room room = muc.getRoom(roomJid(groupId));
        if (room == null || room.getState() != Room.State.joined) {
            room = muc.join(roomJid(groupId), client.getUsername());
        }
        return room;
    }

    // ---- shield list ----

    private String shieldKey() {
        return "im_group_shield" + client.getUsername();
    }

    private Set<String> shielded() {
        SharedPreferences prefs = client.getPrefs();
        if (prefs == null) return new HashSet<>();
        return new HashSet<>(prefs.getStringSet(shieldKey(), new HashSet<String>()));
    }

    private void setShielded(String groupId, boolean shield) {
        SharedPreferences prefs = client.getPrefs();
        if (prefs == null) return;
        Set<String> set = shielded();
        String id = ChatUtils.plainId(groupId);
        if (shield) set.add(id); else set.remove(id);
        prefs.edit().putStringSet(shieldKey(), set).apply();
    }

    // ---- joining and leaving ----

    /** Joins the room of the group unless the group is shielded; failures are logged. */
    public void joinGroup(String groupId) {
        if (TextUtils.isEmpty(groupId) || shielded().contains(ChatUtils.plainId(groupId))) {
            return;
        }
        try {
            room(jaxmpp(), groupId);
        } catch (JaxmppException e) {
            DebugLog.warn("logXsyGroupManager", "joinGroup " + groupId + " failed: " + e);
        }
    }

    public void joinGroups(List<String> groupIds) {
        if (groupIds == null) return;
        for (String groupId : groupIds) {
            joinGroup(groupId);
        }
    }

    /** Leaves the room of the group (the group itself stays on the server). */
    public void exitGroup(String groupId) throws JaxmppException {
        Jaxmpp jaxmpp = jaxmpp();
        Room room = jaxmpp.getModule(MucModule.class).getRoom(roomJid(groupId));
        if (room != null) {
            roomModule(jaxmpp).leave(room);
        }
    }

    /** Called when this account was removed from the group: the room is left. */
    public void removeGroup(String groupId) throws JaxmppException {
        exitGroup(groupId);
    }

    /** Destroys the room of a dissolved group. */
    public void destroyGroup(String groupId) throws JaxmppException {
        Jaxmpp jaxmpp = jaxmpp();
        roomModule(jaxmpp).destroyRoom(room(jaxmpp, groupId));
    }

    public void deleteGroup(String groupId) throws JaxmppException {
        destroyGroup(groupId);
    }

    /**
     * Creates the room of a new group (joining creates it; the default configuration is accepted
     * at once, but the room is kept when empty, so members signing in later get its history) and
     * invites the members.
     */
    public void createGroup(String groupId, String description, String[] members, String reason, LoginCallback callback) {
        try {
            Jaxmpp jaxmpp = jaxmpp();
            Room room = room(jaxmpp, groupId);
            IQ iq = IQ.create();
            iq.setType(StanzaType.set);
            iq.setTo(JID.jidInstance(room.getRoomJid()));
            Element query = ElementFactory.create("query", null, "http://jabber.org/protocol/muc#owner");
            Element form = ElementFactory.create("x", null, "jabber:x:data");
            form.setAttribute("type", "submit");
            for (String[] field : new String[][]{{"FORM_TYPE", "http://jabber.org/protocol/muc#roomconfig"}, {"muc#roomconfig_persistentroom", "1"}}) {
                Element f = form.addChild(ElementFactory.create("field"));
                f.setAttribute("var", field[0]);
                f.addChild(ElementFactory.create("value", field[1], null));
            }
            query.addChild(form);
            iq.addChild(query);
            jaxmpp.send(iq);
            List<JID> jids = userJids(members);
            if (!jids.isEmpty()) {
                MucRoomModule module = roomModule(jaxmpp);
                for (JID jid : jids) {
                    module.grantMember(room, jid);
                }
                module.inviteUsers(room, jids, reason);
            }
            if (callback != null) callback.onSuccess();
        } catch (Exception e) {
            DebugLog.warn("logXsyGroupManager", "createGroup " + groupId + " failed: " + e);
            if (callback != null) callback.onError(500, "" + e);
        }
    }

    /**
     * This account was invited into a room (XEP-0045 mediated invitation): the room is joined and
     * the group listeners refresh the group and its members (RoomListener.onOccupantLeft).
     */
    public void onInvited(String roomJid, String inviter) {
        joinGroup(roomJid);
        synchronized (groupListeners) {
            for (RoomListener listener : groupListeners) {
                try {
                    listener.onOccupantLeft(roomJid, inviter == null ? "" : inviter);
                } catch (Exception e) {
                    DebugLog.warn("logXsyGroupManager", "listener failed: " + e);
                }
            }
        }
    }

    // ---- members ----

    /** Makes the accounts members of the room and invites them; failures are logged. */
    public void addMembers(String groupId, String[] accounts) {
        try {
            Jaxmpp jaxmpp = jaxmpp();
            Room room = room(jaxmpp, groupId);
            MucRoomModule module = roomModule(jaxmpp);
            List<JID> jids = userJids(accounts);
            for (JID jid : jids) {
                module.grantMember(room, jid);
            }
            if (!jids.isEmpty()) {
                module.inviteUsers(room, jids, "");
            }
        } catch (JaxmppException e) {
            DebugLog.warn("logXsyGroupManager", "addMembers " + groupId + " failed: " + e);
        }
    }

    public void addGroupMembers(String groupId, String[] accounts) {
        addMembers(groupId, accounts);
    }

    public void removeMembers(String groupId, String[] accounts) throws JaxmppException {
        Jaxmpp jaxmpp = jaxmpp();
        Room room = room(jaxmpp, groupId);
        MucRoomModule module = roomModule(jaxmpp);
        List<JID> jids = userJids(accounts);
        if (!jids.isEmpty()) {
            module.revokeMembership(room, jids);
            module.kickOccupants(room, jids);
        }
    }

    /** Makes newOwner an owner of the room. */
    public void changeOwner(String groupId, String newOwner) throws JaxmppException {
        Jaxmpp jaxmpp = jaxmpp();
        roomModule(jaxmpp).grantOwner(room(jaxmpp, groupId), JID.jidInstance(ChatUtils.toUserJid(newOwner)));
    }

    /** After a transfer the former owner (account) stays a plain member. */
    public void syncOwner(String groupId, String account) throws JaxmppException {
        Jaxmpp jaxmpp = jaxmpp();
        roomModule(jaxmpp).grantMember(room(jaxmpp, groupId), JID.jidInstance(ChatUtils.toUserJid(account)));
    }

    // ---- shield ----

    /** Stops the group's messages: the room is left and not joined again until unshielded. */
    public void shieldGroup(String groupId, LoginCallback callback) throws JaxmppException {
        exitGroup(groupId);
        setShielded(groupId, true);
        if (callback != null) callback.onSuccess();
    }

    public void unshieldGroup(String groupId, LoginCallback callback) throws JaxmppException {
        setShielded(groupId, false);
        room(jaxmpp(), groupId);
        if (callback != null) callback.onSuccess();
    }
}
