/*
 * Five constant int arrays of attribute ids that are read by position. The value 16843173 opens
 * both the first and the fifth array.
 */
package res.attrs;

public abstract class AttrIds {
    /**
     * Reordering the entries in any array changes which id a given index returns.
     */
    public static final int[] attrIdsFirst = {16843173, 16843551, 16844359, 2130968629, 2130969310};
    public static final int[] attrIdsSecond = {2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175};
    public static final int[] attrIdsThird = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969167, 2130969176, 2130969177,
            2130969178, 2130969972};
    public static final int[] attrIdsFourth = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
            16844048, 16844049, 16844050, 16844051};
    public static final int[] attrIdsFifth = {16843173, 16844052};
}
