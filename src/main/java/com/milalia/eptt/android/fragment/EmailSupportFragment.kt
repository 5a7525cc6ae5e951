/*
 * Presents a support-message form with an email field (emailAdr), a second text field (emailInput)
 * and a phone field, and sends their combined text through the view model. When the view is
 * created it fills the phone field from the SIM if phone-state permission is held, or requests
 * that permission otherwise. It also restores the saved email from default preferences, attaches
 * watchers and focus listeners, and focuses the first empty field. updateEmailIcon switches the
 * avatar between two check drawables and click listeners, and emailIconShown records which state
 * is applied. A back press and a finished send both pop the back stack, through a NavController in
 * multi-screen mode and through FragmentNavigator otherwise.
 */
package com.milalia.eptt.android.fragment

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.drawable.TransitionDrawable
import android.os.Build
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.telephony.TelephonyManager
import android.util.Patterns
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import com.google.android.gms.common.AccountPicker
import app.channels.ViewInsetsUtils
import com.milalia.eptt.android.R
import com.milalia.eptt.android.di.base.BaseFragment
import com.milalia.eptt.android.domain.PermissionQueueUseCase
import com.milalia.eptt.android.navigation.ESChatNavigation
import com.milalia.eptt.android.permissions.PermissionIdEnum
import com.milalia.eptt.android.permissions.PermissionScopeEnum
import com.milalia.eptt.android.permissions.PermissionStateUiEnum
import com.milalia.eptt.android.util.ext.FragmentExtKt.collectPermissionResult
import com.milalia.eptt.android.viewmodel.EmailSupportFragmentViewModel
import com.milalia.eptt.jcommon.Debugger
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as PickContactContract
import app.binding.EditorBaseBinding
import app.dpad.ActionDispatcher
import app.talnedor.helpers.FragmentNavigator
import androidx.activity.result.ActivityResultLauncher as ResultLauncher
import androidx.appcompat.content.res.AppCompatResources
import permission.PermissionHelper
import app.util4.AppUtils
import app.injection.ServiceBinder
import app.chat.task.ChatDispatchTask
import toolbar.ToolbarActivity
import app.ui.EmailClickListener
import ui.EmailClickShowErrorsListener
import app.ui.EmailFocusListener
import app.ui.EmailTextWatcher
import app.ui.InsetsPaddingApplier
import app.viewstate.EmailSupportViewState

open class EmailSupportFragment : BaseFragment(EmailSupportViewState.INSTANCE) {

    /**
     * Assigned in onCreateView, so any member that reads it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: EditorBaseBinding
    lateinit var navigation: ESChatNavigation

    /**
     * Holds the avatar state last applied, so updateEmailIcon changes the avatar only when the
     * combined validity result flips.
     */
    private var emailIconShown = false

    private val viewModel: EmailSupportFragmentViewModel by viewModels { viewModelFactory }

    @JvmField var contactsPermissionState: PermissionStateUiEnum = PermissionStateUiEnum.IDLE
    /**
     * Registered at construction, as registerForActivityResult requires before the fragment
     * reaches CREATED. The returned result is only logged.
     */
    private val contactsPickerLauncher: ResultLauncher<Intent> =
        registerForActivityResult(PickContactContract()) { resultAccountNameEmail ->
            Debugger.w("ESF", "update resultAccountNameEmail=$resultAccountNameEmail")
        }

