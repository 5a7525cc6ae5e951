/*
 * Defines three shared named constants for call start, floor control and none. Each is built
 * through the BaseTimer constructor with kind 2 and its own name as the value.
 */
package app.callwidget;

import statemachine.BaseTimer;

public final class ControlMode extends BaseTimer {
    public static final ControlMode callStartMode = new ControlMode(2, "CallStartMode");
    public static final ControlMode floorControlMode = new ControlMode(2, "FloorControlMode");
    public static final ControlMode none = new ControlMode(2, "None");

    public ControlMode(int kind, Object value) {
        super(kind, value);
    }
}
