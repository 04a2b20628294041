/*
 * Callback that a dialog invokes when its button is pressed.
 */
package com.zalnoren.utilities;

public interface IDialogCallback
{
	public void buttonPress();
}
