/*
 * Turns one message's metadata into a styled notification line: a newline, the sender's name, an
 * optional group tag in parentheses, a space and the summary. The newline and sender are bold and
 * the rest is normal weight. MessageNotifier reads chatService for the summary text and calls
 * buildNotifyText for each line.
 */
package notification;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import com.milalia.eptt.android.service.ESChatService;
import com.milalia.eptt.core.common.MessageMetaData;
import com.milalia.eptt.core.common.MessageParticipant;

public final class NotifyStyleFactory {

	public ESChatService chatService;

	//=== Helpers ===
	public static SpannableString buildNotifyText(MessageMetaData md) {
		// A null md yields an empty, unstyled string.
		SpannableString s = new SpannableString("");
		if (md != null) {
			MessageParticipant sender = md.sender;
			// A sender without a username is shown as no sender.
			if (sender != null && sender.username == null) {
				sender = null;
			}
			// The bold span ends here: 1 for the newline plus the username length. For example,
			// "bob" gives f = 4, covering "\nbob".
			int f = 1 + (sender != null && sender.username != null ? sender.username.length() : 0);
			String grp = "";
			if (md.group != null) {
				String r = md.group;
				int n = r.length();
				// The group name is cut at the first '%' if there is one, else at the first '@'.
				// For example, "team@host" shows " (team)", and '%' wins even when an '@' comes
				// before it.
				if (r.contains("%")) {
					n = r.indexOf('%');
				} else if (r.contains("@")) {
					n = r.indexOf('@');
				}
				grp = " (" + md.group.substring(0, n) + ")";
			}
			// Without a summary, a type with bit 2 set shows "image"; any other type shows
			// nothing.
			String summary = md.summary != null ? md.summary : ((md.type & 2) == 2 ? "image" : "");
			String s1 = "\n" + (sender != null ? sender.username : "") + grp + " " + summary;
			s = new SpannableString(s1);
			s.setSpan(new StyleSpan(Typeface.BOLD), 0, f, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			s.setSpan(new StyleSpan(Typeface.NORMAL), f, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return s;
	}

}
