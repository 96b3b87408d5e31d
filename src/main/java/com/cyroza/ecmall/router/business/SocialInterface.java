package com.cyroza.ecmall.router.business;

import android.app.Application;

/** The social module's start-up service (route "social/init"). */
public interface SocialInterface {
    void init(Application application);
}
