/*
 * Builds a BaseApi proxy from the inherited apiFactory at construction and keeps no reference to
 * it.
 */
package app.user.model;

import app.http.request.RequestFactory;
import app.user.api2.BaseApi;

public class ApiModel extends RequestFactory {

    public ApiModel(){
        BaseApi baseApi= apiFactory.create(BaseApi.class);
    }


}
