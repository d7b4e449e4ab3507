/*
 * Field annotation kept at runtime so reflection can read it; its single string value defaults to
 * empty.
 */
package com.pingan.jkframe.api;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface FieldAlias {

    public String value() default "";
}
