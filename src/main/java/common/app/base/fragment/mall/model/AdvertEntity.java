package common.app.base.fragment.mall.model;

public class AdvertEntity {
    private String name;
    private String subtitle;
    private String image;
    private String video;
    private String url;
    private String link_in;
    private String link_objid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLink_in(String link_in) {
        this.link_in = link_in;
    }

    public void setLink_objid(String link_objid) {
        this.link_objid = link_objid;
    }
}
