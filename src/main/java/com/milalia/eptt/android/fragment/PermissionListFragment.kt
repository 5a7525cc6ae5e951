/*
 * Shows a settings screen that lists permission states in sections. The list is rebuilt from
 * PermissionStateEnum on every resume, and also whenever a permission result or a session state
 * event arrives while the view is started. onCreateView inflates the binding that onViewCreated
 * then wires up: the toolbar, optional menu-driven back navigation, the RecyclerView with its
 * adapter, and a shared icon cache. refreshPermissionList builds a sorted list, inserts three
 * header rows and applies the difference to the adapter's own item list through DiffUtil. The back
 * callback, the toolbar navigation icon and the home menu item each call navigateBack, which
 * subclasses may override.
 */
package com.milalia.eptt.android.fragment

import app.talnedor.helpers.FragmentNavigator
import androidx.appcompat.content.res.AppCompatResources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.SimpleItemAnimator
import com.milalia.eptt.android.R
import com.milalia.eptt.android.di.base.ESChatDaggerFragment
import com.milalia.eptt.android.domain.PermissionQueueUseCase
import app.core.PermissionResult
import com.milalia.eptt.android.permissions.PermissionIdEnum
import com.milalia.eptt.android.permissions.PermissionScopeEnum
import com.milalia.eptt.android.permissions.PermissionStateEnum
import app.events2.SessionStateEvent
import com.milalia.eptt.android.sdklisteners.ESChatEventListener
import com.milalia.eptt.android.util.view.LinearLayoutManagerWithSmoothScroller
import com.milalia.eptt.jcommon.Debugger
import app.binding.ToolbarListBinding
import app.channellist.adapter.PermissionListAdapter
import javax.inject.Inject
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import app.util4.AppUtils.Companion.addLinearItemDecoration
import app.permission.PermissionController
import app.permission.PermissionItemData
import app.dialog.DialogHelper as SettingsProvider
import app.diff.MultiTypeDiffCallback
import app.tunables.UiTunables

open class PermissionListFragment : ESChatDaggerFragment()
{
    @Inject
    lateinit var uiTunables: UiTunables

    @Inject
    lateinit var settingsProvider: SettingsProvider

    @Inject
    lateinit var permissionQueueUseCase: PermissionQueueUseCase

    @Inject
    lateinit var permissionFactory: PermissionController

    @Inject
    lateinit var eschatEventListener: ESChatEventListener

    /**
     * Assigned in onCreateView, so it must not be read before the view is created.
     */
    lateinit var binding: ToolbarListBinding
    /**
     * Assigned in onViewCreated. refreshPermissionList reads it, so calling that method earlier
     * throws UninitializedPropertyAccessException. onResume always runs after onViewCreated, so
     * the call there is fine.
     */
    private lateinit var listAdapter: PermissionListAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        val activity = getActivity()

        // Without an activity, the toolbar keeps its default title and has no navigation listener.
        if (activity != null) {
            (activity as? AppCompatActivity)?.setSupportActionBar(binding.toolbar)

            binding.toolbar.title = getString(R.string.settings_action)

            (activity as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)

            binding.toolbar.setNavigationOnClickListener { v -> navigateBack() }
        } else {
            Debugger.w(TAG, "configureToolBar skip activity null")
        }

