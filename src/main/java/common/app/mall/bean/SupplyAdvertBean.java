/*
 * Read-only advert entry: a position string and an image string.
 */
package common.app.mall.bean;

public class SupplyAdvertBean {
    private String position;
    private String image;

    public String getPosition() {
        return position;
    }

    public String getImage() {
        return image;
    }
}
