/*
 * Distinct negative integer ids for the app's fragment pages, passed for example to
 * MainActivity.showPage to choose a page.
 */
package com.evlavan.pet.myinterface;

public interface Category 
{
	public final int mainFragment = -1;
	public final int detailFragment = -2 ;
	public final int LeftFragment = -3;
	public final int baikeFragment = -4;
	public final int settingFragment = -5;
	public final int favFragment = -6;
	public final int taobaoFragment = -7;
	public final int searchFragment = -8;
}
