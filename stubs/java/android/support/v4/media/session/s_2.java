// Stand-in for androidx.databinding.ViewDataBinding.IncludedLayouts under the R8-merged name its
// callers use (the data binding runtime is served by no registry). It carries that role: for
// each binding slot that holds included layouts, their layout names, target slots and ids.
// R8 merged other classes into the same name, picked by a trailing kind int; of those, only the
// (Object, Object, Object, kind) form is constructed (app.session.MediaSessionState's empty
// session token): it keeps its three values and its kind.
package android.support.v4.media.session;

public class s_2 {
    public final String[][] layouts;
    public final int[][] indexes;
    public final int[][] layoutIds;
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public s_2(int bindingCount) {
        layouts = new String[bindingCount][];
        indexes = new int[bindingCount][];
        layoutIds = new int[bindingCount][];
        first = null;
        second = null;
        third = null;
        kind = 0;
    }

    public s_2(Object a, Object b, Object c, int kind) {
        layouts = null;
        indexes = null;
        layoutIds = null;
        this.first = a;
        this.second = b;
        this.third = c;
        this.kind = kind;
    }

    /** setIncludes: the layouts included directly under the view in slot {@code index}. */
    public final void E(int index, String[] layouts, int[] indexes, int[] layoutIds) {
        this.layouts[index] = layouts;
        this.indexes[index] = indexes;
        this.layoutIds[index] = layoutIds;
    }
}
