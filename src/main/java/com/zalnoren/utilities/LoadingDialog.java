/*
 * Progress dialog whose show factory displays an indeterminate dialog with a title and message
 * that the user cannot cancel; callers must dismiss the returned dialog themselves.
 */
package com.zalnoren.utilities;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog extends ProgressDialog
{
	public LoadingDialog(Context context)
	{
		super(context);
	}

	public static LoadingDialog show(Context context, CharSequence title, CharSequence message)
	{
		LoadingDialog dialog = new LoadingDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setIndeterminate(true);
		dialog.setCancelable(false);
		dialog.show();
		return dialog;
	}
}
