/*
 * Hook that receives the text to search for.
 */
package com.obvofen.core.home.callback;

public interface SearchCallBack {
	public void performSearch(String textSearch);
}
