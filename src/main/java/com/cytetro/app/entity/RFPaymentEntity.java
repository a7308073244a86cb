/*
 * Holds a table name and a table id, both as strings.
 */
package com.cytetro.app.entity;

public class RFPaymentEntity {
    public String table_name;
    public String table_id;
}
