/*
 * An empty class with no fields or methods of its own.
 */
package com.shop.app.my.beans;

public class Collection2Bean {
}
