/*
 * Fixed view ids, pinned in res/values/public.xml: the main menu's logo and buttons, and the
 * download screen's progress bar and message.
 */
package com.zaltelin.applibrary;

public final class ViewIds {
    public static final int logo = 2130968576;
    public static final int browseButton = 2130968577;
    public static final int quizButton = 2130968578;
    public static final int aboutButton = 2130968579;
    public static final int downloadProgress = 2130968580;
    public static final int downloadMessage = 2130968581;
}
