/*
 * Fills one in-call participant row with a name label and a state icon. The label's alignment,
 * text colour and size depend on resources, the emergency flag and the owning adapter's large-text
 * setting, which bind reads on each call.
 */
package app.channellist.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.BadgeBaseBinding;
import app.ui.snackbar.SnackBarIconResources;

import com.milalia.eptt.android.common.ui.DisplayConfig;
import com.milalia.eptt.android.common.ui.DisplayDefaults;
import com.milalia.eptt.android.common.ui.ParticipantDisplay;
import com.milalia.eptt.core.common.Participant;

import java.util.Map;

public final class ParticipantViewHolder extends RecyclerView.ViewHolder {

    public final BadgeBaseBinding binding;
    public final InCallPartsAdapter adapter;

    public ParticipantViewHolder(final InCallPartsAdapter adapter,
                                 final BadgeBaseBinding binding) {
        super(binding.d);
        this.adapter = adapter;
        this.binding = binding;
    }

    public void bind(final Participant participant) {
        // Label
        {
            final TextView textView = binding.label;

            String display = ParticipantDisplay.getDisplayName(participant);

            // Blank names, whether empty or whitespace only, fall back to a string resource so the
            // label is never empty.
            if (kotlin.text.StringsKt.isBlank(display)) {
                display = binding.d.getContext().getString(2131887423);
            }

            textView.setText(display);

            final DisplayConfig config = DisplayDefaults.config;
            final Context context = textView.getContext();
            // Alignment comes from a boolean resource; with no context the second gravity value is
            // used.
            textView.setGravity(context != null && context.getResources().getBoolean(2131034118) ? 8388613 : 8388611);
            // Emergency participants get one text colour and everyone else the other.
            textView.setTextColor(participant.isEmergency ? -65536 : -1);

            // Size and padding change only when large text is on.
            if (adapter.partListener.largeText) {
                textView.setTextSize(20.0F);
                textView.setPadding(2, 2, 2, 2);
            }
        }

        // Icon
        {
            int icon;
            // Other participants take their icon from stateIconMap, with a fallback resource for
            // states that have no entry; listen-only ones get one icon for state 2 and another for
            // any other state.
            if (!participant.listenOnly) {
                Map map = (Map) SnackBarIconResources.stateIconMap;
                final Integer resId = (Integer) map.get(participant.state);
                icon = resId != null ? resId.intValue() : 2131231398;
            }
            else {
                icon = participant.state == 2 ? 2131230949 : 2131230950;
            }

            binding.icon.setImageResource(icon);
        }
    }
}
