// Stand-in for the Baidu Map SDK PoiCitySearchOption: keyword search within a city.
package com.baidu.mapapi.search.poi;

/**
 * Unlike the Baidu SDK's option, there is no cityLimit or scope setting.
 */
public class PoiCitySearchOption {

    String keyword;
    String city;
    int pageCapacity = 10;
    int pageNum;

    public PoiCitySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public PoiCitySearchOption city(String city) {
        this.city = city;
        return this;
    }

    public PoiCitySearchOption pageCapacity(int pageCapacity) {
        this.pageCapacity = pageCapacity;
        return this;
    }

    public PoiCitySearchOption pageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }
}
