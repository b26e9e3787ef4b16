/*
 * Declares an empty class with no fields, methods or behavior of its own.
 */
package com.android.fpvis.ui;

public class MapDisplaySupermapActivity {}
