// Stand-in for the Baidu Map SDK ReverseGeoCodeResult: address and nearby places of a point.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {

    public static class AddressComponent {
        public String city;
        public String district;
        public String street;
    }

    private final LatLng location;
    String address;
    List<PoiInfo> poiList;
    private final AddressComponent addressDetail = new AddressComponent();

    public ReverseGeoCodeResult(ERRORNO error, LatLng location) {
        super(error);
        this.location = location;
    }

    public LatLng getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }
    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

}
