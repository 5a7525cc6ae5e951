/*
 * Keeps a reference to one CoreManager in a final field.
 */
package app.callmanager;

public final class CmReference {
    public final CoreManager cm;

    public CmReference(CoreManager cm) {
        this.cm = cm;
    }

}
