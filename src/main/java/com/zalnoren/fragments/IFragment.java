/*
 * Methods a fragment exposes for its title, root check, search filtering and back presses.
 */
package com.zalnoren.fragments;

public interface IFragment
{
	public String getTitle();
	public boolean isRoot();
	public void filter(String s);
	public String getSearchToken();
	public void isBackPress(boolean isBackPress);
}
