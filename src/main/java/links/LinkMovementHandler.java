/*
 * Intercepts touches on link spans in a TextView's text. A press or release over a URLSpan is
 * consumed, and only the release passes that span's address to the listener, so the default
 * opening of the link never runs. Touches elsewhere, and other actions such as moves, fall through
 * to LinkMovementMethod.
 */
package links;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Hands a tapped link's address to a LinkClickListener instead of opening it.
 */
public final class LinkMovementHandler extends LinkMovementMethod {
    public final Context context;
    public final LinkClickListener listener;

    public LinkMovementHandler(Context context, LinkClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            // Turns the view-space touch into layout coordinates by removing the padding and
            // adding the scroll, so the offset lookup matches the text even when the view is
            // scrolled.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            URLSpan[] links = buffer.getSpans(offset, offset, URLSpan.class);
            // Returning true on ACTION_DOWN as well keeps super from seeing any part of a link
            // touch; when several spans cover the offset, the first one returned wins.
            if (links.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    listener.onLinkClick(links[0].getURL());
                }
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
