package com.zaltelin.library;

// The category file of each sign language
public final class RawRes {
	public static final int aslCategories = R.raw.asl_categories;
	public static final int auslanCategories = R.raw.auslan_categories;
	public static final int bslCategories = R.raw.bsl_categories;
	public static final int nzslCategories = R.raw.nzsl_categories;
}
