/*
 * Holds one alias or tag request: its callback, timestamp, action, state and retry count.
 * isExpired lets a caller drop a request that has stayed in state 0 for more than 30 seconds.
 * toString prints every field, using labels from the strings table filled at class load.
 */
package app.notify.style;

import java.util.Set;

public final class PushRequest {
    public static final String[] strings;
    public String alias;
    public int retries;
    public int state;
    public long timestamp;
    public int action;
    public Set<String> tags;
    public TagCallback callback;

    static {
        // Decodes the XOR-obfuscated string table
        String[] decoded = new String[7];
        String string = "";
        int slot = 0;
        // State starts at -1, so the default branch fills slot 0. States 0 to 4 fill slots 1 to 5,
        // and state 5 fills slot 6 and stops, giving seven entries.
        int state = -1;
        decode:
        while (true) {
            char[] charArray = string.toCharArray();
            int length = charArray.length;
            int pos = 0;
            do {
                char c = charArray[pos];
                switch (pos % 5) {
                    case 0:
                        c = (char) (c ^ 'J');
                        break;
                    case 1:
                        c = (char) (c ^ '\n');
                        break;
                    case 2:
                        c = (char) (c ^ 'A');
                        break;
                    case 3:
                        c = (char) (c ^ '\\');
                        break;
                    default:
                        c = (char) (c ^ 'b');
                        break;
                }
                charArray[pos] = c;
                pos++;
            } while (pos < length);
            String intern = new String(charArray).intern();
            switch (state) {
                case 0:
                    decoded[slot] = intern;
                    state = 1;
                    string = "";
                    slot = 2;
                    break;
                case 1:
                    decoded[slot] = intern;
                    state = 2;
                    string = "";
                    slot = 3;
                    break;
                case 2:
                    decoded[slot] = intern;
                    state = 3;
                    string = "";
                    slot = 4;
                    break;
                case 3:
                    decoded[slot] = intern;
                    state = 4;
                    string = "";
                    slot = 5;
                    break;
                case 4:
                    decoded[slot] = intern;
                    state = 5;
                    string = "";
                    slot = 6;
                    break;
                case 5:
                    decoded[slot] = intern;
                    break decode;
                default:
                    decoded[slot] = intern;
                    state = 0;
                    string = "";
                    slot = 1;
                    break;
            }
        }
        strings = decoded;
    }

    /**
     * Only state 0 can expire. Age is measured from System.currentTimeMillis() with a strict
     * comparison, so a timestamp 30000 ms old is not expired but 30001 ms old is.
     */
    public final boolean isExpired(long time) {
        return 0 == this.state && System.currentTimeMillis() - this.timestamp > 30000L;
    }

    @Override // java.lang.Object
    public final String toString() {
        // Fields are appended in the order timestamp, alias, tags, callback, action, state,
        // retries, each after a label from the table; the tag set and callback print through their
        // own toString.
        return new StringBuilder(strings[3]).append(this.timestamp).append(strings[5]).append(this.alias).append('\'').append(strings[0]).append(this.tags).append(strings[2]).append(this.callback).append(strings[6]).append(this.action).append(strings[1]).append(this.state).append(strings[4]).append(this.retries).append('}').toString();
    }
}
