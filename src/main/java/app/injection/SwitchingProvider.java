/*
 * Holds an integer index fixed at construction and implements AndroidInjector.Factory, but create
 * throws ClassCastException for every index: cases 0 through 16 and the default all end the same
 * way, and the object passed in is never read.
 */
package app.injection;

public final class SwitchingProvider implements dagger.android.AndroidInjector.Factory
{
  public SwitchingProvider(int id)
  {
    this.index = id;
  }
  /**
   * Set once by the constructor; any value below 0 or above 16 falls to the default branch, which
   * ends like the others.
   */
  public final int index;

  @Override
  public final dagger.android.AndroidInjector create(Object instance)
  {
    // No branch returns, so a caller of create always gets the exception and never an injector.
    switch (index) {
      case 0:
        throw new ClassCastException();
      case 1:
        throw new ClassCastException();
      case 2:
        throw new ClassCastException();
      case 3:
        throw new ClassCastException();
      case 4:
        throw new ClassCastException();
      case 5:
        throw new ClassCastException();
      case 6:
        throw new ClassCastException();
      case 7:
        throw new ClassCastException();
      case 8:
        throw new ClassCastException();
      case 9:
        throw new ClassCastException();
      case 10:
        throw new ClassCastException();
      case 11:
        throw new ClassCastException();
      case 12:
        throw new ClassCastException();
      case 13:
        throw new ClassCastException();
      case 14:
        throw new ClassCastException();
      case 15:
        throw new ClassCastException();
      case 16:
        throw new ClassCastException();
      default:
        throw new ClassCastException();
    }
  }
}
