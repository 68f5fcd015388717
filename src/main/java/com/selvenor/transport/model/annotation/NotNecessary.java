/*
 * Marks a String field that ARequest.getParams leaves out of the parameters whenever the field
 * holds null.
 */
package com.selvenor.transport.model.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface NotNecessary {
}
