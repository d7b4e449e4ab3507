package com.pingan.jkframe.request;

import com.pingan.jkframe.data.DataModel;

import java.io.Serializable;

/**
 * Response.java
 * @Description: Response的标识接口
 */
@DataModel
public interface Response extends Serializable{

}
