package com.milalia.eptt.android.permissions;

/**
 * Where a permission answer came from: the app's own permission screen (UI) or the system's
 * permission dialog or settings page (OS).
 */
public enum PermissionSourceEnum {
    UI,
    OS
}
