/*
 * Fixed layout resource ids; mainMenuLayout is passed to setContentView for the main menu.
 */
package com.zaltelin.applibrary;

public final class LayoutIds {
    public static final int secondaryLayout = 2130903046;
    public static final int mainMenuLayout = 2130903043;
}
