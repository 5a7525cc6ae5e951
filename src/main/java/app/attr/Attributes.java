/*
 * A single shared array of twelve attribute ids, listed in ascending numeric order.
 */
package app.attr;

public abstract class Attributes {
  // Styleable attribute ids.
  public final static int[] attrIds = new int[] {
      16842948,
      16842987,
      16842993,
      2130969125,
      2130969126,
      2130969127,
      2130969128,
      2130969129,
      2130969325,
      2130969660,
      2130969727,
      2130969743,
  };
}
