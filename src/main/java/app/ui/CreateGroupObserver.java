/*
 * Receives observed values for a create-group screen and applies them to the bound
 * CreateGroupFragment, returning UnitObject.INSTANCE in every case. With classId 0 it logs the
 * size of an incoming contact list and passes the list to the fragment. Any other classId treats
 * the value as a Configuration. A non-null one is stored on the fragment, and the byte-length
 * filter and submit button are refreshed. If its feature flag at index 4 is false, the screen is
 * closed with an optional info dialog, a right-pane pop and a notice to the view-model use case.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import app.callbacks.Consumer2;
import app.core.types.UnitObject;
import app.dialog.DialogHelper;
import com.milalia.eptt.android.domain.PttViewModelUseCase;
import com.milalia.eptt.android.fragment.CreateGroupFragment;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.jcommon.Debugger;

import java.util.ArrayList;

public final class CreateGroupObserver implements Consumer2 {
    // Selects which of the merged callback bodies this instance runs.
    public final int $r8$classId;
    public final CreateGroupFragment fragment;

    public CreateGroupObserver(CreateGroupFragment createGroupFragment, int classId) {
        this.$r8$classId = classId;
        this.fragment = createGroupFragment;
    }

    @Override // app.callbacks.Consumer2
    public final Object invoke(Object obj) {
        // Only 0 selects the contact-list body; 1 or any other value runs the configuration body.
        switch (this.$r8$classId) {
            case 0:
                ArrayList arrayList = (ArrayList) obj;
                Debugger.i("CGFRAG", "observeContactList size=" + arrayList.size() + " ");
                this.fragment.updateContactList(arrayList);
                return UnitObject.INSTANCE;
            default:
                Configuration newConfiguration = (Configuration) obj;
                CreateGroupFragment createGroupFragment = this.fragment;
                if (newConfiguration != null) {
                    // Stored first, so the flag re-check below reads the new configuration back
                    // from the fragment field.
                    createGroupFragment.configuration = newConfiguration;
                    createGroupFragment.setByteLengthFilter();
                    createGroupFragment.configureSubmitButton();
                    if (!newConfiguration.featureKeys[4]) {
                        Configuration storedConfiguration = createGroupFragment.configuration;
                        Context context;
                        if (storedConfiguration != null && !storedConfiguration.featureKeys[4] && (context = createGroupFragment.getContext()) != null) {
                            // Without a context or this string no dialog is shown, but the pop and
                            // use-case notice below still run.
                            String string = context.getString(2131886757);
                            if (string != null) {
                                DialogHelper dialogHelper = createGroupFragment.dialogFactory;
                                if (dialogHelper == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("dialogFactory");
                                    throw null;
                                }
                                Context dialogContext = createGroupFragment.getContext();
                                String content;
                                // A missing context or text gives empty content, so the dialog is
                                // still shown with an empty content string.
                                if (dialogContext == null || (content = dialogContext.getString(2131886758)) == null) {
                                    content = "";
                                }
                                DialogHelper.showInfoWithDefaults(dialogHelper, content, string, "TAG_CREATE_GROUP_ERROR_FK_DISABLED", null, 8);
                            }
                        }
                        createGroupFragment.getOrientationManager().popRightFragment(false);
                        PttViewModelUseCase pttViewModelUseCase = createGroupFragment.pttVmUseCaseImpl;
                        if (pttViewModelUseCase == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("pttVmUseCaseImpl");
                            throw null;
                        }
                        pttViewModelUseCase.setFragmentPopped();
                    }
                } else {
                    // A null configuration leaves the fragment untouched.
                    createGroupFragment.getClass();
                }
                return UnitObject.INSTANCE;
        }
    }
}
