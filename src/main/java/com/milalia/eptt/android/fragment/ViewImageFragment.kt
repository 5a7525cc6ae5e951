/*
 * Shows a Base64-encoded image in a zoomable view and lets the user save it to the gallery or
 * share it. The image arrives through callViewModel's stateEvent and is kept as text in
 * encodedImage. loadBitmap decodes and resizes it again each time it is needed: for display, for
 * saving and for sharing. Saving and sharing both need write-storage permission. The saveRequested
 * flag marks a pending save, so that a later permission grant lets onPermissionResult run
 * saveImage again. Tapping the image toggles a full-screen state that hides the toolbar.
 */
package com.milalia.eptt.android.fragment

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.alexvasilkov.gestures.views.GestureImageView
import com.bumptech.glide.c_2
import com.bumptech.glide.d_2
import com.milalia.eptt.android.R
import com.milalia.eptt.android.di.base.BaseFragment
import com.milalia.eptt.android.messaging.ImageScaler
import com.milalia.eptt.android.permissions.PermissionIdEnum
import com.milalia.eptt.android.permissions.PermissionScopeEnum
import com.milalia.eptt.android.util.ext.FragmentExtKt.collectPermissionResult
import com.milalia.eptt.jcommon.Debugger

import app.binding.GestureImageBinding
import app.messaging.state.DateFormatter
import app.injection.ServiceBinder as ServiceState
import app.callwidget.MessageViewModel
import ui.setVisible
import app.viewstate.ViewImageViewState

import javax.inject.Inject

import kotlinx.coroutines.launch

