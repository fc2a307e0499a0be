/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.renleno.org.bean.base;

public class Data {
}
