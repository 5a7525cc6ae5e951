/*
 * A zero-argument function whose work is chosen by the integer selector fixed at construction:
 * some selectors return an object held by the activity, others act on the activity's fatal crash
 * report state and return Unit. Selectors 5 and 6 register result launchers, so the call must
 * happen before the activity is started, as the Activity Result API requires.
 */
package app.di.actions

import androidx.activity.result.contract.ActivityResultContracts
import app.core.SendFatalReport
import com.milalia.eptt.android.R
import com.milalia.eptt.android.di.base.BaseActivity
import com.milalia.eptt.jcommon.Debugger

class DispatchingLambda(
    private val target: BaseActivity,
    private val selector: Int,
) : () -> Any {
    override fun invoke(): Any {
        when (this.selector) {
            0    -> return target.eschatFactory
            1    -> {
                val useCase = target.fatalCrashUseCase
                Debugger.i("FCUC", "deleteFatalFileAndDoNotRePrompt promptStatus=false")
                // Selector 1 stores a false prompt status using the use case's own context,
                // whereas selector 2 stores true using the activity; both then delete the fatal
                // file with a different reason text.
                useCase.saveFatalReportPromptStatus(useCase.context, false)
                useCase.deleteFatalFile("User driven -> Never on prompt")
                return Unit
            }

            2    -> {
                target.fatalCrashUseCase.saveFatalReportPromptStatus(target, true)
                target.fatalCrashUseCase.deleteFatalFile("User driven -> NO on prompt")
                return Unit
            }

            3    -> return target.viewModelFactory
            4    -> return target.viewModelFactory
            5    -> return target.registerForActivityResult(
                ActivityResultContracts.RequestMultiplePermissions(), PermissionResultHandler(target, 2) as androidx.activity.result.ActivityResultCallback<Map<String, Boolean>>
            )

            6    -> return target.registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(), PermissionResultHandler(target, 1) as androidx.activity.result.ActivityResultCallback<androidx.activity.result.ActivityResult>
            )


            else -> {
                target.fatalCrashUseCase.setFatalCrashState(
                    SendFatalReport(target.getString(R.string.user_driver_crash))
                )
                target.fatalCrashUseCase.saveFatalReportPromptStatus(target, true)
                return Unit
            }
        }
    }
}
