/*
 * Image scale percentages; the digits after the underscore are used directly as the percent.
 */
package com.jz.jar.business.enums;

/**
 * 图片按百分比缩放
 */
public enum PictureCompress {
    _30,
    _60
}
