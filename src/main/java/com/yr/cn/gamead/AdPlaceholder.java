/*
 * Declares an empty public class with no fields or methods.
 */
package com.yr.cn.gamead;

public class AdPlaceholder {
}
