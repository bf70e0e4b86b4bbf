/*
 * Declares an empty public class with no fields or methods.
 */
package com.welbedex.mobileave.balmer.encash;

public class test {
}
