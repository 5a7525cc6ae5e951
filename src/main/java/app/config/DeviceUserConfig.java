/*
 * Value type holding a user name, full name, customer, department and server. Equality and hashing
 * cover all five fields. The constructor passes four of the arguments to
 * Intrinsics.checkNotNullParameter, which throws with the parameter's name when given null.
 * toString fills a StringBuilder and then hands it, the server value and ")" to
 * TextHelpers.appendTwo, returning that call's result.
 */
package app.config;

import kotlin.jvm.internal.Intrinsics;

import app.injection.TextHelpers;

public final class DeviceUserConfig {
    public final String userName;
    public final String fullName;
    public final String customer;
    public final String department;
    public final String server;


    /**
     * fullName is the only argument not passed to Intrinsics.checkNotNullParameter.
     */
    public DeviceUserConfig(String userName, String fullName, String customer, String department, String server) {
        Intrinsics.checkNotNullParameter(userName, "userName");
        Intrinsics.checkNotNullParameter(customer, "customer");
        Intrinsics.checkNotNullParameter(department, "department");
        Intrinsics.checkNotNullParameter(server, "server");
        this.userName = userName;
        this.fullName = fullName;
        this.customer = customer;
        this.department = department;
        this.server = server;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DeviceUserConfig)) return false;

        DeviceUserConfig that = (DeviceUserConfig) o;

        // All five fields take part, in declaration order, each compared by areEqual.
        if (!Intrinsics.areEqual(this.userName, that.userName)) return false;
        if (!Intrinsics.areEqual(this.fullName, that.fullName)) return false;
        if (!Intrinsics.areEqual(this.customer, that.customer)) return false;
        if (!Intrinsics.areEqual(this.department, that.department)) return false;
        if (!Intrinsics.areEqual(this.server, that.server)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the five field hashes in declaration order with multiplier 31, giving
        // (((u*31+f)*31+c)*31+d)*31+s for hashes u, f, c, d and s. With every hash equal to 1, the
        // result is 923521+29791+961+31+1 = 954305.
        int result =  this.userName.hashCode();
        result = 31 * result + this.fullName.hashCode();
        result = 31 * result + this.customer.hashCode();
        result = 31 * result + this.department.hashCode();
        result = 31 * result + this.server.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        // When appendTwo is called, the builder already holds every field except the server, and
        // its return value becomes the method's result.
        return TextHelpers.appendTwo(new StringBuilder()
                .append("DeviceUserConfig(userName=")
                .append(this.userName)
                .append(", fullName=")
                .append(this.fullName)
                .append(", customer=")
                .append(this.customer)
                .append(", department=")
                .append(this.department)
                .append(", server="), this.server, ")");
    }
}
