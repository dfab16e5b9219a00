/*
 * Opaque ARGB colour ints. The fields are not final, so an assignment changes the colour for every
 * later reader.
 */
package com.dalrinex.base.core;

/**
 * Colours shared by the views.
 */
public class Common {
    public static int colorHighlight = 0xFFB3E5FC;
    public static int colorLightPink = 0xFFFCE4EC;
    public static int colorBlack = 0xFF000000;
}
