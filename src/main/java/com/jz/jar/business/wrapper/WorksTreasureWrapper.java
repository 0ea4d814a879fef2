/*
 * Empty placeholder type with no fields or methods.
 */
package com.jz.jar.business.wrapper;

public class WorksTreasureWrapper {
}
