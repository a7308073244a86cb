// Stand-in for the Baidu Map SDK PoiResult: the places found by a POI search.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {

    private List<PoiInfo> allPoi;

    public PoiResult(ERRORNO error) {
        super(error);
    }

    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }
}
