/*
 * Holds needToRef, a global flag that any code can read or write; it starts as false.
 */
package com.ralvaro.imageeditor.appUtils;

public class Constant  {
    public static boolean needToRef = false;
}
