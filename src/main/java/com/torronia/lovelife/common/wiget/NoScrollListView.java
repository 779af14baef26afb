/*
 * Declares an empty class with no fields, methods or superclass other than Object.
 */
package com.torronia.lovelife.common.wiget;

public class NoScrollListView {
}
