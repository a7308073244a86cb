/*
 * Read-only holder of a business's logo, name and username; it has getters but no setters.
 */
package common.app.mall.bean;

public class BusinessDetailBean {
    private String logo;
    private String name;
    private String username;

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }
}
