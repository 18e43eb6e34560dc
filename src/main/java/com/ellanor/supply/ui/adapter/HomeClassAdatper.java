/*
 * Declares an empty public class with no fields or methods.
 */
package com.ellanor.supply.ui.adapter;

public class HomeClassAdatper {
}
