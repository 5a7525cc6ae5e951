package dpadcompose

/**
 * Marks the D-pad compose screen (DpadComposeFragment) as a screen of the D-pad compose flow. No
 * member is read through it.
 */
interface AppComponent
