package com.cyroza.im.business.collection.util;

public class AddCollectionRequestBuilder {
}
