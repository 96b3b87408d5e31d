package com.cyroza.im.customerservice.product.bean;

public class MaterialOrderedResponse {
}
