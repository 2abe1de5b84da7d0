/*
 * Callbacks from Httpdownloader: onFinish receives the saved path; onFail signals failure.
 */
package com.evlavan.pet.util;

public interface DownloadListener 
{
	 void onFail();
	 void onFinish(String file);
	 

}
