package modules;

/**
 * The device module of the application graph. The application builds one when it starts
 * (DeviceModule(15, false)) and hands it to AppComponent, which keeps it and passes it, with the
 * platform info, to the binding that makes the DpadDevice.
 */
public final class DeviceModule {

    /** The first constructor argument, kept as given. */
    public final int kind;

    /** The second constructor argument, kept as given. */
    public final boolean flag;

    public DeviceModule(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }
}
