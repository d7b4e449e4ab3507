package com.pingan.jkframe.data;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * DataModel.java
 * @Description: 标记数据模型类型的注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DataModel {
	/**
	 * 返回关联的类
	 * 
	 * @return 关联的类，默认为Null.class
	 */
	Class<?> value() default Null.class;
}
