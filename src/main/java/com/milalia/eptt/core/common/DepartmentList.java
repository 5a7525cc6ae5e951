package com.milalia.eptt.core.common;

/** The departments of the user's customer, by id: group members name theirs by {@code dId}. */
public class DepartmentList {

    public static class Department {
        public int dId;
        public String name;
    }

    public Department[] departments = new Department[0];

    /** Logs the departments. */
    public void dump() {
        if (departments == null) {
            return;
        }
        for (Department d : departments) {
            if (d != null) {
                com.milalia.eptt.core.platform.PlatformLog.debug0(32, "DL: department " + d.dId + "=" + d.name);
            }
        }
    }

    public Department getDepartment(int id) {
        if (departments == null) {
            return null;
        }
        for (Department d : departments) {
            if (d != null && d.dId == id) {
                return d;
            }
        }
        return null;
    }
}
