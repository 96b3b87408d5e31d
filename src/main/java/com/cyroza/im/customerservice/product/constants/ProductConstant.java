/*
 * Page size that the list presenters put on their paged requests.
 */
package com.cyroza.im.customerservice.product.constants;

public class ProductConstant {
    public static int defaultPageSize = 20;
}
