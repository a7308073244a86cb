package app.common.api;

/**
 * Paths shared by several modules, relative to the api/v1 base.
 */
public class CommonUrls {

    /** A product's rich-text description (sent with product_id). */
    public static final String uploadDataUrl = "basic/product/Desc";
}
