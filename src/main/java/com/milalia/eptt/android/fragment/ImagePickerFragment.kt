/*
 * Shows a bottom-sheet image picker for the compose screen: a grid of gallery images plus tiles
 * for the camera, the system gallery and media access, with back and done buttons for the current
 * selection. Images reach the caller by three paths: the tile selection sent by
 * sendSelectedImages, the system gallery's multi-pick result, and a camera capture written to
 * photoUri. Each path hands URIs to a MessageComposeFragment through pickerListener and dismisses
 * the sheet, except that the gallery path returns early when no listener is set. A camera tap
 * without READ_MEDIA_IMAGES queues a permission request and sets shouldCaptureOnResume, and the
 * PermissionGrantEvent collected in onViewCreated then runs the capture. onResume asks
 * ImageLoaderManager for images, which arrive in onImagesLoaded.
 */
package com.milalia.eptt.android.fragment

import android.app.Dialog
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.milalia.eptt.android.R
import app.channellist.adapter.NoOpListItemC as CameraView
import app.channellist.adapter.NoOpListItemA as GalleryView
import com.milalia.eptt.android.adapter.ImageAdapter
import app.channellist.adapter.NoOpListItemB as MediaAccessView
import com.milalia.eptt.android.common.tunable.PlatformTunablesHelper
import com.milalia.eptt.android.di.base.ESChatBottomSheetFragment
import com.milalia.eptt.android.domain.PermissionQueueUseCase
import com.milalia.eptt.android.permissions.PermissionGrantEvent
import com.milalia.eptt.android.permissions.PermissionIdEnum
import com.milalia.eptt.android.permissions.PermissionScopeEnum
import com.milalia.eptt.android.permissions.PermissionStateEnum
import com.milalia.eptt.android.permissions.PermissionCheckKt
import com.milalia.eptt.android.util.AutofitLayoutManager
import com.milalia.eptt.jcommon.Debugger
import app.binding.ListPanelBaseBinding
import app.ui.BottomSheetShowListener
import app.core.CheckPermission
import app.dialog.DialogHelper
import app.media.ImageLoaderManager
import app.tunables.UiTunables
import app.ui.ComposeTarget
import androidx.activity.result.contract.ActivityResultContracts
import app.ui.ImagePickContract
import app.ui.ImagePickerLauncher
import app.util.getPhotoUri
import app.util.showToastIfStarted
import com.google.android.material.bottomsheet.BottomSheetDialog
import javax.inject.Inject
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

