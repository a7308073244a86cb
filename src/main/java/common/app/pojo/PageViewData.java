package common.app.pojo;

/**
 * One point of a line chart: its value and the date label shown under it.
 */
public class PageViewData {

    public int type;
    public float pageViewValue;
    public String date;

    public PageViewData(int type, float pageViewValue, String date) {
        this.type = type;
        this.pageViewValue = pageViewValue;
        this.date = date;
    }

    public float getPageViewValue() {
        return pageViewValue;
    }

    public String getDate() {
        return date;
    }
}
