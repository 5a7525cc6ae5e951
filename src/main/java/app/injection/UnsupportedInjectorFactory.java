/*
 * Injector factory whose create never returns. For every index, whether or not it has its own
 * case, create throws ClassCastException without looking at the argument. The switch has 29
 * numbered cases plus a default, and all 30 branches behave the same. Any code that reaches create
 * through this factory gets the exception instead of an injector.
 */
package app.injection;


public final class UnsupportedInjectorFactory implements dagger.android.AndroidInjector.Factory {

    /**
     * Used only to select a switch branch. The thrown exception carries no message, so the index
     * does not appear in the error.
     */
    public final int index;

    public UnsupportedInjectorFactory(int index) {
        this.index = index;
    }

    @Override
    public dagger.android.AndroidInjector create(Object injector) {
        // The argument is neither cast nor checked, so even a null argument leads to the same
        // ClassCastException.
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
            case 17:
                throw new ClassCastException();
            case 18:
                throw new ClassCastException();
            case 19:
                throw new ClassCastException();
            case 20:
                throw new ClassCastException();
            case 21:
                throw new ClassCastException();
            case 22:
                throw new ClassCastException();
            case 23:
                throw new ClassCastException();
            case 24:
                throw new ClassCastException();
            case 25:
                throw new ClassCastException();
            case 26:
                throw new ClassCastException();
            case 27:
                throw new ClassCastException();
            case 28:
                throw new ClassCastException();
            // Indexes outside 0 to 28 land here and throw in the same way.
            default:
                throw new ClassCastException();
        }
    }

}
