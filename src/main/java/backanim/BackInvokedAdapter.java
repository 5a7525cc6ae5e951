/*
 * Adapts several callback shapes to the platform OnBackInvokedCallback. kind 0 expects a
 * BackAnimationCallbacks, 1 a Runnable, 2 an a_2 and any other value a B_2. The target has to
 * match its kind, or the cast in onBackInvoked throws ClassCastException.
 */
package backanim;

import android.window.OnBackInvokedCallback;

import V6.a_2;

import q.B_2;

import W6.f_2;

public final class BackInvokedAdapter implements OnBackInvokedCallback
{
    public final int kind;
    public final Object target;

    public BackInvokedAdapter(int kind, Object target)
    {
        this.kind = kind;
        this.target = target;
    }


    public void onBackInvoked()
    {
        int kind = this.kind;
        Object target = this.target;
        switch(kind)
        {
            case 0:
                ((BackAnimationCallbacks)target).invokeBack();
                break;
            case 1:
                ((Runnable)target).run();
                break;
            case 2:
                a_2 function = (a_2)target;
                f_2.f("$onBackInvoked", function);
                function.invoke();
                break;
            default:
                ((B_2)target).E();
        }
    }

}
