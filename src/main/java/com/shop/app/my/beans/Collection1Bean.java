/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.shop.app.my.beans;

public class Collection1Bean {
}
