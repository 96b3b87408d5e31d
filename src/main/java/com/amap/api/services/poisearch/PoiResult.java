package com.amap.api.services.poisearch;

public class PoiResult {
}
