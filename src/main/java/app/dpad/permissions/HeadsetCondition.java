/*
 * A Function0 predicate over the headset configuration, where invoke() returns a Boolean chosen by
 * kind. Kinds 0 to 3 all require headset type 4. They then check, in order, that the chat
 * manager's BLE button manager is scanning, that it is not, that the controller's ready flag is
 * set, or that it is clear. Any other kind accepts headset type 3 or 4.
 */
package app.dpad.permissions;

import app.callbacks.Function0;

public final class HeadsetCondition implements Function0 {
    public final int kind;
    public final HeadsetMonitor controller;

    public HeadsetCondition(HeadsetMonitor headsetMonitor, int kind) {
        this.kind = kind;
        this.controller = headsetMonitor;
    }

    @Override // app.callbacks.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // getClass() only dereferences controller, so a null controller throws here even
                // though the static checks never read it.
                this.controller.getClass();
                return Boolean.valueOf(HeadsetMonitor.isHeadsetType4() && HeadsetMonitor.isAudioOutputActive());
            case 1:
                this.controller.getClass();
                return Boolean.valueOf(HeadsetMonitor.isHeadsetType4() && !HeadsetMonitor.isAudioOutputActive());
            case 2:
                HeadsetMonitor headsetMonitor = this.controller;
                headsetMonitor.getClass();
                return Boolean.valueOf(HeadsetMonitor.isHeadsetType4() && headsetMonitor.ready);
            case 3:
                HeadsetMonitor headsetMonitor2 = this.controller;
                headsetMonitor2.getClass();
                return Boolean.valueOf(HeadsetMonitor.isHeadsetType4() && !headsetMonitor2.ready);
            default:
                this.controller.getClass();
                Integer headsetType = HeadsetMonitor.getHeadsetType();
                return Boolean.valueOf((headsetType != null && headsetType.intValue() == 3) || HeadsetMonitor.isHeadsetType4());
        }
    }
}
