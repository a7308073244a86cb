/*
 * Converts between the forms of an id the chat code uses: bare account, full user JID and room
 * JID. It also maps XsyMessage types to and from stored item_type codes and oob type names, and
 * attribute maps to and from JSON text. Domains are read on every call from XmppClient's
 * ServerConfig, falling back to the domain in the current JID. Many public methods are plain
 * aliases of one core method (toUsername, toUserJid, toRoomJid, serializeMap, deserializeMap), so
 * changing a core method changes each of its aliases.
 */
package app.message;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.tigase.messenger.chat.MessageBody;
import org.tigase.messenger.chat.XsyMessage;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import xmpp.client.ServerConfig;
import xmpp.client.XmppClient;

/**
 * JID, message type and ext_data helpers shared by the chat store, the senders and the receivers.
 * <p>
 * A user JID is {@code <account>@<domain>}, a room JID is {@code <groupId>@<muc domain>}; the
 * domains come from the client's {@link ServerConfig}. A message's "to" holds the plain account.
 * The item_type column codes are 0 text, 1 location, 2 file, 3 image, 4 video, 5 error,
 * 6 voice and 65 command. ext_data holds the message attributes as a JSON object.
 */
public class ChatUtils {

    /**
     * Prefers the configured server domain. Otherwise it takes what follows '@' in the current JID
     * with any resource cut off, e.g. "bob@host/phone" gives "host". With neither, it returns an
     * empty string.
     */
    public static String domain() {
        ServerConfig config = XmppClient.getInstance().getServerConfig();
        if (config != null && !TextUtils.isEmpty(config.getServerDomain())) {
            return config.getServerDomain();
        }
        String jid = XmppClient.getCurrentJid();
        if (!TextUtils.isEmpty(jid) && jid.contains("@")) {
            return strip(jid.substring(jid.indexOf('@') + 1));
        }
        return "";
    }

    public static String mucDomain() {
        ServerConfig config = XmppClient.getInstance().getServerConfig();
        if (config != null && !TextUtils.isEmpty(config.getMucDomain())) {
            return config.getMucDomain();
        }
        // With no configured room domain, it is derived as "muc." plus domain(), e.g. "muc.host".
        return "muc." + domain();
    }

    /**
     * Drops the resource part: everything from the first '/' on.
     */
    private static String strip(String s) {
        int slash = s.indexOf('/');
        return slash >= 0 ? s.substring(0, slash) : s;
    }

    /** The part before '@' (and before any resource); the whole string when there is no '@'. */
    public static String toUsername(String jid) {
        if (TextUtils.isEmpty(jid)) {
            return jid;
        }
        // The resource is cut first, so "bob@host/phone" and "bob@host" both give "bob"; null or
        // empty input comes back unchanged.
        String bare = strip(jid);
        int at = bare.indexOf('@');
        return at >= 0 ? bare.substring(0, at) : bare;
    }

    public static String plainId(String id) {
        return toUsername(id);
    }

    public static String parseJid(String jid) {
        return toUsername(jid);
    }

    public static String toTargetJid(String jid) {
        return toUsername(jid);
    }

    public static String getJidKey(String jid) {
        return toUsername(jid);
    }

    /** account or account@domain[/resource] to account@domain. */
    public static String toUserJid(String id) {
        if (TextUtils.isEmpty(id)) {
            return id;
        }
        String domain = domain();
        // With no known domain, the id keeps any domain it already has and only loses the
        // resource, e.g. "bob@host/phone" gives "bob@host" and "bob" stays "bob".
        if (TextUtils.isEmpty(domain)) {
            return strip(id);
        }
        // Any domain already on the id is replaced, so "bob@other" becomes "bob@" plus the current
        // domain.
        return toUsername(id) + "@" + domain;
    }

    public static String normalizeJid(String id) {
        return toUserJid(id);
    }

    public static String getBareJid(String id) {
        return toUserJid(id);
    }

    public static String chatIdOf(String id) {
        return toUserJid(id);
    }

