/*
 * Holds the common use case and builds the contact list screen's action group once at
 * construction, passing itself so the actions can reach it.
 */
package app.contactlist;

import actions.ActionGroup;
import app.core.CommonUseCase;

public final class ContactScreenModel {
    public final CommonUseCase commonUseCase;
    public final ActionGroup actionGroup;

    public ContactScreenModel(CommonUseCase commonUseCase) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(commonUseCase, "commonUseCase");
        // commonUseCase is checked for null before the action group is built.
        this.commonUseCase = commonUseCase;
        this.actionGroup = actions.ActionGroupBuilder.action_group(new ContactScreenActions(this, 0));
    }
}
