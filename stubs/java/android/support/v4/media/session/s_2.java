// Stand-in for androidx.databinding.ViewDataBinding.IncludedLayouts under the R8-merged name its
// callers use (the data binding runtime is served by no registry). It carries only that role:
// for each binding slot that holds included layouts, their layout names, target slots and ids.
package android.support.v4.media.session;

public class s_2 {
    public final String[][] layouts;
    public final int[][] indexes;
    public final int[][] layoutIds;

    public s_2(int bindingCount) {
        layouts = new String[bindingCount][];
        indexes = new int[bindingCount][];
        layoutIds = new int[bindingCount][];
    }

    /** setIncludes: the layouts included directly under the view in slot {@code index}. */
    public final void E(int index, String[] layouts, int[] indexes, int[] layoutIds) {
        this.layouts[index] = layouts;
        this.indexes[index] = indexes;
        this.layoutIds[index] = layoutIds;
    }
}
