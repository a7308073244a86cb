package common.app.base.fragment.mall.model;

public class ProductEntity {
    private String product_id;
    private String product_name;
    private String image;
    private String image_thumb;
    private int sell_type;
    private String sell_price;
    private String market_price;
    private String symbol_price;
    private String score;
    private String sell_num;
    private String look_num;
    private String active;
    private String user_id;
    private int category_id;

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getImage() {
        return image;
    }

    public String getImage_thumb() {
        return image_thumb;
    }

    public int getSell_type() {
        return sell_type;
    }

    public String getSell_price() {
        return sell_price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getSymbol_price() {
        return symbol_price;
    }

    public String getScore() {
        return score;
    }

    public String getSell_num() {
        return sell_num;
    }

    public String getLook_num() {
        return look_num;
    }

    public String getActive() {
        return active;
    }

    public String getUser_id() {
        return user_id;
    }

    public int getCategory_id() {
        return category_id;
    }
}