    /** groupId or groupId@muc-domain to groupId@muc-domain. */
    public static String toRoomJid(String id) {
        if (TextUtils.isEmpty(id)) {
            return id;
        }
        return toUsername(id) + "@" + mucDomain();
    }

    public static String toGroupJid(String id) {
        return toRoomJid(id);
    }

    public static String getRoomJid(String id) {
        return toRoomJid(id);
    }

    public static String groupIdOf(String id) {
        return toRoomJid(id);
    }

    public static String toRoomId(String id) {
        return toRoomJid(id);
    }

    /**
     * Null, TXT and any type without a case here store as 0. No type maps to code 5, so it is only
     * ever read, never written, here.
     */
    public static int toItemType(XsyMessage.Type type) {
        if (type == null) {
            return 0;
        }
        switch (type) {
            case LOCATION:
                return 1;
            case FILE:
                return 2;
            case IMAGE:
                return 3;
            case VIDEO:
                return 4;
            case VOICE:
                return 6;
            case CMD:
                return 65;
            default:
                return 0;
        }
    }

    /**
     * Inverse of toItemType for the codes it writes; any other code, 0 and 5 included, reads as
     * TXT.
     */
    public static XsyMessage.Type toMessageType(int itemType) {
        switch (itemType) {
            case 1:
                return XsyMessage.Type.LOCATION;
            case 2:
                return XsyMessage.Type.FILE;
            case 3:
                return XsyMessage.Type.IMAGE;
            case 4:
                return XsyMessage.Type.VIDEO;
            case 6:
                return XsyMessage.Type.VOICE;
            case 65:
                return XsyMessage.Type.CMD;
            default:
                return XsyMessage.Type.TXT;
        }
    }

    /** The lower-case type name sent in the oob "type" element, e.g. "image"; unknown gives TXT. */
    public static XsyMessage.Type parseType(String type) {
        if (!TextUtils.isEmpty(type)) {
            for (XsyMessage.Type t : XsyMessage.Type.values()) {
                // Matches enum names ignoring case and surrounding spaces, e.g. " Image " gives
                // IMAGE.
                if (t.name().equalsIgnoreCase(type.trim())) {
                    return t;
                }
            }
        }
        return XsyMessage.Type.TXT;
    }

    public static int itemTypeOf(String type) {
        return toItemType(parseType(type));
    }

    public static String getTypeName(int itemType) {
        // e.g. 3 gives "image", and any code without a case in toMessageType gives "txt".
        return toMessageType(itemType).name().toLowerCase();
    }

    public static String getAttachmentType(int itemType) {
        return getTypeName(itemType);
    }

    /** Stored states 0 and 2 are received messages; every other state is an own message. */
    public static XsyMessage.Direct toDirect(int state) {
        return (state == 0 || state == 2) ? XsyMessage.Direct.RECEIVE : XsyMessage.Direct.SEND;
    }

    public static MessageBody parseBody(String body) {
        return new MessageBody(body);
    }

    /**
     * A null map gives an empty string rather than "{}", and entries with a null key are skipped.
     * JSONObject.put with a null value removes the key, so such entries are absent from the text.
     */
    public static String serializeMap(Map<String, String> map) {
        if (map == null) {
            return "";
        }
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (entry.getKey() != null) {
                    json.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /** Text that is not a JSON object gives an empty map. */
    public static HashMap<String, String> deserializeMap(String data) {
        HashMap<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(data)) {
            return map;
        }
        try {
            JSONObject json = new JSONObject(data);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // A JSON null reads back as a Java null; numbers, booleans and nested objects are
                // kept as their string form via optString.
                map.put(key, json.isNull(key) ? null : json.optString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    public static String toExtDataString(Map<String, String> map) {
        return serializeMap(map);
    }

    public static HashMap<String, String> parseExtData(String data) {
        return deserializeMap(data);
    }

    public static HashMap<String, String> parseAttributes(String data) {
        return deserializeMap(data);
    }
}
