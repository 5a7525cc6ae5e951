/*
 * Supplies injector factories by number. get builds a new FragmentInjectorFactoryAlt from the held
 * TabFragmentInjector2's appComponent, fragmentComponent and self fields. The caseIndex fixed at
 * construction picks the variant number passed along, and every call creates a new object.
 */
package app.injection;

import javax.inject.Provider;

public final class ObjectProvider<T> implements Provider<T> {
    public final int caseIndex;
    public final TabFragmentInjector2 module;

     public ObjectProvider(TabFragmentInjector2 module, int caseIndex) {
       this.caseIndex = caseIndex;
       this.module = module;
     }

     /**
      * The cast is unchecked, so a T that FragmentInjectorFactoryAlt does not fit fails only where
      * the caller uses the result, not here.
      */
     @SuppressWarnings("unchecked")
    @Override
    public T get() {
         // each id builds the factory with its own variant number
         switch (caseIndex) {
           // Ids map to variants out of order: id 0 gives 1, 1 gives 0, 2 gives 5, 3 gives 6, 4
           // gives 3 and 5 gives 2.
           case 0: {
             return (T) new FragmentInjectorFactoryAlt(module.appComponent, module.fragmentComponent, module.self, 1);
           }

           case 1: {
             return (T) new FragmentInjectorFactoryAlt(module.appComponent, module.fragmentComponent, module.self, 0);
           }

           case 2: {
             return (T) new FragmentInjectorFactoryAlt(module.appComponent, module.fragmentComponent, module.self, 5);
           }

           case 3: {
             return (T) new FragmentInjectorFactoryAlt(module.appComponent, module.fragmentComponent, module.self, 6);
           }

           case 4: {
             return (T) new FragmentInjectorFactoryAlt(module.appComponent, module.fragmentComponent, module.self, 3);
           }

           case 5: {
             return (T) new FragmentInjectorFactoryAlt(module.appComponent, module.fragmentComponent, module.self, 2);
           }

           // Any other id, including negative ones and 6 and up, lands here and gets variant 4, so
           // no id is rejected.
           default: {
             return (T) new FragmentInjectorFactoryAlt(module.appComponent, module.fragmentComponent, module.self, 4);
           }
         }
       }
   }
