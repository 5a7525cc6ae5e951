/*
 * Builds and runs a settings screen from a Configuration, organised as groups that hold categories
 * that hold settings, with at most one group opened at a time. onViewCreated sets up either the
 * toolbar and search view or the embedded layout, then calls updatePreferences. updatePreferences
 * gets a ScreenBuilder tree from createPreferenceTree and populateScreen, fills the preference
 * screen and searchIndex, sets visibility and wires change listeners that write into Configuration
 * parameters. openGroup expands or collapses a group, and navigateUp either collapses the open
 * group or leaves the screen. The shared groups set links these steps, and onPause and onResume
 * save and restore the open group's key in shared preferences.
 */
package com.milalia.eptt.android.settings

import app.talnedor.helpers.FragmentNavigator
import android.app.SearchManager
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.edit
import androidx.cursoradapter.widget.CursorAdapter
import androidx.cursoradapter.widget.SimpleCursorAdapter
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.milalia.eptt.android.R
import com.milalia.eptt.android.navigation.ESChatNavigation
import com.milalia.eptt.android.sdklisteners.ESChatEventListener
import com.milalia.eptt.android.viewmodel.SettingsViewModel
import com.milalia.eptt.core.common.Configuration
import com.milalia.eptt.jcommon.Debugger
import app.config2.ConfigManager
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import androidx.core.view.ViewCompat
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlinx.coroutines.launch
import search.SettingsSearchListener
import app.injection.ServiceBinder
import settingsdsl.ScreenBuilder
import dsl.PreferenceGroupScope
import app.settings2.SettingsPreferenceBuilder
import app.settings2.SoundSettingsBuilder
import app.settings2.PreferenceItemFactory
import app.settings2.SettingsFragmentEventBus
import app.tunables.UiTunables
import app.core.CommonUseCase
import app.core.AttemptCounter
import app.core.FatalErrorHandler
import viewutils.hideMiuixScrollbar
import app.telemetry.ViewUtils

private const val TAG = "SF"
/**
 * Shared-preferences key under which onPause stores the key of the open group, so that onResume
 * can reopen it.
 */
private const val OPENED_SETTINGS = "opened_settings"

/**
 * Implements HasAndroidInjector by returning the injected dispatchingAndroidInjector, so child
 * objects can be injected through this fragment.
 */
open class SettingsFragment : PreferenceFragmentCompat(), HasAndroidInjector {

    @Inject
    lateinit var configurationManager: ConfigManager

    @Inject
    lateinit var configurationUpdater: CommonUseCase

    @Inject
    lateinit var uiTunables: UiTunables

    @Inject
    lateinit var settingsStore: FatalErrorHandler

    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var navigation: ESChatNavigation

    @Inject
    lateinit var settingsFragmentEvents: SettingsFragmentEventBus

    @Inject
    lateinit var ninjaCounter: AttemptCounter

    @Inject
    lateinit var eschatEventListener: ESChatEventListener

    override fun androidInjector(): AndroidInjector<Any> = dispatchingAndroidInjector

    /**
     * Groups currently on the screen, refilled by updatePreferences with enabled groups only. It
     * is a HashSet, so when callers use firstOrNull to find an expanded group, the one they get
     * does not follow insertion order.
     */
    @JvmField
    val groups = HashSet<PreferenceGroupScope>()
    /**
     * Maps display text such as "Volume (Audio)" (setting title, then group title) to the owning
     * group and the preference key. It is rebuilt by updatePreferences.
     */
    @JvmField
    val searchIndex = ConcurrentHashMap<String, Pair<PreferenceGroupScope, String?>>()

    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Assigned in onViewCreated before the first updatePreferences call, which writes to it.
     * Calling updatePreferences before that throws UninitializedPropertyAccessException.
     */
    lateinit var emptyStringTip: TextView

    /**
     * The view model is created on first access with the injected factory, so it needs the
     * injection in onAttach to have succeeded.
     */
    private val viewModel by viewModels<SettingsViewModel> { viewModelFactory }

