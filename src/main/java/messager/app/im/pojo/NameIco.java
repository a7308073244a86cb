package messager.app.im.pojo;

/**
 * Display name and avatar cached for a chat participant; tag marks an entry still to be refreshed.
 */
public class NameIco {

    public String name;
    public String ico;
    public boolean tag;
}
