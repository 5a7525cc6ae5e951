/*
 * Holder for a sent-message row that stores its binding, DateFormatter, Context and click callback
 * for binding code and ReadReceiptClickListener. Its updateStatus method fills two TextViews with
 * read and delivered summaries for a group, resolving strings through the stored context.
 */
package app.chat.conversation;

import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.widget.TextView;

import app.binding.SentMessageBindingBase;

import app.channellist.adapter.StringCallbackFunction;

import app.messaging.state.DateFormatter;

import com.milalia.eptt.android.R;

import org.jetbrains.annotations.NotNull;

public final class ReadReceiptHolder extends RecyclerView.ViewHolder {
    @NotNull
    public final SentMessageBindingBase     binding;
    public final DateFormatter dateFormatter;
    public final Context context;
	public final StringCallbackFunction clickCallback;
	public ReadReceiptHolder(@NotNull SentMessageBindingBase binding,
							 DateFormatter dateFormatter,
							 Context cxt,
							 StringCallbackFunction clickCallback
	) {
		super(binding.d);
		this.binding = binding;
		this.dateFormatter = dateFormatter;
		this.context = cxt;
		this.clickCallback = clickCallback;
	}

	/**
	 * A groupSize of zero or less takes the else branch: both views show the not-read and
	 * not-delivered labels, and their backgrounds are left as they were.
	 */
	public final void updateStatus(TextView deliveredText, TextView readText, int groupSize, int readByAll, int deliveredToAll) {
		if (groupSize > 0) {
			// A single recipient gets plain read and delivered labels. A larger group gets counts
			// instead; for example, readByAll 2 with groupSize 5 passes 2 and 5 as format
			// arguments to label_group_read_cnt_of_total.
			if (groupSize == 1) {
				readText.setText(context.getString(readByAll > 0 ? R.string.label_group_read : R.string.label_group_not_read));
				deliveredText.setText(context.getString(deliveredToAll > 0 ? R.string.label_group_was_delivered : R.string.label_group_was_not_delivered));
			} else {
				readText.setText(context.getString(R.string.label_group_read_cnt_of_total, readByAll, groupSize));
				deliveredText.setText(context.getString(R.string.label_group_delivered_cnt_of_total, deliveredToAll, groupSize));
			}
			// Green when the count reaches groupSize, amber when only some recipients have it, and
			// the divider colour at zero. For example, 3 of 5 gives amber and 5 of 5 gives green.
			final var readByAllColor = readByAll >= groupSize ?
					R.color.eptt_green_500 : readByAll > 0 ? R.color.eptt_amber_500 : R.color.eptt_divider;
			readText.setBackgroundResource(readByAllColor);
			final var deliveredToAllColor = deliveredToAll >= groupSize ?
					R.color.eptt_green_500 : deliveredToAll > 0 ? R.color.eptt_amber_500 : R.color.eptt_divider;
			deliveredText.setBackgroundResource(deliveredToAllColor);
		} else {
			readText.setText(context.getString(R.string.label_group_not_read));
			deliveredText.setText(context.getString(R.string.label_group_was_not_delivered));
		}
	}

}
