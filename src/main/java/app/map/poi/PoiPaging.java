package app.map.poi;

/**
 * Reports whether pages exist before and after the current one.
 */
public interface PoiPaging {

    //当前页面 是否有上一页
    boolean hasPreviousPage();
    //当前页面 是否有下一页
    boolean hasNextPage();

}
