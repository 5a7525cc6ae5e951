package flows

/**
 * The lifecycle-collected wrapper of a view model's shared flow (kind 1 passes the upstream
 * through): the D-pad activity's name for app.callwidget.FlowWrapper, which PttActivity2 uses for
 * the same init flow.
 */
typealias TransformedFlow = app.callwidget.FlowWrapper
