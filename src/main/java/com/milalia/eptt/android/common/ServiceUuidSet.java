/*
 * HashSet typed to UUIDs, used to hold a button's characteristic UUIDs.
 */
package com.milalia.eptt.android.common;

import java.util.HashSet;
import java.util.UUID;

public class ServiceUuidSet extends HashSet<UUID> {
}
