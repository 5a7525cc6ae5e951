package usecase

import android.content.Context
import app.injection.ServiceBinder
import com.milalia.eptt.android.domain.UseCaseRunner
import com.milalia.eptt.jcommon.Debugger

/**
 * Brings the service's published states up to date when the activity comes back to a bound,
 * registered service (PttActivity2.handleRegisteredState and onResume): the service states are
 * read again and listeners hear of any change. Without a bound manager there is nothing to refresh.
 */
class RefreshStateUseCase(private val context: Context) : UseCaseRunner.UseCase {

    override suspend fun execute() {
        val manager = if (ServiceBinder.bound) ServiceBinder.service?.service?.chatManager else null
        Debugger.i("RSUC", "refreshState context=${context.packageName} manager=${manager != null}")
        manager?.updateServiceStatesIfNeeded(false)
    }
}