    /**
     * Lazy, so the activity is read on first use in onViewCreated rather than at construction,
     * when no activity is attached yet.
     */
    private val backPressedDispatcher by lazy { activity?.onBackPressedDispatcher }

    /**
     * Starts disabled. onResume enables it and onPause disables it, so the back press is only
     * taken over while the fragment is resumed.
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            navigateUp()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Debugger.i(TAG, "onViewCreated")
        // A posted configuration reaches the observer registered below, which rebuilds the screen
        // again after the direct updatePreferences call.
        var config = viewModel.commonUseCase.configurationManager.getConfiguration()
        if (config != null) {
            viewModel.configLiveData.postValue(config)
        }
        // Without embeddedSettings, the app bar is shown with a toolbar, back navigation and
        // search. With embeddedSettings, it is made invisible instead.
        view.findViewById<AppBarLayout>(R.id.appbar)?.let { appBar ->
            if (!uiTunables.embeddedSettings) {
                ViewUtils.show(appBar)

                view.findViewById<Toolbar>(R.id.tool_bar)?.let { toolbar ->
                    Debugger.i(TAG, "toolbar setup")
                    setHasOptionsMenu(true)
                    toolbar.setNavigationIcon(R.drawable.ic_settings_back)
                    toolbar.setNavigationOnClickListener {
                        navigateUp()
                    }
                    val searchView = toolbar.menu.findItem(R.id.action_search)?.actionView as SearchView

                    Debugger.i(TAG, "search view setup")
                    val autoCompleteTextView = searchView.findViewById<AutoCompleteTextView>(
                        androidx.appcompat.R.id.search_src_text
                    )
                    // A threshold of 1 lets suggestions appear after the first typed character.
                    autoCompleteTextView?.threshold = 1

                    // The adapter starts with no cursor. Each suggestion row shows the cursor's
                    // SUGGEST_COLUMN_TEXT_1 column in suggestion_text.
                    val suggestionsAdapter = SimpleCursorAdapter(
                        searchView.context,
                        R.layout.suggestion_list,
                        null,
                        arrayOf(SearchManager.SUGGEST_COLUMN_TEXT_1),
                        intArrayOf(R.id.suggestion_text),
                        CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER
                    )
                    searchView.suggestionsAdapter = suggestionsAdapter

                    // Two separate listener instances are used: the query one gets the adapter,
                    // and the suggestion-click one gets the toolbar.
                    searchView.setOnQueryTextListener(SettingsSearchListener(searchView, suggestionsAdapter, this))
                    searchView.setOnSuggestionListener(SettingsSearchListener(searchView, toolbar, this))
                }
            } else {
                if (appBar.visibility != View.INVISIBLE) {
                    // INVISIBLE hides the app bar but keeps its layout space, unlike GONE.
                    appBar.visibility = View.INVISIBLE
                }
                val title = view.requireViewById<ConstraintLayout>(R.id.title_ll)
                // The listener returns the insets without consuming or applying them. This
                // replaces the title view's own inset handling, such as system-window padding.
                ViewCompat.setOnApplyWindowInsetsListener(title) { v, windowInsets ->
                    windowInsets
                }
            }
        }

        emptyStringTip = view.requireViewById(R.id.empty_preference_tip)
        // This is the first build of the screen contents. The screen itself is still empty from
        // onCreatePreferences.
        updatePreferences()

        backPressedDispatcher?.addCallback(viewLifecycleOwner, backPressedCallback)

        viewModel.configLiveData.observe(viewLifecycleOwner) {
            updatePreferences()
        }

        lifecycleScope.launch {
            settingsFragmentEvents.events.emit(`SettingsFragmentEvents$Event`.GroupSettingNavigation)
        }
    }

    /**
     * Only an empty screen is created here. Its contents come from updatePreferences. With a null
     * context no screen is set.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        Debugger.i(TAG, "create preference screen")
        context?.let { context ->
            preferenceManager.createPreferenceScreen(context).also {
                preferenceScreen = it
            }
        } ?: run {
            Debugger.w(TAG, "onCreatePreferences: context null")
        }

    }

    override fun onCreateRecyclerView(
        inflater: LayoutInflater,
        parent: ViewGroup,
        savedInstanceState: Bundle?
    ): RecyclerView {
        val view = super.onCreateRecyclerView(inflater, parent, savedInstanceState)
        view.hideMiuixScrollbar()
        return view
    }

    override fun onAttach(context: Context) {
        try {
            // Injection runs before super.onAttach, so fields are set before later callbacks. If
            // it throws, the lateinit fields stay unset and their first use throws.
            AndroidSupportInjection.inject(this)
        } catch (e: Exception) {
            // injection failures are ignored
        }
        super.onAttach(context)
    }

    override fun onPause() {
        super.onPause()
        Debugger.i(TAG, "onPause")
        backPressedCallback.isEnabled = false
        preferenceManager.sharedPreferences?.run {
            // Only one expanded group is saved. A null group preference makes putString store
            // null, which SharedPreferences treats as a removal.
            val opened = groups.firstOrNull { it.expanded }
            if (opened != null) {
                edit {
                    putString(OPENED_SETTINGS, opened.preference?.key)
                }
            } else {
                edit {
                    remove(OPENED_SETTINGS)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        Debugger.i(TAG, "onResume")
        backPressedCallback.isEnabled = true

        preferenceManager.sharedPreferences?.run {
            // The default "" means nothing was saved, and the empty check then skips restoring.
            // The key must match a group already added by updatePreferences in onViewCreated.
            val key = getString(OPENED_SETTINGS, "")
            if (key?.isNotEmpty() == true) {
                val group = groups.find { g -> g.preference?.key.equals(key) }
                if (group != null) {
                    openGroup(group, true)
                }
            }
        }
    }

    /**
     * In embedded mode the configuration comes from the bound service's chat manager, otherwise
     * from configurationManager. It returns null when the service is unbound or no configuration
     * exists, and each call builds a new ScreenBuilder.
     */
    fun createPreferenceTree(): ScreenBuilder? =
        if (uiTunables.embeddedSettings) {
            val config =
                if (ServiceBinder.bound) ServiceBinder.service?.service?.chatManager?.getConfiguration() else null
            config?.let {
                val adder = ScreenBuilder()
                populateScreen(this, config, adder)
                adder
            }
        } else
            configurationManager.getConfiguration()?.let { config ->
                val adder = ScreenBuilder()
                populateScreen(this, config, adder)
                adder
            }

