/*
 * Binds the chat widget screen. The constructor hands the widget, its header, body, chat panel
 * fragment container, speaker button pieces and two texts on to ChatWidgetBaseBinding in the order
 * received. This class itself keeps only a ten-entry id table and the dirty flag handled by H, K
 * and M.
 */
package app.binding;

import com.milalia.eptt.android.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.milalia.eptt.android.eschatwidget.ESChatWidget;

import n0.b_2;

public final class ChatWidgetBinding extends ChatWidgetBaseBinding {

  /**
   * Ten layout ids map to indexes 1 through 10 in declaration order. A lookup of any other id
   * yields SparseIntArray's default 0.
   */
  public static final SparseIntArray viewIds = new SparseIntArray();

  static {
    viewIds.put(R.id.footer_title, 1);
    viewIds.put(R.id.button_microphone, 2);
    viewIds.put(R.id.button_keyboard, 3);
    viewIds.put(R.id.speaker_border, 4);
    viewIds.put(R.id.button_speaker, 5);
    viewIds.put(R.id.button_speaker_icon, 6);
    viewIds.put(R.id.button_speaker_label, 7);
    viewIds.put(R.id.button_message, 8);
    viewIds.put(R.id.button_settings, 9);
    viewIds.put(R.id.chat_widget_body, 10);
  }

  public long dirtyFlags;

  // Clears the pending-change flags.
  @Override
  public final void H() {
    synchronized (this) {
      dirtyFlags = 0L;
    }
  }

  // Reports whether a rebind is pending.
  @Override
  public final boolean K() {
    synchronized (this) {
      if (dirtyFlags != 0L 
      ){
        return true;
      }
      return false;
    }
  }

  // Marks everything dirty and schedules a rebind.
  @Override
  public final void M() {
    synchronized (this) {
      dirtyFlags = 1L;
    }
    P();
  }

  public ChatWidgetBinding(b_2 $component, View root, ESChatWidget chatWidget,
      ConstraintLayout chatWidgetHeader, FragmentContainerView chatPanelFragment,
      ConstraintLayout chatWidgetBody, LinearLayout buttonSpeaker, FrameLayout buttonSpeakerIcon,
      TextView footerTitleText, TextView buttonSpeakerText, ImageView iconSpeakerImage) {
  // Arguments must stay in this order. Swapping two of the same type, such as the two TextViews or
  // the two ConstraintLayouts, compiles but binds the wrong views.
  super($component, root, 
  chatWidget, 
  chatWidgetHeader, 
  chatPanelFragment, 
  chatWidgetBody, 
  buttonSpeaker, 
  buttonSpeakerIcon, 
  footerTitleText, 
  buttonSpeakerText, 
  iconSpeakerImage);  }
}