open class ImagePickerFragment : ESChatBottomSheetFragment(),
    ImagePickerLauncher,
    View.OnClickListener {
    @JvmField val thumbnailSizeRes = R.dimen.chat_thumbnail_size
    private val imageSpacingRes = R.dimen.chat_thumbnail_spacing
    private val captureErrorRes = R.string.capture_image_error

    /**
     * Kept as a field because launchGallery also uses it to build the intent it checks for a
     * handling app before launching.
     */
    private val pickImageContract = ActivityResultContracts.GetMultipleContents()
    /**
     * registerForActivityResult must be called before the fragment is created, so both launchers
     * are registered in property initializers; onDestroy unregisters them.
     */
    private val galleryLauncher =
        registerForActivityResult(pickImageContract) { uriList ->
            handleUrisResult(uriList)
        }

    private val cameraLauncher =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
            handleCapturedImageResult(success)
        }

    @Inject lateinit var uiTunables: UiTunables

    private val uiTunablesHolder: UiTunables by lazy {
        uiTunables
    }

    @Inject lateinit var dialogFactory: DialogHelper

    private lateinit var imagePickerBinding: ListPanelBaseBinding

    private lateinit var imagesAdapter: ImageAdapter
    /**
     * Set by captureImage before the camera starts, so TakePicture writes there;
     * handleCapturedImageResult reads it and then clears it.
     */
    @JvmField var photoUri: Uri? = null

    private lateinit var btnSelectionDone: ImageButton
    private lateinit var selectedImagesCount: TextView
    private lateinit var btnCancelSelection: ImageButton

    @Inject lateinit var permissionQueueUseCase: PermissionQueueUseCase
    /**
     * Marks a camera tap that is waiting for READ_MEDIA_IMAGES. onPermissionGranted consumes it on
     * the grant event, and onResume resets it when the permission is still missing, so a denied
     * request leaves no pending capture.
     */
    @JvmField var shouldCaptureOnResume = false

    // Listener to send messages back to the MessageComposeFragment
    @JvmField var pickerListener: ComposeTarget? = null

    // keep track of the bottom sheet behavior to manually change the state
    @JvmField var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    /** The sheet's slide/state callback (ImagePickerSheetCallback), built on first use; the show listener registers it. */
    @JvmField val sheetCallback: Lazy<Any?> = lazy(app.backpress.ViewActionLambda(15, this))

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The show listener receives both the dialog and this fragment, because the sheet
        // behaviour only exists once the dialog is shown.
        dialog.setOnShowListener(BottomSheetShowListener(dialog as BottomSheetDialog, this))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding =
            ListPanelBaseBinding.inflate(
                inflater,
                container,
                false,
            )

        // onAttach runs before this, so a parent fragment that is a ComposeTarget replaces an
        // activity listener set there; when the parent is not one, the activity listener is kept.
        val target = parentFragment as? ComposeTarget

        if (target != null) {
            pickerListener = target
        }

        imagePickerBinding = binding
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // keep track of permission grant changes
        viewLifecycleOwner.lifecycleScope.launch {
            // flowWithLifecycle collects only while the view is at least STARTED, so grants that
            // arrive while stopped are not handled; only PermissionGrantEvent items pass the
            // filter.
            PermissionStateEnum
                .getListenerEventFlow()
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .filterIsInstance<PermissionGrantEvent>()
                .collect { listenerEvent ->
                    onPermissionGranted(listenerEvent.pie)
                }
        }

        // The adapter must exist before setUpImagesRv attaches it and before selectionCountChanged
        // reads its selectedPositions; the button fields bound next are also needed by both later
        // calls.
        setUpImagesAdapter()

        imagePickerBinding.apply {
            btnCancelSelection = backButton
            btnSelectionDone = menuButton
            selectedImagesCount = subtitleText
        }

        setUpImagesRv()

        setClickListenersEnabled(true)

        // Brings the count text and button states in line with the adapter's starting selection;
        // an empty selection shows 0 and disables both buttons.
        selectionCountChanged(imagesAdapter.selectedPositions.size)
    }

    private fun onPermissionGranted(pie: PermissionIdEnum?) {
        Debugger.i(
            TAG,
            "activityResultLauncher.onPermissionGranted::pie=$pie",
        )

        // Only READ_MEDIA_IMAGES is acted on, and only when a camera tap is pending; clearing the
        // flag first means a second grant event does not start a second capture.
        when (pie) {
            PermissionIdEnum.READ_MEDIA_IMAGES -> {
                if (shouldCaptureOnResume) {
                    shouldCaptureOnResume = false
                    captureImage()
                }
            }
            else -> { // ignore
            }
        }
    }

    /**
     * Returns the current grant state only. When the permission is missing, it queues a contextual
     * CheckPermission on the view's scope, and the result comes back later through the event flow
     * in onViewCreated. A null context logs and returns false. Because the scope is
     * viewLifecycleOwner's, this must be called while a view exists.
     */
    fun ensurePermission(pie: PermissionIdEnum): Boolean {
        var granted = false
        context?.let {
            granted = PermissionQueueUseCase.getPermissionItem(it, pie).isGranted
            if (!granted) {
                PermissionQueueUseCase.sendInput(
                    CheckPermission(it, PermissionScopeEnum.CONTEXTUAL, pie),
                    viewLifecycleOwner.lifecycleScope,
                )
            }
        } ?: run {
            Debugger.w(TAG, "skip requestPermission id=$pie context null")
        }

        return granted
    }

    private fun selectionCountChanged(count: Int) {
        selectedImagesCount.text = getString(R.string.selected_images_count, count)
        // In the gallery-only layout, a single selection is sent at once, so no done tap is
        // needed; the button updates below still run on this fragment before it is dismissed.
        if (count == 1 && uiTunables.showImagePickerGalleryOnlyButton) {
            // gallery button selects and promptly sends the chosen item
            sendSelectedImages()
        }
        // Example: count 0 disables both buttons and fades them to 0.2 alpha; count 3 enables them
        // at full alpha.
        btnCancelSelection.apply {
            isEnabled = count > 0
            animate().alpha(if (isEnabled) 1.0f else 0.2f)
        }
        btnSelectionDone.apply {
            isEnabled = count > 0
            animate().alpha(if (isEnabled) 1.0f else 0.2f)
        }
    }

    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)

        // Try to find the listener
        val listener =
            when {
                // Check if context is an Activity that implements it
                context is ComposeTarget -> context as ComposeTarget
                else -> null
            }

        if (listener != null) {
            Debugger.i(TAG, "attaching image selection and camera listeners")
            pickerListener = listener
        }
    }

    fun captureImage() {
        val context = context ?: return

        // Two separate checks must both pass: the system camera feature and
        // PlatformTunablesHelper.hasCamera. Each failure shows the same camera_not_supported
        // toast.
        if (!context.packageManager.hasSystemFeature("android.hardware.camera.any")) {
            Debugger.w(TAG, "Fail captureImage: device does not support camera")
            activity?.showToastIfStarted(getString(R.string.camera_not_supported), 0)
            return
        }

        if (!PlatformTunablesHelper.hasCamera(context)) {
            Debugger.w(TAG, "Fail captureImage: device does not support hasCamera")
            activity?.showToastIfStarted(getString(R.string.camera_not_supported), 0)
            return
        }

        val uri =
            try {
                // Stored before launch because the TakePicture callback only receives a success
                // flag and must find the file through photoUri.
                context.getPhotoUri().also { photoUri = it }
            } catch (e: Exception) {
                Debugger.w(TAG, "Fail captureImage getPhotoUri $e")
                // A failure to create the URI ends the capture silently, with a log only; the
                // camera is not started.
                return
            }
        Debugger.i(TAG, "captureImage: success creating a photo uri $uri")

        uri?.let {
            try {
                cameraLauncher.launch(it)
            } catch (e: Exception) {
                Debugger.e(TAG, "captureImage exception=${e.message}")
            }
        } ?: Debugger.w(TAG, "null photo Uri")
    }

    // Launch gallery to pick image(s)
    private fun launchGallery() {
        val context = context ?: return
        if (pickImageContract.createIntent(context, "image/*").resolveActivity(context.packageManager) != null) {
            try {
                galleryLauncher.launch("image/*")
            } catch (e: Exception) {
                Debugger.e(TAG, "launchGallery exception=${e.message}")
            }
        } else {
            Debugger.w(TAG, "Fail launchGallery")
            activity?.showToastIfStarted(getString(R.string.no_matching_image_app), 0)
        }
    }

    private fun setUpImagesAdapter() {
        val context = context
        // With no context the adapter stays uninitialized; onImagesLoaded checks for this, but the
        // view setup that follows also reads imagesAdapter.
        if (context != null) {
            imagesAdapter =
                ImageAdapter(
                    context,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE,
                    { item ->
                        when (item) {
                            // Take Photo tile
                            is CameraView -> {
                                if (ensurePermission(PermissionIdEnum.READ_MEDIA_IMAGES)) {
                                    captureImage()
                                } else {
                                    // Permission is missing: ensurePermission has already queued
                                    // the request, and the flag makes the grant event start the
                                    // capture.
                                    shouldCaptureOnResume = true
                                }
                            }

                            is GalleryView -> {
                                launchGallery()
                            }

                            is MediaAccessView -> {
                                // For the media-access tile, the permission request itself is the
                                // whole action; nothing else runs after a grant.
                                if (!ensurePermission(PermissionIdEnum.MANAGE_MEDIA_IMAGES)) {
                                    Debugger.i(
                                        TAG,
                                        "tileClick MediaAccessView requestPermission",
                                    )
                                }
                            }
                        }
                    },
                    { selectedImagesCount ->
                        selectionCountChanged(selectedImagesCount)
                    },
                    {
                        // The alert's tag, TAG_MAX_IMAGE_SIZE, is passed to showOkDialog, and its
                        // OK action does nothing.
                        dialogFactory.showOkDialog(getString(R.string.image_alert_too_large_title), getString(R.string.image_alert_too_large_msg), getString(R.string.button_ok), {
                        },
                            "TAG_MAX_IMAGE_SIZE")
                    },
                )
        } else {
            Debugger.w(TAG, "setUpImagesAdapter cxt is null")
        }
    }

    private fun setUpImagesRv() {
        val context = context
        if (context != null) {
            // Gallery-only mode uses a single-column grid. Otherwise AutofitLayoutManager takes
            // its column width from the spacing dimension in pixels, and falls back to
            // COLUMN_WIDTH_PX when that dimension resolves to 0 or less.
            val layoutManager =
                if (uiTunables.showImagePickerGalleryOnlyButton) {
                    GridLayoutManager(context, 1)
                } else {
                    AutofitLayoutManager(1, 1, false).apply {
                        setColumnWidth(
                            context.resources.getDimensionPixelSize(imageSpacingRes).takeIf { it > 0 }
                                ?: AutofitLayoutManager.COLUMN_WIDTH_PX,
                        )
                    }
                }
            imagePickerBinding.itemList.apply {
                this.layoutManager = layoutManager
                adapter = imagesAdapter
                requestFocus()
            }
        } else {
            Debugger.i(TAG, "setUpImagesRv skip cxt is null")
        }
    }

    private fun handleUrisResult(urisList: List<Uri>) {
        // With no listener, the result is dropped and the sheet stays open.
        val listener = pickerListener ?: return
        val selectedImages =
            imagesAdapter
                .selectedPositions
                .mapNotNull { position -> urisList.getOrNull(position) }
        // Message the parent fragment with the selected images
        val target = listener as MessageComposeFragment
        // The gallery's answer is the images: the tile selection indexes the picker's own grid,
        // not the gallery's list (mapped onto it, a pick with no tile selected sent nothing).
        target.imageSelected(urisList)
        dismissImagePicker()
    }

    fun sendSelectedImages() {
        pickerListener?.let { listener ->
            // map positions to the URIs, skipping positions without an item
            val selectedImages =
                imagesAdapter.selectedPositions.mapNotNull { position ->
                    imagesAdapter.items.getOrNull(position)
                }

            // The cast requires the listener to be a MessageComposeFragment and throws
            // ClassCastException for any other ComposeTarget.
            val target = listener as MessageComposeFragment

            // Message the parent fragment with the selected images
            target.imageSelected(selectedImages)
        }
        // Dismisses even when there is no listener, so done always closes the sheet.
        dismissImagePicker()
    }

    private fun handleCapturedImageResult(success: Boolean) {
        val context = requireContext()
        try {
            // A missing photoUri or an unreadable stream throws here and is reported by the
            // capture_image_error toast in the catch block.
            val uri = photoUri!!
            val capturedImageStream = context.contentResolver.openInputStream(photoUri!!)
            photoUri = null
            val capturedImage = BitmapFactory.decodeStream(capturedImageStream)
            // The taken photo goes on as the picker's camera callback (ImagePickerCallback) has
            // it: through the media scan to the compose screen, as a picked image does.
            if (success && capturedImage != null) {
                // The file path is passed to the media scanner before the URI goes to the compose
                // screen; a failed capture or undecodable image sends nothing.
                android.media.MediaScannerConnection.scanFile(context, arrayOf(uri.path), null, null)
                (pickerListener as? MessageComposeFragment)?.imageSelected(listOf(uri))
            }
        } catch (e: Exception) {
            activity?.showToastIfStarted(getString(captureErrorRes), 0)
        }
        // The picker is dismissed on every camera outcome.
        dismissImagePicker()
    }

    fun dismissImagePicker() {
        // The allowing-state-loss variant lets this run from activity-result callbacks that can
        // arrive after state has been saved. The log that follows reads imagesAdapter, so the
        // adapter must be initialized.
        dismissAllowingStateLoss()
        Debugger.i(TAG, "dismissImagePicker selectedImagesSize=${imagesAdapter.selectedPositions.size}")
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.back_button -> {
                // cancel
                imagesAdapter.apply {
                    // Clearing uses a fresh empty set and a full rebind, so every tile redraws
                    // unselected; passing 0 then disables both buttons.
                    selectedPositions = HashSet()
                    notifyDataSetChanged()
                }
                selectionCountChanged(0)
            }

            R.id.menu_button -> {
                // done
                sendSelectedImages()
            }

            else -> {
                // no-ops
            }
        }
    }

    private fun setClickListenersEnabled(isEnabled: Boolean) {
        // Passing null on teardown detaches this fragment from the buttons, so clicks after
        // onDestroyView cannot reach it.
        btnCancelSelection.setOnClickListener(if (isEnabled) this else null)
        btnSelectionDone.setOnClickListener(if (isEnabled) this else null)
    }

    override fun onResume() {
        super.onResume()
        // Also runs after every return from the permission dialog or another activity, so loading
        // retries once the permission is granted; a missing permission queues another request each
        // time.
        if (ensurePermission(PermissionIdEnum.READ_MEDIA_IMAGES)) {
            // load the images once reading media is allowed
            ImageLoaderManager.of(this).load(this)!!
        } else {
            shouldCaptureOnResume = false
        }
    }

    /** The gallery images ImageLoaderManager found (newest first): the picker's tiles. */
    fun onImagesLoaded(uris: List<Uri>) {
        // Returns when setUpImagesAdapter found no context. Otherwise the item list is replaced
        // whole and the selected positions are kept, so they index into the new list.
        if (!::imagesAdapter.isInitialized) return
        imagesAdapter.items = uris
        imagesAdapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        Debugger.i(TAG, "onDestroyView :: called for image attachment")

        setClickListenersEnabled(false)
        // unbind binding
        imagePickerBinding.unbind()
        activity?.apply {
            closeContextMenu()
            closeOptionsMenu()
        }
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy; neither launcher is used again after this.
        cameraLauncher.unregister()
        galleryLauncher.unregister()
    }

    companion object {
        private const val TAG = "IPF"
    }
}
