package callbacks;

import com.milalia.eptt.android.common.AbstractButton;

/**
 * Kind 12: the consumer of a BLE button's characteristic notifications (TaggedCallback subscribes
 * it after service discovery); each notification's bytes go to the button, which decodes its key
 * states (handleData).
 */
public final class TaggedConsumer implements io.reactivex.functions.Consumer {
    public final int kind;
    public final Object target;

    public TaggedConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        ((AbstractButton) target).handleData((byte[]) value);
    }
}