    /**
     * With a group open, this collapses it, recomputes every group header's visibility, and stays
     * on the screen. Otherwise it leaves the settings screen.
     */
    fun navigateUp() {
        Debugger.i(TAG, "navigate up")
        if (groups.any { it.expanded }) {
            groups.firstOrNull { it.expanded }?.let { group ->
                Debugger.i(TAG, "close " + group.preference?.title)
                openGroup(group, false)
            }
            Debugger.i(TAG, "update preferences visibility")
            groups.forEach {
                it.preference?.run {
                    // A header stays hidden if its group is disabled. It is shown if any setting's
                    // value.show is true or, where value is null, its visible flag is true.
                    // Example: one setting with show false and one with null value and visible
                    // true gives a shown header.
                    var visible = it.enabled

                    if (visible) {
                        // A group without any shown preference stays hidden
                        val groupPreferences = it.categories.flatMapTo(ArrayList()) { category -> category.settings.map { it.second } }

                        if (groupPreferences.isNotEmpty()) {
                            visible = groupPreferences.any { preference -> preference.value?.show ?: preference.visible }
                        } else {
                            visible = false
                        }
                    }

                    isVisible = visible
                }
            }
            return
        }

        if (uiTunables.embeddedSettings) {
            if (uiTunables.embeddedSettings) {
                Debugger.i(TAG, "navigateUp: navigate to default")
                val screen = navigation.currentScreen
                // The default view is added to the back stack unless the current screen is a tab.
                // A null current screen therefore gives addToBackStack = true.
                navigation.navigateToDefaultView(addToBackStack = !(screen != null && screen.isTab))
            }
        } else {
            Debugger.i(TAG, "navigateUp: pop fragment and nav back")
            val hostActivity = activity
            if (hostActivity != null) {
                FragmentNavigator.popFragmentAndNavBack(hostActivity, false, true)
            } else {
                Debugger.w(TAG, "popFragmentAndNavBack skip")
            }
        }
    }

