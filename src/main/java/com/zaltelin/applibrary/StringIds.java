/*
 * Fixed string resource ids, pinned in res/values/public.xml, for the dialogs and the download
 * screen.
 */
package com.zaltelin.applibrary;

/**
 * The values run one apart, from 2131034112 to 2131034122, in declaration order. The compiler does
 * not tie these literals to the pinned resources, so a value that drifts from public.xml silently
 * names another string, or none at all.
 */
public final class StringIds {
    public static final int chooseLanguageTitle = 2131034112;
    public static final int licenseDialogTitle = 2131034113;
    public static final int licenseDialogMessage = 2131034114;
    public static final int confirmExitLabel = 2131034115;
    public static final int closeLabel = 2131034116;
    public static final int storageDialogTitle = 2131034117;
    public static final int storageDialogMessage = 2131034118;
    public static final int errorDialogTitle = 2131034119;
    public static final int errorDialogMessage = 2131034120;
    public static final int messageDialogTitle = 2131034121;
    public static final int downloaderTitle = 2131034122;
}
