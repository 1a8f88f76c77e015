package com.belnofen.gold.model.jsbridge;

/**
 * 网页设置的右上角按钮. The page sends it, but the app reads nothing from it.
 */
public class TopRightButtonBean {

}
