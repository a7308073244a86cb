/*
 * Holds the merchant-centre endpoint strings as constants; nothing here sends a request. Each full
 * URL is fixed once, when the class is initialised, by prefixing BASE_URL to a path. Several names
 * are aliases of one endpoint, so two constants with different names can reach the same server
 * action.
 */
package app.merchants.api;

import app.network.manager.HttpManager;

/**
 * Merchant-centre endpoints. The upper-case constants are full URLs for ApiClient.postJson; the
 * lower-case ...Url constants are paths relative to the api/v1 Retrofit used by MerchantApi.
 * Seller paths sit under "supply/...", the store application under "user/register/...".
 */
public class ApiUrls {

    /**
     * Joined to each path below by plain string concatenation; no separator is inserted between
     * them.
     */
    public static final String BASE_URL = HttpManager.apiV1Url;

    // Paths for MerchantApi (BaseApi.request)
    public static final String saveSettingsUrl    = "supply/product/Add";
    /**
     * Two of these relative paths are reused by full URLs below: storeSettingsUrl feeds STORE_INFO
     * and operationReportUrl feeds OPERATION_REPORT, so editing one of them changes both forms.
     */
    public static final String submitFormUrl      = "supply/product/Update";
    public static final String releasesConfigUrl  = "supply/product/GetReleaseConfig";
    public static final String storeSettingsUrl   = "supply/supply/GetSupplyInfo";
    public static final String operationReportUrl = "supply/report/GetOperationReport";
    /**
     * The only relative path here outside supply/, taken from the user area.
     */
    public static final String userInfoUrl        = "user/user/getUserInfo";

    // Store application
    public static final String ENTER_INFO           = BASE_URL + "user/register/EnterInfo";
    public static final String APPLY_URL            = BASE_URL + "user/register/EnterApply";
    public static final String OFFLINE_SUPPLY_APPLY = BASE_URL + "user/register/OfflineSupplyApply";
    /**
     * The industry list comes from the shared basic/ area rather than user/register like the other
     * application endpoints.
     */
    public static final String INDUSTRY_LIST        = BASE_URL + "basic/industry/Lists";

    // Store settings and report
    public static final String STORE_INFO       = BASE_URL + storeSettingsUrl;
    /**
     * Saving goes to supply/supply/Update, an endpoint separate from the info read above.
     */
    public static final String STORE_SAVE       = BASE_URL + "supply/supply/Update";
    public static final String OPERATION_REPORT = BASE_URL + operationReportUrl;

    // Products
    public static final String PRODUCT_LIST           = BASE_URL + "supply/product/Lists";
    public static final String PRODUCT_SHOW_STATUS    = BASE_URL + "supply/product/UpdateShow";
    /**
     * Alias: taking a product off the shelf uses the same UpdateShow endpoint as the show-status
     * change, so any difference between the two lies in the parameters callers send.
     */
    public static final String PRODUCT_TAKE_OFF_SHELF = PRODUCT_SHOW_STATUS;
    public static final String PRODUCT_CATEGORY       = BASE_URL + "supply/product/UpdateCategory";
    /**
     * PRODUCT_SET_CATEGORY and DELETE_PRODUCT below are likewise second names for PRODUCT_CATEGORY
     * and PRODUCT_DELETE.
     */
    public static final String PRODUCT_SET_CATEGORY   = PRODUCT_CATEGORY;
    public static final String PRODUCT_DELETE         = BASE_URL + "supply/product/Delete";
    public static final String DELETE_PRODUCT         = PRODUCT_DELETE;
    /**
     * Searches the categories under basic/, unlike the store's own categories under
     * supply/category.
     */
    public static final String SEARCH_CATEGORY        = BASE_URL + "basic/category/SearchLists";

    // The store's own categories: list, add, edit, delete
    public static final String CATEGORY_LIST = BASE_URL + "supply/category/Lists";
    public static final String ADD_CATEGORY = BASE_URL + "supply/category/Add";
    public static final String EDIT_CATEGORY = BASE_URL + "supply/category/Update";
    public static final String DELETE_CATEGORY = BASE_URL + "supply/category/Delete";

    // Spec templates and the specs of a category
    public static final String SPECIFICATION_LIST   = BASE_URL + "supply/spec/Lists";
    public static final String ADD_SPEC             = BASE_URL + "supply/spec/Add";
    public static final String EDIT_SPEC            = BASE_URL + "supply/spec/Update";
    public static final String DELETE_SPEC          = BASE_URL + "supply/spec/Delete";
    public static final String ADD_SPEC_VALUE       = BASE_URL + "supply/spec/SpecValueAdd";
    public static final String DELETE_SPEC_VALUE    = BASE_URL + "supply/spec/SpecValueDelete";
    public static final String SPECIFICATIONS       = BASE_URL + "supply/spec/GetCategorySpec";
    public static final String SPECIFICATION_FIELDS = BASE_URL + "supply/spec/GetSpecFields";

    // Freight
    public static final String DELETE_FREIGHT_EXT = BASE_URL + "supply/freight/FreightExtDelete";

    // Orders
    public static final String MERCHANT_ORDERS    = BASE_URL + "supply/order/GetOrderList";
    public static final String ORDER_DETAIL       = BASE_URL + "supply/order/View";
    /**
     * Alias: the delivery data is loaded from the same order View endpoint as the order detail.
     */
    public static final String DELIVER_GOODS_INFO = ORDER_DETAIL;
    public static final String DELIVER_GOODS      = BASE_URL + "supply/order/Send";
    public static final String CLOSE_ORDER        = BASE_URL + "supply/order/CloseOrder";

    // Refunds
    public static final String REFUND_SUMMARY         = BASE_URL + "supply/refund/GetSummary";
    public static final String REFUND_LIST            = BASE_URL + "supply/refund/Lists";
    public static final String REFUND_DETAIL          = BASE_URL + "supply/refund/Info";
    public static final String REFUND_HISTORY         = BASE_URL + "supply/refund/GetHistory";
    public static final String REFUND_REASONS         = BASE_URL + "supply/refund/GetRefundReasonConf";
    public static final String REFUND_AGREE           = BASE_URL + "supply/refund/Agree";
    public static final String REFUND_RECEIVE_AGREE   = BASE_URL + "supply/refund/ReceiveAgree";
    public static final String REFUND_SUBMIT_EVIDENCE = BASE_URL + "supply/refund/AddEvidence";
    public static final String REFUSE_WITH_RETURN     = BASE_URL + "supply/refund/RefuseReturn";
    /**
     * Two refusal endpoints: RefuseReturn for the case with goods sent back, Refuse for the case
     * without.
     */
    public static final String REFUSE_WITHOUT_RETURN  = BASE_URL + "supply/refund/Refuse";
    public static final String REFUND_RETURN_ADDRESS  = BASE_URL + "supply/refund/UpdateReturnAddress";
    public static final String REFUND_REMARK          = BASE_URL + "supply/refund/Remark";

    // Goods-payment wallet
    public static final String LOAN_WALLET_LIST = BASE_URL + "user/wallet/Lists";
}
