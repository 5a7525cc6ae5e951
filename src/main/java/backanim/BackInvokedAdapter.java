package backanim;

import kotlin.jvm.internal.Intrinsics;

import android.window.OnBackInvokedCallback;

import kotlin.jvm.functions.Function0;

import q.B_2;


public final class BackInvokedAdapter implements OnBackInvokedCallback
{
    public final int kind;
    public final Object target;

    public BackInvokedAdapter(int kind, Object target)
    {
        this.kind = kind;
        this.target = target;
    }


    /**
     * kind decides how target is cast: 0 BackAnimationCallbacks, 1 Runnable, 2 Function0, any other
     * value B_2. A target of the wrong type throws ClassCastException.
     */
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
                Function0 function = (Function0)target;
                Intrinsics.checkNotNullParameter(function, "$onBackInvoked");
                function.invoke();
                break;
            default:
                ((B_2)target).E();
        }
    }

}
