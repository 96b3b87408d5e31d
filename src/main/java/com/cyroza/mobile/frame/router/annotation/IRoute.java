package com.cyroza.mobile.frame.router.annotation;

import com.cyroza.mobile.frame.router.RequestMethod;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The route URI and request method of a service method. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface IRoute {
    String uri();

    RequestMethod method() default RequestMethod.Get;
}
