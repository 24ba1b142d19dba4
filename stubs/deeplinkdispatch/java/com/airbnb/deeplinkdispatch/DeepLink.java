// Stand-in for the deep-link dispatch library (the runtime on Maven Central has other constructors than the
// app's registry and delegate call): the annotation that lists the URI templates an activity opens.
package com.airbnb.deeplinkdispatch;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * URI templates such as {@code "https://host/orders/{orderDetails}"}: a {@code {name}} segment matches one
 * segment and is handed on as the string extra {@code name}; a {@code *} segment matches the rest.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DeepLink {
    String[] value();
}