class ViewImageFragment :
    BaseFragment(ViewImageViewState.INSTANCE), View.OnClickListener {
    /**
     * Holds the URL-safe Base64 text of the image last delivered by stateEvent. It is null before
     * any delivery and after onDestroyView, and in both cases loadBitmap returns null.
     */
    @JvmField var encodedImage: String? = null
    private lateinit var binding: GestureImageBinding
    private lateinit var toolBarTitle: TextView
    lateinit var imageView: GestureImageView
    /**
     * Set by saveImage and cleared by the share action. A permission grant starts a save only
     * while this is true, so a grant that follows a share request saves nothing.
     */
    @JvmField var saveRequested = false
    /**
     * Starts false, so the first tap on the image hides the toolbar.
     */
    private var fullScreen = false

    private val viewModel: MessageViewModel by viewModels { viewModelFactory }

    @Inject
    lateinit var imageUtil: ImageScaler

    // Reports the result of storing the image to the gallery
    private val saveCallback: (Boolean) -> Unit = { saved ->
        if (!saved) {
            // Only a failed save is reported here; on success nothing is shown beyond the banner
            // that saveImage has already shown.
            showBanner(
                message = getString(R.string.toast_save_image_fail)
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is not attached to the container here because the fragment manager adds the
        // returned root itself.
        binding = GestureImageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The options menu is enabled only if isUiReady is true at the moment the view is created.
        setHasOptionsMenu(isUiReady())

        toolBarTitle = binding.titleView
        imageView = binding.gestureImage
        imageView.setOnClickListener(this)

        // When orientationManager reports no toolbar, the whole app bar is hidden and the
        // activity's action bar is not replaced. The menu is still inflated in
        // onCreateOptionsMenu.
        if (orientationManager.isToolbarVisible()) {
            (activity as AppCompatActivity).also {
                it.setSupportActionBar(binding.toolbar)
                it.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            }
            toolBarTitle.text = getString(R.string.view_image_title)
            binding.titleView.text = getString(R.string.view_image_title)
            binding.toolbar.setNavigationOnClickListener {
                handleBackPressed()
            }
        } else {
            binding.appBarLayout.visibility = View.GONE
        }

        // Only the allowed flag of each permission result is passed on, so the retry logic cannot
        // tell which permission the result was for.
        collectPermissionResult(this) { result -> onPermissionResult((result as app.core.PermissionResult).data.allowed) }

        // Because the observer is tied to viewLifecycleOwner, deliveries stop when the view is
        // destroyed. Each delivery replaces the displayed image.
        callViewModel.stateEvent.observe(viewLifecycleOwner, ::onStateEvent)
    }

    // Retries saving once the storage permission was granted for a save request
    private fun onPermissionResult(granted: Boolean) {
        // A denial, or a grant without a pending save, does nothing.
        if (granted && saveRequested) {
            saveImage()
        }
    }

    // Shows the received encoded image
    private fun onStateEvent(image: String?) {
        // The field is set first because loadBitmap reads it. A null image therefore clears the
        // view.
        encodedImage = image
        imageView.setImageBitmap(loadBitmap())
    }

    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater
    ) {
        if (orientationManager.isToolbarVisible()) {
            // Before this fragment's menu is inflated, items already in the menu are removed, but
            // only in the toolbar layout.
            menu.clear()
        }
        inflater.inflate(R.menu.menu_view_image, menu)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.gesture_image -> {
                // Each tap flips the state. The first tap hides the toolbar and passes false to
                // c_2.E with the activity window, and the next tap reverses both. If no activity
                // is attached, only the toolbar and the flag change.
                fullScreen = if (!fullScreen) {
                    binding.toolbar.setVisible(false)
                    activity?.let { c_2.E(it.window, false) }
                    true
                } else {
                    binding.toolbar.setVisible(true)
                    activity?.let { c_2.E(it.window, true) }
                    false
                }
            }
        }
    }

    override fun onDestroyView() {
        Debugger.w(TAG, "onDestroyView called in $this")
        // Clearing the field releases the encoded text; any later loadBitmap call yields null.
        encodedImage = null
        super.removeBaseObservers()
        callViewModel.stateEvent.removeObserver(::onStateEvent)
        binding.unbind()
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_save -> {
                saveImage()
            }

            R.id.action_share -> {
                // This clears any pending save so that a permission grant triggered by sharing
                // does not start a save.
                saveRequested = false
                // Without permission the share simply stops; it is not retried after a grant, so
                // the user has to choose share again.
                if (!requestPermission(
                        PermissionIdEnum.WRITE_EXTERNAL_STORAGE,
                        PermissionScopeEnum.CONTEXTUAL
                    )
                ) {
                    Debugger.w(TAG, "shareImage write storage perm is needed")
                } else {
                    // If no bitmap can be produced, the share silently does nothing.
                    loadBitmap()?.also {
                        showBanner(
                            message = getString(R.string.sharing_image)
                        )
                        // The image is first written to the gallery, and the returned URI is what
                        // gets shared. A null URI shows the share-failure banner, and saveCallback
                        // also reports the failed save.
                        DateFormatter.saveImageToGallery(requireContext(), it, saveCallback)
                            ?.also { imageUri ->
                                fun getUsername(): String {
                                    return viewModel.commonUseCase.configurationManager.getConfiguration()?.username
                                        ?: getString(R.string.unknown)
                                }

                                fun getSystemUnitId(): String {
                                    // The unit id is read only while the service is bound;
                                    // otherwise, or when it is missing, the unknown string is
                                    // used.
                                    // The unit id is the user id the core registers with.
                                    val systemUnitId = if (ServiceState.bound) {
                                        ServiceState.service?.service?.chatManager?.core?.registrationModule?.configuration?.userId?.toString()
                                    } else {
                                        null
                                    }
                                    return systemUnitId ?: getString(R.string.unknown)
                                }

                                // The intent is an ACTION_SEND of PNG type.
                                // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the
                                // content URI. The subject is the formatted app-name text plus,
                                // for example, " from user1@42", where either part falls back to
                                // the unknown string.
                                Intent().apply {
                                    action = Intent.ACTION_SEND
                                    type = "image/png"
                                    putExtra(Intent.EXTRA_STREAM, imageUri)
                                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                    putExtra(
                                        Intent.EXTRA_SUBJECT,
                                        String.format(
                                            getString(R.string.share_image_subject),
                                            getString(R.string.app_name)
                                        ) + " from ${getUsername()}@${getSystemUnitId()}"
                                    )
                                    putExtra(
                                        Intent.EXTRA_TEXT,
                                        String.format(
                                            getString(R.string.share_image_body),
                                            getString(R.string.app_name)
                                        )
                                    )
                                }.also { intent ->
                                    try {
                                        // resolveActivity checks that some app can handle the
                                        // intent before the chooser is shown. When none can, or
                                        // when starting it throws, the failure is only logged and
                                        // no banner appears.
                                        if (intent.resolveActivity(requireContext().packageManager) != null) {
                                            startActivity(
                                                Intent.createChooser(
                                                    intent,
                                                    getString(R.string.share_image_choooser)
                                                )
                                            )
                                        } else {
                                            Debugger.w(TAG, "Fail buildShareImageIntent: no app")
                                        }
                                    } catch (e: Exception) {
                                        Debugger.w(TAG, "Fail buildShareImageIntent: $e")
                                    }
                                }
                            } ?: showBanner(message = getString(R.string.toast_share_image_fail))
                    }
                }
            }
        }
        // Returning false for every item lets normal menu processing continue for the selection.
        return false
    }

    private fun loadBitmap(): Bitmap? {
        var decodedImage: Bitmap? = null
        encodedImage?.let {
            // URL_SAFE means the text uses the '-' and '_' alphabet.
            val bytes = Base64.decode(it, Base64.URL_SAFE)
            try {
                val options = BitmapFactory.Options()
                // False means the full pixel data is decoded rather than only the image
                // dimensions.
                options.inJustDecodeBounds = false
                decodedImage = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
            } catch (e: Exception) {
                // A decoding failure is logged, and decodedImage stays null.
                Debugger.e("IU", "loadBitmap Error loading bitmap image", e)
            }
            // The resize runs on whatever decoding produced, including null.
            decodedImage = imageUtil.resizeImage(decodedImage)
        }
        return decodedImage
    }

    fun saveImage() {
        // The flag is set before the permission check so that a grant arriving later through
        // onPermissionResult calls saveImage again.
        saveRequested = true
        // When requestPermission returns false, the save stops here and is resumed only by the
        // permission result.
        if (!requestPermission(
                PermissionIdEnum.WRITE_EXTERNAL_STORAGE,
                PermissionScopeEnum.CONTEXTUAL
            )
        ) {
            Debugger.w(TAG, "saveImage write storage perm is needed")
            return
        }
        showBanner(
            message = getString(R.string.saving_image)
        )
        // The coroutine is bound to the fragment's lifecycle and runs on lifecycleScope's main
        // dispatcher, so decoding and resizing happen on the main thread.
        lifecycleScope.launch {
            loadBitmap()?.also { bitmap ->
                try {
                    // The return value is ignored here. The outcome reaches the user through
                    // saveCallback, and an exception shows the failure banner instead.
                    DateFormatter.saveImageToGallery(
                        requireContext(),
                        bitmap,
                        saveCallback
                    )
                } catch (e: Exception) {
                    Debugger.i(TAG, "save image operation failed")
                    showBanner(
                        message = getString(R.string.toast_save_image_fail)
                    )
                }
            } ?: run {
                // When there is no image to save, failure is reported through the same callback as
                // a failed save.
                saveCallback.invoke(false)
            }
        }
    }

    /** The toolbar's back arrow: the viewer is a right pane (the compose screen opened it), so it is popped. */
    private fun handleBackPressed() {
        Debugger.i(TAG, "handleBackPressed")
        orientationManager.popRightFragment(false)
    }

    override fun onResume() {
        super.onResume()
        d_2.A("View Image Fragment")
    }

    companion object {
        private val TAG = "VIMF"
    }
}
