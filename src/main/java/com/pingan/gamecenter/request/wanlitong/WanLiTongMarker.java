/*
 * Empty interface that declares no methods or constants.
 */
package com.pingan.gamecenter.request.wanlitong;

public interface WanLiTongMarker {
}
