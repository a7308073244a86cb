package common.app.base.fragment.mall.model;

public class NavBean {
}
