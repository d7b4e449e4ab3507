package com.pingan.jkframe.resource;

/**
 * ResourceId.java
 * @Description: 资源文件的定义都基于此接口文件
 */
public interface ResourceId {
    
    /**
     * 返回资源的名称
     * 
     * @return String
     */
    String getName();

    /**
     * 返回资源的类型
     * 
     * @return ResourceType
     */
    ResourceType getType();
    
}
