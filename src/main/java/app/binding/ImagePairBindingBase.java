package app.binding;

import android.view.View;
import android.widget.ImageView;

public abstract class ImagePairBindingBase extends n0.f_2 {
	public static final int CLASS_INIT;
	public final ImageView leftImage;
	public final ImageView rightImage;
	/**
	 * The pair under the names the attachment row reads (AttachmentAdapter): the thumbnail to send
	 * and its detach control, in the generated binding's name order.
	 */
	public final ImageView attachImageToSend;
	public final ImageView detachImage;

	static {
		CLASS_INIT = 0;
	}

	/**
	 * leftImage and rightImage share a type, so swapping them compiles but mirrors the pair.
	 */
	public ImagePairBindingBase(n0.b_2 bindingComponent, View root, ImageView leftImage, ImageView rightImage) {
		super(0, root, bindingComponent);
		this.leftImage = leftImage;
		this.rightImage = rightImage;
		this.attachImageToSend = leftImage;
		this.detachImage = rightImage;
	}
}
