/*
 * Declares a class with no fields or methods.
 */
package com.renleno.org.adapter;

public class FeedAdaoter {
}