    /**
     * Sets each setting of group c visible only when b and its visible flag are both true. A
     * category is visible when b is true and any of its settings is visible. The group's header
     * follows whether any setting is visible, whatever b is. When expanding, every group header,
     * including c's, is then hidden. When collapsing, other headers are left as they are, and
     * navigateUp recomputes them.
     */
    fun openGroup(c: PreferenceGroupScope, b: Boolean) {
        c.expanded = b
        // update visibility
        val prefs = c.categories.flatMapTo(ArrayList()) { category -> category.settings.map { it.second } }
        prefs.forEach { preference ->
            preference.preference?.run {
                isVisible = b && preference.visible
            }
        }
        c.categories.forEach { category ->
            category.category?.run {
                isVisible = b && category.settings.map { it.second }.any { preference -> preference.visible }
            }
        }
        c.preference?.run { isVisible = prefs.any() && prefs.any { it.visible } }
        if (c.expanded) {
            groups.forEach { group -> group.preference?.isVisible = false }
        }

        lifecycleScope.launch {
            settingsFragmentEvents.events.emit(`SettingsFragmentEvents$Event`.GroupSettingNavigation)
        }
    }

    fun updatePreferences() {
        Debugger.i(TAG, "update preferences ${createPreferenceTree() != null}")
        // With no tree (no configuration or unbound service) the existing screen is left
        // untouched. Otherwise everything is removed and rebuilt.
        createPreferenceTree()?.let { tree ->
            preferenceManager.preferenceScreen.removeAll()
            searchIndex.clear()

            Debugger.i(TAG, "add preferences")
            groups.clear()
            searchIndex.clear()
            // Disabled groups are neither added to the screen nor tracked in groups.
            for (c in tree.groups.filter { it.enabled }) {
                groups.add(c)
                c.preference?.let {
                    Debugger.v(TAG, "add group " + it.title)
                    preferenceManager.preferenceScreen.addPreference(it)
                }
                for (cat in c.categories) {
                    cat.category?.let {
                        Debugger.v(TAG, "add category " + it.title)
                        preferenceManager.preferenceScreen.addPreference(it)
                    }
                    for (pre in cat.settings.map { it.second }) {
                        pre.preference?.let { preference ->
                            Debugger.v(TAG, "add preference " + preference.title)
                            try {
                                // A ClassCastException skips adding only this preference. It is
                                // still indexed and configured below.
                                preferenceManager.preferenceScreen.addPreference(preference)
                            } catch (e: ClassCastException) {
                                Debugger.w(TAG, "Preference not added", e)
                            }
                            // Example: title "Volume" in group "Audio" gives "Volume (Audio)". A
                            // null title or group title is written as "null" in the key.
                            val searchKey =
                                preference.title?.toString() + " (" + c.preference?.title + ")"
                            if (pre.value?.show == true) {
                                // Only settings whose value.show is true are searchable. A
                                // repeated key keeps the last setting added.
                                searchIndex[searchKey] = Pair(c, preference.key)
                            }
                        }
                    }
                }
            }

            val all = groups.flatMapTo(ArrayList()) { group ->
                group.categories.flatMapTo(ArrayList()) { category ->
                    category.settings.map { it.second }
                }
            }
            // Every setting backed by a Configuration value has any stored shared-preferences
            // entry under its key removed, with a synchronous commit, before the screen is shown.
            for (item in all.filter { it.preference != null && it.value != null }) {
                item.preference?.run {
                    if (preferenceManager.sharedPreferences?.contains(key) == true) {
                        preferenceManager.sharedPreferences?.run {
                            edit(commit = true) {
                                remove(key)
                            }
                        }
                    }
                }
            }
            // Only non-empty summaries are copied, so an empty one leaves the preference's current
            // summary in place.
            all.filter { it.summary.isNotEmpty() }
                .forEach {
                    it.preference?.run {
                        summary = it.summary
                    }
                }

            Debugger.i(TAG, "update preference visibility")
            // A setting is shown only when its group is expanded and its visible flag is set. A
            // category is shown when one of its settings ended up visible.
            for (c in groups) {
                c.categories.forEach { cat ->
                    for (pre in cat.settings.map { it.second }) {
                        pre.preference?.run {
                            isVisible = c.expanded && pre.visible
                        }
                    }
                    cat.category?.run {
                        isVisible = cat.settings.map { it.second }.any { c.expanded && cat.settings.map { it.second }.isNotEmpty() && it.preference?.isVisible == true }
                    }
                }
                c.preference?.run {
                    // A group header needs the group enabled and at least one setting with visible
                    // set, independent of expansion.
                    isVisible = c.enabled &&
                            c.categories.flatMapTo(ArrayList()) { it.settings.map { s -> s.second } }.run {
                                any() &&
                                        any { b -> b.visible }
                            }
                }
            }
            val anyVisible = groups.any { it.preference?.isVisible == true }
            Debugger.i(TAG, "showEmptySettingsTip ${!anyVisible}")
            // The tip appears when no group header is visible. An empty tree, for example, gives
            // anyVisible false and shows the tip.
            emptyStringTip.visibility = if (anyVisible) View.GONE else View.VISIBLE
            // Change listeners copy the new widget value into the Configuration parameter's use
            // field. Settings whose value is neither Boolean nor Int parameter get no listener.
            groups.flatMapTo(ArrayList()) { g -> g.categories }
                .flatMapTo(ArrayList()) { c -> c.settings.map { it.second } }.forEach { pre ->
                    if (pre.value is Configuration.BooleanParameter)
                        pre.preference?.run {
                            // Returning true accepts the change so the preference keeps it. The
                            // cast expects a two-state preference supplying a Boolean.
                            onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
                                (pre.value as Configuration.BooleanParameter).use =
                                    newValue as Boolean
                                true
                            }
                        }
                    else if (pre.value is Configuration.IntParameter)
                        pre.preference?.run {
                            // A list preference gives its entry value as a string: for example, 5 is
                            // stored as "5".
                            onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
                                (pre.value as Configuration.IntParameter).use =
                                    newValue.toString().toInt()
                                // toInt throws NumberFormatException for a non-integer entry value
                                // such as "5.0".
                                true
                            }
                        }
                }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Debugger.i(TAG, "onDestroyView")
        // Runs on every view teardown, including configuration changes, while the fragment-scoped
        // view model itself survives them.
        viewModel.setConfig()
    }

    /**
     * Each event from eventFlow calls navigateUp, so with a group open the first event collapses
     * it and the next one leaves. Collection ends when the fragment's lifecycleScope is cancelled,
     * and each call starts another collector.
     */
    fun setupForQuitTest() {
        lifecycleScope.launch {
            eschatEventListener.eventFlow.collect {
                navigateUp()
            }
        }
    }

    companion object {
        @JvmStatic
        fun populateScreen(fragment: SettingsFragment, cfg: Configuration, adder: ScreenBuilder) {
            // A group click expands that group through openGroup.
            adder.onGroupClick = { group -> fragment.openGroup(group, true) }
            fragment.context?.let { context ->
                adder.add(SettingsPreferenceBuilder(context, cfg, fragment, 0))
                adder.add(SoundSettingsBuilder(context, cfg, 0))
                adder.add(SettingsPreferenceBuilder(fragment, context, cfg))
                adder.add(SettingsPreferenceBuilder(context, fragment, cfg, 2))
                adder.add(PreferenceItemFactory(context, fragment, 0))
            } ?: run {
                // With no context the builder stays empty, but createPreferenceTree still returns
                // it, so updatePreferences clears the screen and shows the empty tip.
                Debugger.w(TAG, "context null")
            }
        }
    }

}
