// Stand-in for the Baidu Map SDK ReverseGeoCodeResult: address and nearby places of a point.
package com.baidu.mapapi.search.geocode;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {

    /**
     * Only city, district and street are kept here, while the Baidu SDK's AddressComponent also
     * has province, streetNumber and more.
     */
    public static class AddressComponent {
        public String city;
        public String district;
        public String street;
    }

    private final LatLng location;
    private String address;
    private List<PoiInfo> poiList;
    private final AddressComponent addressDetail = new AddressComponent();

    public ReverseGeoCodeResult(ERRORNO error, LatLng location) {
        super(error);
        this.location = location;
    }

    /** A point found: the place's address and its parts, no nearby places. */
    public ReverseGeoCodeResult(LatLng location, BDLocation place) {
        this(ERRORNO.NO_ERROR, location);
        address = place.getAddrStr();
        poiList = new ArrayList<>();
        addressDetail.city = place.getCity();
        addressDetail.district = place.getDistrict();
        addressDetail.street = place.getStreet();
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
