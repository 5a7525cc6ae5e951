/*
 * Abstract subclass of PlatformService that declares no members of its own.
 */
package com.milalia.eptt.android.service;

import com.milalia.eptt.core.platform.PlatformService;

public abstract class ServiceBase extends PlatformService {
}
