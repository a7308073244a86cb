/*
 * Holds endpoint URLs as static strings joined from two base URLs read from HttpManager when the
 * class is initialized. The paths have no leading slash, so each base must end with one for a
 * joined URL to be well formed. Initializers run in declaration order, so baseUrl and
 * shortVideoBaseUrl are set before the fields built on them.
 */
package app.recharge.net;

import app.network.manager.HttpManager;

public class ApiUrls {

    /**
     * Versioned base for most routes; the product, cart, friend-list and upload fields below all
     * build on it.
     */
    public static final String baseUrl             = HttpManager.apiV1Url;
    public static final String shortVideoBaseUrl   = HttpManager.rootUrl;
    /**
     * Same value as shortVideoBaseUrl; module paths joined to it start with api_module.
     */
    public static final String taobaokeBaseUrl = shortVideoBaseUrl;
    public static final String productDescUrl      = baseUrl + "basic/product/Desc";
    public static final String cartEditUrl         = baseUrl + "buyer/cart/Edit";
    public static final String friendListUrl       = baseUrl + "user/fans/FriendListsMy";
    //UploadVideo
    public static final String uploadVideoUrl      = baseUrl + "user/file/UploadVideo";

    static {
        // Locals in this block follow the same scheme: some routes join the root base with an
        // api_module prefix, while the rest join the versioned baseUrl.
        String tbkLikesUrl      = taobaokeBaseUrl+"api_module/taobaoke/buyer/tbk/TaobaoLikes";
        //商品详情API
        String tbkDetailUrl         = baseUrl + "buyer/tbk/TaobaoDetail";
        //商品添加到收藏API
        String tbkAddFavUrl         = baseUrl + "buyer/tbk/TaobaoAddFav";
        //商品删除收藏API
        String tbkDelFavUrl         = baseUrl + "buyer/tbk/TaobaoDelFav";
        //商品收藏列表
        String tbkFavListUrl         = baseUrl + "buyer/tbk/TaobaoFavList";
        //商品URL转换商品ID API
        String tbkItemUrl         = baseUrl + "buyer/tbk/TaobaoItem";
        // 特卖API
        String tbkHotUrl         = baseUrl + "buyer/tbk/TaobaoHot";
        // 生成淘口令api
        String tbkPwdUrl                = taobaokeBaseUrl+"api_module/taobaoke/buyer/tbk/TaobaoPwd";
        //获取邀请码
        String tbkInviteUrl                = taobaokeBaseUrl+"api_module/taobaoke/buyer/tbk/GetInviteUrl";
        // 意见反馈提交
        String feedbackAddUrl          = baseUrl + "basic/feedback/Add";

        // 获取分类信息
        String navListsUrl          = baseUrl + "basic/nav/Lists";

        // 关注，取消关注API
        String followUrl            = baseUrl + "user/fans/Follow";
        // 短视频点赞，播放
        String shortVideoOperationInsertUrl = HttpManager.rootUrl + "api_module/shortvideo/shortvideo/operation/Insert";
        // 用户搜索
        String userSearchUrl        = baseUrl + "user/fans/Search";
        // 短视频粉丝
        String shortVideoFansUrl       = HttpManager.rootUrl + "api_module/shortvideo/shortvideo/relation/Fans";
        // 短视频关注
        String shortVideoFocusUrl      = HttpManager.rootUrl + "api_module/shortvideo/shortvideo/relation/Focus";
        // 短视频配置
        String shortVideoConfigUrl                = HttpManager.rootUrl + "api_module/shortvideo/shortvideo/config/Config";
        // 获取短视频上传的sign值
        String shortVideoSignUrl                  = HttpManager.rootUrl + "api_module/shortvideo/shortvideo/config/GetSign";
        // 获取成交订单列表
        String dealOrderListUrl         = baseUrl + "trade/trade/GetDealOrderList";
        //取消未成交的订单
        String cancelUrl         = baseUrl + "trade/trade/Cancel";
        // 获取协议文档
        String agreementUrl         = baseUrl + "user/user/GetAgreement";
    }
}
