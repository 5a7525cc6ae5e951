/*
 * Empty abstract layer over PttActivity2; subclasses inherit its behavior unchanged.
 */
package app.base4;

import com.milalia.eptt.android.PttActivity2;

public abstract class BaseChatActivity extends PttActivity2 {
}
