/*
 * The two brands; callers pass a constant's name() wherever a brand string is stored or queried.
 */
package com.jz.jar.media.enums;

public enum BrandEnum {
    playabc,
    tomato
}
