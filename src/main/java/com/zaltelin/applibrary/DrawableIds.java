/*
 * Fixed drawable resource ids, pinned in res/values/public.xml; the logos are set on the main
 * menu and languageDialogIcon on the choose-language dialog.
 */
package com.zaltelin.applibrary;

public final class DrawableIds {
    public static final int aslLogo = 2130837504;
    public static final int auslanLogo = 2130837505;
    public static final int bslLogo = 2130837506;
    public static final int fixedLogo = 2130837507;
    public static final int languageDialogIcon = 2130837508;
    public static final int nzslLogo = 2130837509;
}
