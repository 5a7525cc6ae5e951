/*
 * Final subclass of SwipeHelper that declares no members of its own.
 */
package app.view;

import app.widget.SwipeHelper;

public final class PrimaryView extends SwipeHelper
{
}