    /**
     * Enabled from the start and added in onCreate with this fragment as lifecycle owner, so it
     * replaces default back handling only while the fragment is at least started.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            Debugger.i("ESF", "handleOnBackPressed triggered ${toString()}")
            // In multi-screen mode the parent controller is popped here, while sendSupportMessage
            // pops navigation.getNavController() instead.
            if (uiTunables.isMultiScreen) {
                val parentNavController = navigation.getParentNavController()
                Debugger.i("ESF", "handleOnBackPressed onBackPress $parentNavController")
                parentNavController.popBackStack()
            } else {
                val activity = activity
                if (activity != null) {
                    FragmentNavigator.popFragmentAndNavBack(activity, false, true)
                } else {
                    Debugger.w("ESF", "handleOnBackPressed skip")
                }
            }
        }
    }

    val isEmailValid: Boolean
        get() {
            val fullName = binding.emailAdr.text.toString().trim()
            return fullName.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(fullName).matches()
        }

    /**
     * Reads emailInput. Any non-blank text counts.
     */
    // Java readers call hasPhoneNumber(), not the default getHasPhoneNumber().
    @get:JvmName("hasPhoneNumber")
    val hasPhoneNumber: Boolean
        get() {
            // Whitespace-only input trims to "" and gives false.
            val phoneNumber = binding.emailInput.text.toString().trim()
            return phoneNumber.isNotEmpty()
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val activity = activity
        if (activity != null) {
            TransitionDrawable(arrayOf(
                AppCompatResources.getDrawable(activity, R.drawable.svg_check_primary),
                AppCompatResources.getDrawable(activity, R.drawable.svg_check_accent),
                )
            )
            TransitionDrawable(arrayOf(
                AppCompatResources.getDrawable(activity, R.drawable.svg_check_accent),
                AppCompatResources.getDrawable(activity, R.drawable.svg_check_primary),
                )
            )
        } else {
            Debugger.w("ESF", "initTransitionDrawables skip activity null")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Debugger.i("ESF", "onCreate this=$this")
        super.onCreate(savedInstanceState)
        // With no activity, no back callback is registered, and back presses fall through to
        // whatever else handles them.
        val dispatcher = activity?.onBackPressedDispatcher
        if (dispatcher != null) {
            dispatcher.addCallback(this, backPressedCallback)
        } else {
            Debugger.w("ESF", "onCreate activity null skipping")
        }
    }


    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        // Removes every item already in the menu, so this screen shows an empty options menu.
        menu.clear()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = EditorBaseBinding.inflate(inflater, container, false)

        return binding.root
    }


    override fun onDestroy() {
        Debugger.i("ESF", "onDestroy this=$this")
        super.onDestroy()
    }

    override fun onDestroyView() {
        Debugger.i("ESF", "onDestroyView this=$this")
        binding.unbind()
        // Once unregistered, a later launch on this launcher throws IllegalStateException, which
        // launchAccountPicker catches and logs.
        contactsPickerLauncher.unregister()
        super.onDestroyView()
    }

    override fun onPause() {
        Debugger.i("ESF", "onPause this=$this")
        super.onPause()
    }

    /**
     * The safe cast lets a host that is not a ToolbarActivity still get the title and navigation
     * listener on binding.toolbar, just without setToolbar.
     */
    open fun configureToolbar() {
        val activity = activity
        if (activity != null) {
            val toolbarActivity = activity as? ToolbarActivity
            toolbarActivity?.setToolbar(binding.toolbar)

            val menuTitle = getString(R.string.email_support)
            binding.toolbar.title = menuTitle
            toolbarActivity?.getActionBarHelper()?.setTitleVisible(true)

            binding.toolbar.setNavigationOnClickListener(EmailClickListener(this, 1))
        } else {
            Debugger.w("ESF", "configureToolBar skip activity null")
        }
    }

