/*
 * A second index-to-factory switch over the same DpadPttActivityInjector scope, with explicit
 * cases 0 to 7 and a default. Each get() builds a new factory from the scope's appComponent and
 * self fields. Its ids fill the ones SwitchingProviderA does not use.
 */
package app.injection;

/** Creates the fragment injector factory that belongs to the given provider index. */
public final class SwitchingProviderB implements javax.inject.Provider {
  public final int index;
  public final DpadPttActivityInjector fragmentModule;

  public SwitchingProviderB(DpadPttActivityInjector fragmentModule, int index) {
    this.index = index;
    this.fragmentModule = fragmentModule;
  }

  @Override
  public final Object get() {
    // Only index 0 produces a SecondaryFragmentInjectorFactory. Index 8 or any other unmatched
    // value, such as -1, returns FragmentInjectorFactory with id 2 instead of failing.
    switch (this.index) {
      case 0:
        return new SecondaryFragmentInjectorFactory(this.fragmentModule.appComponent, this.fragmentModule.self, 3);
      case 1:
        return new FragmentInjectorFactory(this.fragmentModule.appComponent, this.fragmentModule.self, 27);
      case 2:
        return new FragmentInjectorFactory(this.fragmentModule.appComponent, this.fragmentModule.self, 4);
      case 3:
        return new FragmentInjectorFactory(this.fragmentModule.appComponent, this.fragmentModule.self, 3);
      case 4:
        return new FragmentInjectorFactory(this.fragmentModule.appComponent, this.fragmentModule.self, 15);
      case 5:
        return new FragmentInjectorFactory(this.fragmentModule.appComponent, this.fragmentModule.self, 11);
      case 6:
        return new FragmentInjectorFactory(this.fragmentModule.appComponent, this.fragmentModule.self, 8);
      case 7:
        return new FragmentInjectorFactory(this.fragmentModule.appComponent, this.fragmentModule.self, 9);
      default:
        return new FragmentInjectorFactory(this.fragmentModule.appComponent, this.fragmentModule.self, 2);
    }
  }
}
