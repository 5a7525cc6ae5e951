/*
 * Maps an index fixed at construction to a newly built injector factory tied to a
 * DpadPttActivityInjector scope. get() switches on the index and returns either a
 * FragmentInjectorFactory or a SecondaryFragmentInjectorFactory. Each is built from the scope's
 * appComponent and self fields plus a numeric id chosen per case. Nothing is cached, so every
 * get() call allocates a new factory object.
 */
package app.injection;

/** Creates the fragment injector factory that belongs to the given provider index. */
public final class SwitchingProviderA implements javax.inject.Provider {
  /**
   * Set once. Cases 0 to 28 are explicit, and any other value, negative ones included, falls
   * through to the default branch.
   */
  public final int index;
  /**
   * Only its appComponent and self fields are read, and they are read again on each get().
   */
  public final DpadPttActivityInjector fragmentModule;

  public SwitchingProviderA(DpadPttActivityInjector fragmentModule, int index) {
    this.index = index;
    this.fragmentModule = fragmentModule;
  }

  @Override
  public final Object get() {
    // An id is only meaningful together with its factory class. Index 0 gives
    // FragmentInjectorFactory with 6, while index 9 gives SecondaryFragmentInjectorFactory with 6.
    // Across this switch and SwitchingProviderB, each FragmentInjectorFactory id from 0 to 29 and
    // each SecondaryFragmentInjectorFactory id from 0 to 8 appears exactly once.
    switch (this.index) {
      case 0:
        return new FragmentInjectorFactory(this.fragmentModule.appComponent, this.fragmentModule.self, 6);
      case 1:
        return new FragmentInjectorFactory(this.fragmentModule.appComponent, this.fragmentModule.self, 0);
      case 2:
        return new FragmentInjectorFactory(this.fragmentModule.appComponent, this.fragmentModule.self, 16);
      case 3:
        return new FragmentInjectorFactory(this.fragmentModule.appComponent, this.fragmentModule.self, 1);
      case 4:
        return new FragmentInjectorFactory(this.fragmentModule.appComponent, this.fragmentModule.self, 12);
      case 5:
        return new FragmentInjectorFactory(this.fragmentModule.appComponent, this.fragmentModule.self, 13);
      case 6:
        return new FragmentInjectorFactory(this.fragmentModule.appComponent, this.fragmentModule.self, 14);
      case 7:
        return new FragmentInjectorFactory(this.fragmentModule.appComponent, this.fragmentModule.self, 7);
      case 8:
        return new FragmentInjectorFactory(this.fragmentModule.appComponent, this.fragmentModule.self, 19);
      case 9:
        // This is the first case that yields the secondary factory. The others are indexes 11, 16,
        // 18, 25, 26 and 28, plus the default.
        return new SecondaryFragmentInjectorFactory(this.fragmentModule.appComponent, this.fragmentModule.self, 6);
      case 10:
        return new FragmentInjectorFactory(this.fragmentModule.appComponent, this.fragmentModule.self, 5);
      case 11:
        return new SecondaryFragmentInjectorFactory(this.fragmentModule.appComponent, this.fragmentModule.self, 0);
      case 12:
        return new FragmentInjectorFactory(this.fragmentModule.appComponent, this.fragmentModule.self, 20);
      case 13:
        return new FragmentInjectorFactory(this.fragmentModule.appComponent, this.fragmentModule.self, 17);
      case 14:
        return new FragmentInjectorFactory(this.fragmentModule.appComponent, this.fragmentModule.self, 26);
      case 15:
        return new FragmentInjectorFactory(this.fragmentModule.appComponent, this.fragmentModule.self, 24);
      case 16:
        return new SecondaryFragmentInjectorFactory(this.fragmentModule.appComponent, this.fragmentModule.self, 2);
      case 17:
        return new FragmentInjectorFactory(this.fragmentModule.appComponent, this.fragmentModule.self, 22);
      case 18:
        return new SecondaryFragmentInjectorFactory(this.fragmentModule.appComponent, this.fragmentModule.self, 7);
      case 19:
        return new FragmentInjectorFactory(this.fragmentModule.appComponent, this.fragmentModule.self, 23);
      case 20:
        return new FragmentInjectorFactory(this.fragmentModule.appComponent, this.fragmentModule.self, 18);
      case 21:
        return new FragmentInjectorFactory(this.fragmentModule.appComponent, this.fragmentModule.self, 10);
      case 22:
        return new FragmentInjectorFactory(this.fragmentModule.appComponent, this.fragmentModule.self, 25);
      case 23:
        return new FragmentInjectorFactory(this.fragmentModule.appComponent, this.fragmentModule.self, 21);
      case 24:
        return new FragmentInjectorFactory(this.fragmentModule.appComponent, this.fragmentModule.self, 29);
      case 25:
        return new SecondaryFragmentInjectorFactory(this.fragmentModule.appComponent, this.fragmentModule.self, 8);
      case 26:
        return new SecondaryFragmentInjectorFactory(this.fragmentModule.appComponent, this.fragmentModule.self, 5);
      case 27:
        return new FragmentInjectorFactory(this.fragmentModule.appComponent, this.fragmentModule.self, 28);
      case 28:
        return new SecondaryFragmentInjectorFactory(this.fragmentModule.appComponent, this.fragmentModule.self, 4);
      // Reached by any index outside 0 to 28. For example, both 29 and -1 return
      // SecondaryFragmentInjectorFactory with id 1, so a bad index never throws.
      default:
        return new SecondaryFragmentInjectorFactory(this.fragmentModule.appComponent, this.fragmentModule.self, 1);
    }
  }
}
