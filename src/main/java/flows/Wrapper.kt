package flows

import app.callwidget.FlowWrapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

/**
 * The shared flow behind a plain Flow (FlowWrapper's pass-through kind): every value reaches the
 * collector unchanged, so operators built for Flow (collectLatest, map) read it as any other flow.
 */
@Suppress("UNCHECKED_CAST")
fun <T> SharedFlow<T>.wrapper(): Flow<T> = FlowWrapper(this, 1) as Flow<T>