        // The home item is only routed to navigateBack when one of these navigation tunables is
        // enabled.
        if (uiTunables.useMenuNavigation || uiTunables.useKeypadNavigation) {
            // menu provider is removed automatically when the view lifecycle is destroyed
            getActivity()?.addMenuProvider(object : MenuProvider
            {
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater)
                {
                }

                override fun onMenuItemSelected(menuItem: MenuItem): Boolean
                {
                    if (menuItem.itemId == android.R.id.home) {
                        navigateBack()
                        return true
                    }
                    return false
                }
            }, viewLifecycleOwner)
        }

        binding.permissionList.apply {

            // The adapter calls openSettings through this callback.
            listAdapter = PermissionListAdapter { openSettings() }

            layoutManager = LinearLayoutManagerWithSmoothScroller(context)

            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

            addLinearItemDecoration(this)

            adapter = listAdapter

            requestFocus()
        }

        // the second set of keys reuses the drawables of the first set
        context?.let { contxt ->
            PermissionListAdapter.iconCache[R.drawable.ic_check_circle] = AppCompatResources.getDrawable(contxt, R.drawable.ic_check_circle)
            // iconCache lives on the adapter's companion, so every adapter instance shares these
            // entries. A later fragment overwrites them with drawables from its own context.
            PermissionListAdapter.iconCache[R.drawable.ic_error_black_24dp] = AppCompatResources.getDrawable(contxt, R.drawable.ic_error_black_24dp)
            PermissionListAdapter.iconCache[R.drawable.ic_warning_black_24dp] = AppCompatResources.getDrawable(contxt, R.drawable.ic_warning_black_24dp)

            PermissionListAdapter.iconCache[R.drawable.ic_check_circle_24dp] = AppCompatResources.getDrawable(contxt, R.drawable.ic_check_circle)
            PermissionListAdapter.iconCache[R.drawable.ic_error_24dp] = AppCompatResources.getDrawable(contxt, R.drawable.ic_error_black_24dp)
            PermissionListAdapter.iconCache[R.drawable.ic_warning_24dp] = AppCompatResources.getDrawable(contxt, R.drawable.ic_warning_black_24dp)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Both collectors are cancelled when the view drops below STARTED and relaunched when
            // it returns. Events emitted in between are not seen, but the refresh in onResume
            // covers that gap.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {

                launch {
                    PermissionStateEnum.getListenerEventFlow()
                        .filterIsInstance<PermissionResult>()
                        .collect {
                            refreshPermissionList()
                        }
                }

                launch {
                    eschatEventListener.eventFlow
                        .filterIsInstance<SessionStateEvent>()
                        .collect {
                            refreshPermissionList()
                        }
                }

            }
        }
    }

    open fun navigateBack()
    {
        val activity = getActivity()

        if (activity != null) {
            FragmentNavigator.popFragmentAndNavBack(activity, false, true)
        } else {
            Debugger.w(TAG, "back abort")
        }
    }

    fun refreshPermissionList()
    {
        val context = getContext() ?: return

        val permScope = PermissionScopeEnum.ANY
        val permissionStates = PermissionIdEnum.values()
            .filter { PermissionStateEnum.isInScope(it, permScope) }
            .map { PermissionStateEnum.createPermissionState(context, it) }

        val items = ArrayList(permissionStates)
        // The sort is stable and orders by the scope enum's declaration order, so entries keep
        // their PermissionIdEnum order within each scope.
        items.sortWith(compareBy<PermissionItemData> { it.permissionId.scope })

        // locate where the section headers go: before the first provisioned entry
        // and before the first contextual entry that follows it
        var section = 0
        var provisionedHeaderIndex = 0
        var contextualHeaderIndex = 0
        for ((index, item) in items.withIndex()) {
            if (section == 0 && item.permissionId.scope == PermissionScopeEnum.PROVISIONED) {
                section++
                provisionedHeaderIndex = index + 1
            } else if (section == 1 && item.permissionId.scope == PermissionScopeEnum.CONTEXTUAL) {
                contextualHeaderIndex = index + 2
                break
            }
        }

        // section header rows
        items.add(0, PermissionItemData(PermissionIdEnum.POST_NOTIFICATIONS, true, false, -1))
        items.add(provisionedHeaderIndex, PermissionItemData(PermissionIdEnum.POST_NOTIFICATIONS, true, false, -2))
        items.add(contextualHeaderIndex, PermissionItemData(PermissionIdEnum.POST_NOTIFICATIONS, true, false, -3))

        val list = items.toList()
        val currentItems = listAdapter.items
        // The diff must be computed while the adapter's list still holds the old rows. The updates
        // are dispatched only after the list holds the new rows, so the adapter's notifications
        // match its contents.
        val diffResult = DiffUtil.calculateDiff(MultiTypeDiffCallback(currentItems, list, 1))
        // The list is cleared in place rather than replaced, because the adapter keeps reading
        // this same list object.
        currentItems.removeAll(currentItems.toSet())
        currentItems.addAll(list)
        diffResult.dispatchUpdatesTo(listAdapter)
    }

    fun openSettings()
    {
        if (context != null) {
            // The null context check only decides whether to log. The controller receives null,
            // not this context.
            permissionFactory.showAppSettings(null)
        } else {
            Debugger.w(TAG, "showSettings skip")
        }
    }

    companion object
    {
        private const val TAG = "PLF"
    }

    final override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        Debugger.i(TAG, "onCreate ${activity}")
        val dispatcher = getActivity()?.onBackPressedDispatcher

        if (dispatcher != null) {
            // Because the callback is registered with this fragment as its lifecycle owner, it
            // only intercepts back presses while the fragment is started. It is removed when the
            // fragment is destroyed.
            dispatcher.addCallback(this, onBackPressedCallback)
        } else {
            Debugger.w(TAG, "onBackPressedDispatcher.addCallback skip")
        }
    }

    /**
     * This is a property initializer, so it runs at construction, before onCreate uses it. It is
     * created enabled, so every back press reaches navigateBack while it is registered.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true)
    {
        override fun handleOnBackPressed()
        {
            navigateBack()
        }
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        // The inflated view is not attached here, because the fragment manager adds the returned
        // root to the container.
        binding = ToolbarListBinding.inflate(inflater, container, false)

        return binding.root
    }

    final override fun onDestroy()
    {
        Debugger.i(TAG, "onDestroy")
        super.onDestroy()
    }

    override fun onDestroyView()
    {
        // The field still references this binding afterwards. It is replaced on the next
        // onCreateView.
        binding.unbind()
        super.onDestroyView()
    }

    override fun onResume()
    {
        super.onResume()

        // This refresh picks up changes made while the fragment was in the background, such as
        // those made after openSettings leaves the app.
        refreshPermissionList()
    }
}
