package app.dialog

/**
 * The dialog factory the fragments inject as `dialogFactory` is [DialogHelper] (every Java holder
 * types its `dialogFactory` field as DialogHelper); CreateGroupFragment names it by this name.
 */
typealias DialogFactory = DialogHelper
