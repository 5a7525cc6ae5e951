/*
 * On each get, supplies a new FragmentMembersInjectorFactory built from the registry's component
 * and self fields plus an injector index chosen by caseIndex. The case numbers map to the indices
 * as a fixed permutation of 0 to 21. Cases 0 to 20 each name one index and the default yields 5,
 * so each index is produced by exactly one branch.
 */
package app.injection;

// Each case builds the factory for one fixed injector index.
public final class SwitchingProvider3 implements javax.inject.Provider {
    /**
     * Chooses the branch in get; 21 or any value outside 0 to 20, including a negative one, falls
     * through to the default and gets index 5 with no error.
     */
    public final int caseIndex;
    /**
     * Read on every get, so the component and self passed to the factory are whatever the registry
     * holds at that moment.
     */
    public final FragmentInjectorRegistry moduleContext;

    public SwitchingProvider3(FragmentInjectorRegistry moduleContext, int caseIndex) {
        this.caseIndex = caseIndex;
        this.moduleContext = moduleContext;
    }

    /**
     * Nothing is cached: two get calls with the same caseIndex return two distinct factory objects
     * with equal arguments. For example, caseIndex 17 gives index 0 and caseIndex 0 gives index
     * 20, so the case number and the index are not interchangeable.
     */
    @Override
    public final Object get() {
        switch (caseIndex) {
            case 0: return new FragmentMembersInjectorFactory(
                    moduleContext.component, moduleContext.self, 20);
            case 1: return new FragmentMembersInjectorFactory(
                    moduleContext.component, moduleContext.self, 6);
            case 2: return new FragmentMembersInjectorFactory(
                    moduleContext.component, moduleContext.self, 1);
            case 3: return new FragmentMembersInjectorFactory(
                    moduleContext.component, moduleContext.self, 8);
            case 4: return new FragmentMembersInjectorFactory(
                    moduleContext.component, moduleContext.self, 4);
            case 5: return new FragmentMembersInjectorFactory(
                    moduleContext.component, moduleContext.self, 12);
            case 6: return new FragmentMembersInjectorFactory(
                    moduleContext.component, moduleContext.self, 21);
            case 7: return new FragmentMembersInjectorFactory(
                    moduleContext.component, moduleContext.self, 18);
            case 8: return new FragmentMembersInjectorFactory(
                    moduleContext.component, moduleContext.self, 11);
            case 9: return new FragmentMembersInjectorFactory(
                    moduleContext.component, moduleContext.self, 17);
            case 10: return new FragmentMembersInjectorFactory(
                    moduleContext.component, moduleContext.self, 3);
            case 11: return new FragmentMembersInjectorFactory(
                    moduleContext.component, moduleContext.self, 14);
            case 12: return new FragmentMembersInjectorFactory(
                    moduleContext.component, moduleContext.self, 16);
            case 13: return new FragmentMembersInjectorFactory(
                    moduleContext.component, moduleContext.self, 10);
            case 14: return new FragmentMembersInjectorFactory(
                    moduleContext.component, moduleContext.self, 19);
            case 15: return new FragmentMembersInjectorFactory(
                    moduleContext.component, moduleContext.self, 13);
            case 16: return new FragmentMembersInjectorFactory(
                    moduleContext.component, moduleContext.self, 2);
            case 17: return new FragmentMembersInjectorFactory(
                    moduleContext.component, moduleContext.self, 0);
            case 18: return new FragmentMembersInjectorFactory(
                    moduleContext.component, moduleContext.self, 9);
            case 19: return new FragmentMembersInjectorFactory(
                    moduleContext.component, moduleContext.self, 7);
            case 20: return new FragmentMembersInjectorFactory(
                    moduleContext.component, moduleContext.self, 15);
            default: return new FragmentMembersInjectorFactory(
                    moduleContext.component, moduleContext.self, 5);
        }
    }
}
