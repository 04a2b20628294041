/*
 * ArrayList subclass with no added behaviour, used here as the list type for parsed entities.
 */
package com.zalnoren.utilities;

import java.util.ArrayList;

public class ListArray<T> extends ArrayList<T>
{
	private static final long serialVersionUID = 1L;
}
