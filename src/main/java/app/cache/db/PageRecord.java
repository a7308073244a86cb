/*
 * Holds one row of the page table in mutable fields with getters and setters; toRecord fills it
 * from cursor positions 1 to 7. A static block fills seven label strings, and toString interleaves
 * them with the field values to build the line toRecord logs.
 */
package app.cache.db;

final public class PageRecord {
    // SQLITE database columns
    public long pageId;
    public int version;
    public String path;
    public long accessTime;
    public int state;
    public int type;
    public long createdTime;

    /**
     * Seven labels, each placed in front of one field by toString.
     */
    public final static String[] texts = new String[7];

    // decodes the string table
    static {
        // Each pass transforms key char by char with five XOR constants picked by position modulo
        // 5, interns the result and stores it at slot n. State i runs from -1 to 5, so slots 0 to
        // 6 fill in order, and the loop ends after slot 6.
        String key = "";
        final int m = 5;
        int i = -1;
        int n = 0;
        decode:
        while (true) {
            char[] data = key.toCharArray();
            int offset = 0;
            int limit = data.length;
            boolean f = limit <= 1;
            while (true) {
                if (f) {
                    char c = data[offset];
                    switch (offset % m) {
                        default:
                            c ^= 27;
                            break;
                        case 1:
                            c ^= 113;
                            break;
                        case 2:
                            c ^= 72;
                            break;
                        case 3:
                            c ^= 42;
                            break;
                        case 0:
                            c ^= 80;
                            break;
                    }
                    data[offset] = c;
                    offset++;
                    if (limit == 0) {
                        offset = limit;
                    }
                    f = false;
                    continue;
                }
                if (limit <= offset) {
                    String encryptWord = new String(data).intern();;
                    switch (i) {
                        case 5:
                            texts[n] = encryptWord;
                            break decode;
                        case 4:
                            texts[n] = encryptWord;
                            n = 6;
                            key = "";
                            i = 5;
                            continue decode;
                        case 3:
                            texts[n] = encryptWord;
                            n = 5;
                            key = "";
                            i = 4;
                            continue decode;
                        case 2:
                            texts[n] = encryptWord;
                            n = 4;
                            key = "";
                            i = 3;
                            continue decode;
                        case 1:
                            texts[n] = encryptWord;
                            n = 3;
                            key = "";
                            i = 2;
                            continue decode;
                        case 0:
                            texts[n] = encryptWord;
                            n = 2;
                            key = "";
                            i = 1;
                            continue decode;
                        default:
                            texts[n] = encryptWord;
                            n = 1;
                            key = "";
                            i = 0;
                            continue decode;
                    }
                } else {
                    f = true;
                }
            }
        }
    }

    /**
     * The defaults give zero ids, numbers and times and an empty path rather than null, so getPath
     * returns null only after setPath stores one.
     */
    public PageRecord() {
        pageId = 0;
        version = 0;
        path = "";
        accessTime = 0;
        state = 0;
        type = 0;
        createdTime = 0;
    }

    public final int getType() {
        return this.type;
    }

    public final long getAccessTime() {
        return this.accessTime;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final String getPath() {
        return this.path;
    }

    public final int getVersion() {
        return this.version;
    }

    public final void setVersion(int version) {
        this.version = version;
    }

    public final void setState(int state) {
        this.state = state;
    }

    public final void setAccessTime(long accessTime) {
        this.accessTime = accessTime;
    }

    public final long getCreatedTime() {
        return this.createdTime;
    }

    public final long getPageId() {
        return this.pageId;
    }

    public final void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final void setPageId(long pageId) {
        this.pageId = pageId;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // Labels are not in array order: texts[0] precedes pageId, and texts 5, 3, 4, 2, 1 and 6
        // precede type, version, state, path, accessTime and createdTime.
        sb.append(texts[0]);
        sb.append(this.pageId);
        sb.append(texts[5]);
        sb.append(this.type);
        sb.append(texts[3]);
        sb.append(this.version);
        sb.append(texts[4]);
        sb.append(this.state);
        sb.append(texts[2]);
        sb.append(this.path);
        sb.append(texts[1]);
        sb.append(this.accessTime);
        sb.append(texts[6]);
        sb.append(this.createdTime);
        sb.append("");

        return sb.toString();
    }
}
