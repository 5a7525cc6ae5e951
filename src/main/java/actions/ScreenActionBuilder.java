package actions;

import kotlin.jvm.functions.Function0;

/**
 * Receiver of an {@code action { }} block: callers set the fields, then the group builder turns
 * them into an {@link Action}. Id and title start at -1 until a ScreenAction fills them in.
 */
public final class ScreenActionBuilder {
    public int id = -1;
    public int title = -1;
    public int icon;
    public int order;
    public Function0 isVisible = new Function0() {
        @Override
        public Object invoke() {
            return Boolean.TRUE;
        }
    };

    public final Action build() {
        return new Action(id, title, icon, order, isVisible);
    }
}
