package retrofit2.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * In-house addition to Retrofit: the parameter is a bean whose public fields are sent as the form fields of a
 * {@link FormUrlEncoded} request (or as query parameters of a GET). Services that use it are created through
 * {@link retrofit2.GObjectRetrofit#create}.
 */
@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface GObject {
}