    override fun onResume() {
        Debugger.i("ESF", "onResume requestTag=${permissionQueueUseCase.lastRequest} contactsPermissionState=$contactsPermissionState this=$this")
        super.onResume()
        // Returning from the contacts prompt, the current allowed state is read directly with
        // getPermissionItem and passed on.
        if (contactsPermissionState == PermissionStateUiEnum.ASKED) {
            val context = context
            if (context != null) {
                permissionQueueUseCase
                val item = PermissionQueueUseCase.getPermissionItem(context, PermissionIdEnum.CONTACTS)
                processContactsPermissionResult(item.allowed)
            }
        }
        // lastRequest is read and then cleared, so each request tag is acted on only once. This
        // runs after the ASKED check, so that check sees the state from before this resume.
        val useCase = permissionQueueUseCase
        val lastRequest = useCase.lastRequest
        useCase.lastRequest = null
        if (lastRequest == "email_support") {
            contactsPermissionState = PermissionStateUiEnum.RESPONSE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ViewInsetsUtils.applyPaddingListener(binding.root, InsetsPaddingApplier())

        val listener = EmailClickListener(this, 0)

        binding.avatar.apply {
            setOnClickListener(listener)
            tag = R.drawable.svg_check_primary
        }

        // Subscribes this fragment to permission results, dispatched through ActionDispatcher with
        // this fragment.
        collectPermissionResult(this, ActionDispatcher(4, this))

        val context = context
        if (context != null) {
            val hasPermissions: Boolean
            // Below API 30 only READ_PHONE_STATE is checked. From API 30 on, every entry of
            // PHONE_STATE_PERMISSIONS must be granted, meaning the denied list is empty.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                hasPermissions = PermissionHelper.checkPermission(context, "android.permission.READ_PHONE_STATE")
            } else {
                val denied = PermissionHelper.filterDeniedPermissions(context, PermissionHelper.PHONE_STATE_PERMISSIONS)
                hasPermissions = denied.isEmpty()
            }
            if (hasPermissions) {
                fillPhoneNumberFromSim()
            } else {
                // The phone field is not filled on this path. It is filled only when
                // fillPhoneNumberFromSim runs.
                requestPermission(PermissionIdEnum.PHONE, PermissionScopeEnum.PROVISIONED)
            }
        } else {
            Debugger.w("ESF", "fillPhoneNumberFieldOnPermission context null")
        }

        configureToolbar()
        val activity = activity
        if (activity != null) {
            // The key is the package name followed by "emailAddress". A missing entry yields "",
            // leaving the field blank.
            val key = context?.packageName + "emailAddress"
            val prefs = AppUtils.getDefaultPreferences(activity)
            val name = prefs.getString(key, "")
            binding.emailAdr.setText(name)
        } else {
            Debugger.w("ESF", "fillEmailFormFieldFromPrefs skip")
        }

        // Formats the phone number in place as the user types.
        val formattingTextWatcher = PhoneNumberFormattingTextWatcher()
        binding.phoneInput.addTextChangedListener(formattingTextWatcher)

        binding.emailAdr.addTextChangedListener(EmailTextWatcher(this, 0))
        binding.emailInput.addTextChangedListener(EmailTextWatcher(this, 1))

        // Runs after the saved email is set, so the choice of field reflects the restored value.
        focusEmptyField()

        binding.emailAdr.onFocusChangeListener = EmailFocusListener(this, 0)
        binding.emailAdr.addTextChangedListener(EmailTextWatcher(this, 2))

    }

    /**
     * A blank email (after trimming) sends focus to emailAdr, otherwise to phoneInput. In each
     * case a ChatDispatchTask for the focused view is posted 100 ms later.
     */
    fun focusEmptyField() {
        val name = binding.emailAdr.text.toString().trim()

        if (name.isEmpty()) {
            binding.emailAdr.requestFocus()
            binding.emailAdr.postDelayed(ChatDispatchTask(this, 5, binding.emailAdr), 100)
        } else {
            binding.phoneInput.requestFocus()
            binding.phoneInput.postDelayed(ChatDispatchTask(this, 5, binding.phoneInput), 100)
        }
    }

    fun processContactsPermissionResult(granted: Boolean) {
        Debugger.w("ESF", "processContactsPermissionResult allowed=$granted contactsPermissionState=$contactsPermissionState")
        // Set to RESPONSE whether or not permission was granted. Only a grant opens the account
        // picker.
        contactsPermissionState = PermissionStateUiEnum.RESPONSE
        if (granted) {
            launchAccountPicker()
        }
    }

    fun launchAccountPicker() {
        try {

            // The chooser is shown even when just one account exists. ActivityNotFoundException
            // covers a device with no handler, and IllegalStateException covers a launcher that
            // can no longer launch.
            val focusState = AccountPicker.AccountChooserOptions.Builder()
            focusState.setAlwaysShowAccountPicker(true)
            val intent = AccountPicker.newChooseAccountIntent(focusState.build())
            contactsPickerLauncher.launch(intent)
        } catch (notFoundException: ActivityNotFoundException) {
            Debugger.e("ESF", "open account picker failed ", notFoundException)
        } catch (illegalStateException: IllegalStateException) {
            Debugger.e("ESF", "open account picker failed ", illegalStateException)
        }

    }

    fun fillPhoneNumberFromSim() {
        val context = context
        val tm = context?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        var phoneNumber: String? = null
        try {
            // Without permission line1Number throws SecurityException, and it may also return
            // null. In both cases any existing text in the phone field is left as is.
            phoneNumber = tm.line1Number
        } catch (securityException: SecurityException) {
            // without permission the field is left empty
        }

        if (phoneNumber != null) {
            binding.phoneInput.setText(phoneNumber)
        }
    }

