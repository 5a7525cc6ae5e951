/*
 * Shows a splash screen with the app version text and an optional progress indicator while
 * following the init state held by the activity-scoped InitViewModel. When the view is created it
 * fills the layout binding, reads the "showProgress" argument and observes the view model's state
 * for the view's lifetime. When the view is torn down, those observers are removed before the
 * binding is handled. On each resume it marks the splash state as the current view state and, if
 * initialization has already reached REGISTERED, asks the view model to show the main screen.
 */
package com.milalia.eptt.android.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.milalia.eptt.android.di.base.ESChatDaggerFragment
import com.milalia.eptt.android.util.ext.FragmentExtKt.getAppVersionName
import com.milalia.eptt.android.viewState.ViewState
import com.milalia.eptt.android.viewmodel.InitViewModel
import com.milalia.eptt.android.viewmodel.InitViewModelInitStateState
import com.milalia.eptt.jcommon.Debugger
import app.binding.ProgressBaseBinding
import app.callwidget.InitStateHolder
import javax.inject.Inject
import app.di.actions.ViewStateProvider
import app.core.CommonUseCase
import app.viewstate.SplashViewState
import app.viewstate.ViewStateController

class SplashFragment : ESChatDaggerFragment(), ViewStateProvider {

    @Inject
    lateinit var appViewState: ViewStateController

    @Inject
    lateinit var commonUseCase: CommonUseCase

    override fun getViewState(): ViewState = SplashViewState.INSTANCE

    /**
     * Scoped to the host activity, so the same init state is shared beyond this fragment's
     * instance.
     */
    val viewModel: InitViewModel by activityViewModels { viewModelFactory }

    lateinit var binding: ProgressBaseBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = ProgressBaseBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.mMessage.text = getAppVersionName(this)
        // A missing bundle or missing key both yield true, so progress shows unless a caller
        // passes false.
        val showProgress = arguments?.getBoolean("showProgress", true) ?: true
        binding.progress.isVisible = showProgress
        binding.progressBar.isVisible = showProgress
        // Bound to viewLifecycleOwner so updates stop once the view is destroyed, even if the
        // fragment instance lives on.
        viewModel.state.observe(viewLifecycleOwner, Observer { handleStateChange(it) })
    }

    override fun onDestroyView() {
        viewModel.state.removeObservers(viewLifecycleOwner)
        binding.S()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        val registered = CommonUseCase.isRegistered()
        Debugger.i(
            TAG,
            "onResume registered=${registered},initState=${viewModel.state.value?.state?.name}",
        )

        appViewState.changeViewState(SplashViewState.INSTANCE)
        // A null state skips the check entirely; only REGISTERED navigates, and every other state
        // leaves the splash in place.
        viewModel.state.value?.state?.let {
            when (it) {
                InitViewModelInitStateState.REGISTERED,
                -> {
                    Debugger.i(TAG, "onResume showMain")
                    viewModel.showMain()
                }

                else -> return@let
            }
        }
    }

    private fun handleStateChange(state: InitStateHolder?) {
    }

    companion object {
        const val TAG = "SPF"
    }
}
