/*
 * Supplies one of three views from the ESChatWidget's hosting activity binding, chosen by kind:
 * the title TextView for 0, the subtitle TextView for 1, and the widget fragment container for any
 * other value. The binding is read on every invoke, so the result follows whichever activity is
 * attached at that moment. hostingActivity has to be set before invoke, because every branch
 * throws when it is null rather than returning null.
 */
package app.touch;

import android.widget.TextView;

import androidx.fragment.app.FragmentContainerView;

import V6.a_2;

import com.milalia.eptt.android.PttActivity2;
import com.milalia.eptt.android.eschatwidget.ESChatWidget;

import W6.f_2;

public final class WidgetViewProvider implements a_2
{

    public final ESChatWidget widget;
    public final int kind;

    public WidgetViewProvider(ESChatWidget widget, int kind)
    {
        this.kind = kind;
        this.widget = widget;
    }

    public final Object invoke()
    {
        PttActivity2 hostingActivity;
        Object object;
        ESChatWidget widget = this.widget;
        switch(this.kind)
        {
            case 0:
                hostingActivity = widget.hostingActivity;
                if(hostingActivity != null)
                {
                    TextView title = hostingActivity.getBinding().tvWidgetTitle;
                    // Each f_2.e call receives the same name as the binding field it is paired
                    // with, so the name and the field should change together.
                    f_2.e("tvWidgetTitle", title);
                    object = title;
                }
                else
                {
                    // The branch cannot complete normally: if the f_2.k call returns, throw null
                    // raises a NullPointerException, so object is always assigned when the switch
                    // exits.
                    f_2.k("hostingActivity");
                    throw null;
                }
                break;
            case 1:
                hostingActivity = widget.hostingActivity;
                if(hostingActivity != null)
                {
                    TextView subtitle = hostingActivity.getBinding().tvWidgetSubtitle;
                    f_2.e("tvWidgetSubtitle", subtitle);
                    object = subtitle;
                }
                else
                {
                    f_2.k("hostingActivity");
                    throw null;
                }
                break;
            default:
                hostingActivity = widget.hostingActivity;
                if(hostingActivity != null)
                {
                    FragmentContainerView container = hostingActivity.getBinding().eschatWidgetFragmentContainer;
                    f_2.e("eschatWidgetFragmentContainer", container);
                    object = container;
                }
                else
                {
                    f_2.k("hostingActivity");
                    throw null;
                }
                break;
        }
        return object;
    }
}
