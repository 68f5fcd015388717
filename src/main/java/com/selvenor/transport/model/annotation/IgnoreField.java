/*
 * Marks a field that ARequest.getParams leaves out of the request parameters. It is kept at run
 * time so reflection can see it.
 */
package com.selvenor.transport.model.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface IgnoreField {
}