    fun sendSupportMessage() {
        Debugger.w("ESF", "sendSupportMessage")
        // The "sending" toast appears before the message is built and handed to the view model.
        showToast(R.string.sending)

        val fullName = binding.emailInput.text.toString().trim()
        var phoneNumber = binding.phoneInput.text.toString().trim()
        // A blank phone field is sent as the R.string.unknown text rather than as an empty value.
        if (phoneNumber.isEmpty()) {
            phoneNumber = getString(R.string.unknown)
        }
        val name = binding.emailAdr.text?.toString()?.trim()

        // other account addresses known to the service, without the entered one
        var secondaryEmails: String? = null
        if (name != null) {
            // chatManager is read only while ServiceBinder.bound is true. Otherwise no secondary
            // addresses are added.
            val profile = if (ServiceBinder.bound) ServiceBinder.service?.service?.chatManager else null
            val emailAddresses = profile?.emailAddresses()
            if (emailAddresses != null) {
                for (address in emailAddresses) {
                    if (address != null && name != address) {
                        // Builds a comma-separated list with no leading comma. For entered "a@x"
                        // and addresses ["a@x", "b@y", null, "c@z"], the result is "b@y,c@z".
                        secondaryEmails = (if (secondaryEmails == null) "" else "$secondaryEmails,") + address
                    }
                }
            }
        }
        // With no other addresses, the entered email is used alone, without a SecondaryEmail line.
        val email = if (secondaryEmails != null) "$name\nSecondaryEmail: $secondaryEmails" else name

        // The body has the form "<emailInput text>\nPhoneNumber: <phone>\nEmail: <email>\n", where
        // email may carry a "\nSecondaryEmail: ..." suffix.
        viewModel.emailSupport(
            "$fullName\nPhoneNumber: $phoneNumber\nEmail: $email\n",
        )

        // Mirrors backPressedCallback's single-screen path. The multi-screen branch pops this
        // fragment's own controller rather than the parent's.
        if (!uiTunables.isMultiScreen) {
            val activity = activity
            if (activity != null) {
                FragmentNavigator.popFragmentAndNavBack(activity, false, true)
            } else {
                Debugger.w("ESF", "sendSupportMessage skip")
            }
        } else {
            val navController = navigation.getNavController()
            navController.popBackStack()
        }
    }

    fun updateEmailIcon() {
        val fullNameVisible = isEmailValid
        val phoneNumberVisible = hasPhoneNumber
        // Both checks must hold: a valid emailAdr and non-blank emailInput.
        val testVal = (fullNameVisible && phoneNumberVisible)

        // A new focus listener is attached to the avatar on every call, whichever branch runs.
        binding.avatar.onFocusChangeListener =
                EmailFocusListener(this, 1)

        // Switches to the accent drawable, makes the avatar focusable and installs click listener
        // 2, and the tag mirrors the drawable shown.
        if (testVal && !emailIconShown) {
            emailIconShown = true
            binding.avatar.apply {
                tag = R.drawable.svg_check_accent
                setImageResource(R.drawable.svg_check_accent)
                setFocusable(true)
                setOnClickListener(EmailClickListener(this@EmailSupportFragment, 2))
            }
        } else if (!testVal && emailIconShown) {
            emailIconShown = false
            binding.avatar.apply {
                setFocusable(false)
                tag = R.drawable.svg_check_primary
                setImageResource(R.drawable.svg_check_primary)
                // The two flags are captured when the avatar switches back. Further calls while
                // the state stays invalid skip both branches and leave this listener as it is.
                setOnClickListener(EmailClickShowErrorsListener(this@EmailSupportFragment, fullNameVisible, phoneNumberVisible))
            }

        }
    }

    /**
     * Checks the both-missing case first, then each single case. When both flags are true, no
     * toast is shown.
     */
    fun showMissingFieldsError(fullNameVisible: Boolean, phoneNumberVisible: Boolean) {
        if (!fullNameVisible && !phoneNumberVisible) {
            showToast(R.string.email_and_phone_visable)
        } else if (!fullNameVisible) {
            showToast(R.string.name_visable)
        } else if (!phoneNumberVisible) {
            showToast(R.string.email_visable)
        }
    }

}
