/*
 * Names the TitleBarItem subclass that a factory produces.
 */
package com.pingan.jkframe.view.titlebar;

public interface ItemViewFactory {

    public Class<? extends TitleBarItem> getItemView();

}
