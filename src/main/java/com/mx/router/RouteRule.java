package com.mx.router;

/** Handles the routes of one URI. */
public interface RouteRule {
    void handleRoute(Pipe pipe);
}
