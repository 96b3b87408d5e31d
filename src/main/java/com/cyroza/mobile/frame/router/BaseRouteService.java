package com.cyroza.mobile.frame.router;

/** Base of the services {@link GRouter#navigationService} hands out (one instance per route). */
public abstract class BaseRouteService {
}
