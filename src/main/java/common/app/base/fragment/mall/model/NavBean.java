package common.app.base.fragment.mall.model;

/**
 * One entry of the mall home navigation menu (basic/nav/Lists): a name, an icon and the link a
 * tap opens.
 */
public class NavBean {
    private String id;
    private String name;
    private String ico;
    private String link;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIco() {
        return ico;
    }

    public String getLink() {
        return link;
    }
}
