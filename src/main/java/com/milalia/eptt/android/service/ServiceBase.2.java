package com.milalia.eptt.android.service;

/**
 * Empty abstract base that declares no members for subclasses.
 */
public abstract class ServiceBase {}
