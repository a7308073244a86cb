package common.app.base.pojo;

/**
 * Base of the request beans whose fields are sent as the parameters of a request
 * (RequestFactory.requestFromBean turns the fields into the signed parameter map).
 */
public class BaseBean {
}
