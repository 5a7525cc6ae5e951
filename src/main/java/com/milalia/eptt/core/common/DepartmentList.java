package com.milalia.eptt.core.common;

/** The departments of the user's customer, by id: group members name theirs by {@code dId}. */
public class DepartmentList {

    public static class Department {
        public int id;
        public String name;
    }

    public Department[] departments = new Department[0];

    public Department getDepartment(int id) {
        if (departments == null) {
            return null;
        }
        for (Department d : departments) {
            if (d != null && d.id == id) {
                return d;
            }
        }
        return null;
    }
}
