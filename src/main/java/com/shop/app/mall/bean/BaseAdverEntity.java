/*
 * Holds advert lists by placement: the index slide, four index corner slots, the like list, the
 * supply list top and mobile_shequ_index. A list that was never filled is null, so callers must
 * check before iterating.
 */
package com.shop.app.mall.bean;

import common.app.base.fragment.mall.model.AdvertEntity;
import java.util.List;

public class BaseAdverEntity {
    private List<AdvertEntity> mobile_index_slide;
    private List<AdvertEntity> mobile_index_left_up;
    private List<AdvertEntity> mobile_index_left_down;
    private List<AdvertEntity> mobile_index_right_up;
    private List<AdvertEntity> mobile_index_right_down;
    private List<AdvertEntity> mobile_index_like;
    private List<AdvertEntity> mobile_supply_list_top;
    /**
     * Unlike the other lists, this one is public and has no getter, so it is read and written
     * directly.
     */
    public List<AdvertEntity> mobile_shequ_index;

    public List<AdvertEntity> getMobile_index_slide() {
        return mobile_index_slide;
    }

    public List<AdvertEntity> getMobile_index_left_up() {
        return mobile_index_left_up;
    }

    public List<AdvertEntity> getMobile_index_left_down() {
        return mobile_index_left_down;
    }

    public List<AdvertEntity> getMobile_index_right_up() {
        return mobile_index_right_up;
    }

    public List<AdvertEntity> getMobile_index_right_down() {
        return mobile_index_right_down;
    }

    public List<AdvertEntity> getMobile_index_like() {
        return mobile_index_like;
    }

    public List<AdvertEntity> getMobile_supply_list_top() {
        return mobile_supply_list_top;
    }
}
