/*
 * Plain data holder for one cart item, with public fields and accessors that only read or assign
 * them, with no checks or derived values.
 */
package common.app.mall.db;

/**
 * An item of the offline shopping cart, one row of table OFFLINE_SHOP_CAR_ENTITY (see ZenmeLixCarEntityDao).
 */
public class ZenmeLixCarEntity {

    /**
     * Boxed, so a new item has a null id until one is assigned.
     */
    public Long id;
    public String user_id;
    public String shop_id;
    public String shop_name;
    public String product_id;
    public String bar_code;
    /**
     * Price and score are kept as strings, so any total must parse them first.
     */
    public String product_sellprice;
    public String product_score;
    /**
     * Quantity; a new item starts at 0, not 1.
     */
    public int num;
    /**
     * Starts false; the getter is named getChoose rather than isChoose.
     */
    public boolean choose;

    public ZenmeLixCarEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getBar_code() {
        return bar_code;
    }

    public void setBar_code(String bar_code) {
        this.bar_code = bar_code;
    }

    public String getProduct_sellprice() {
        return product_sellprice;
    }

    public void setProduct_sellprice(String product_sellprice) {
        this.product_sellprice = product_sellprice;
    }

    public String getProduct_score() {
        return product_score;
    }

    public void setProduct_score(String product_score) {
        this.product_score = product_score;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public boolean getChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
