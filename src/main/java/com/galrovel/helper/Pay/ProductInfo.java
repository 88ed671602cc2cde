package com.galrovel.helper.Pay;

/**
 * One entry of the product table: its code, title, description and price in yuan.
 */
public class ProductInfo {
    public String code;
    public String title;
    public String dec;
    public String priceStr;
}
