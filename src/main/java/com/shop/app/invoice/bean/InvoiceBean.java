/*
 * Invoice details kept in public fields. The class is Serializable, so the whole bean can be put
 * into an Intent or a Bundle.
 */
package com.shop.app.invoice.bean;

import java.io.Serializable;

public class InvoiceBean implements Serializable {
    public int type;
    public String header;
    public String tax_no;
    public String bank_name;
    public String bank_account;
    public String license_address;
    public String company_phone;
    public String order_no;
}
