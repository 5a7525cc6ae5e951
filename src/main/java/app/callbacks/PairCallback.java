package app.callbacks;

/**
 * A callback that receives two values, e.g. a clicked view and its adapter position.
 */
public interface PairCallback extends kotlin.jvm.functions.Function2<Object, Object, Object> {
    @Override
    Object invoke(Object first, Object second);
}
