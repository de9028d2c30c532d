// Stands in for the tooltip library it.sephiroth.android.library.tooltip (not served by the
// registry). Only the members the make-ready and turn-caddy boards call: a builder of text, anchor
// and close policy, and a TooltipView that shows the text in a popup beside its anchor and tells its
// callback when it is shown and closed.
package it.sephiroth.android.library.tooltip;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * withArrow, withOverlay, showDelay and withStyleId return the builder without keeping their
 * arguments, and the consume flags of ClosePolicy are stored but never read, whereas the library
 * applies each of these options.
 */
public final class Tooltip {

    private Tooltip() {
    }

    public static TooltipView make(Context context, Builder builder) {
        return new TooltipView(context, builder);
    }

    public enum Gravity { LEFT, RIGHT, TOP, BOTTOM, CENTER }

    public interface Callback {
        void onTooltipClose(TooltipView tooltip, boolean fromUser, boolean containsTouch);

        void onTooltipFailed(TooltipView tooltip);

        void onTooltipShown(TooltipView tooltip);

        void onTooltipHidden(TooltipView tooltip);
    }

    /** Whether a touch inside or outside the tooltip closes it (and consumes the touch). */
    public static final class ClosePolicy {
        public static final ClosePolicy TOUCH_ANYWHERE_CONSUME =
                new ClosePolicy().insidePolicy(true, true).outsidePolicy(true, true);

        boolean insideClose;
        boolean insideConsume;
        boolean outsideClose;
        boolean outsideConsume;

        public ClosePolicy insidePolicy(boolean close, boolean consume) {
            insideClose = close;
            insideConsume = consume;
            return this;
        }

        public ClosePolicy outsidePolicy(boolean close, boolean consume) {
            outsideClose = close;
            outsideConsume = consume;
            return this;
        }
    }

    public static final class Builder {
        View anchor;
        Gravity gravity = Gravity.BOTTOM;
        ClosePolicy closePolicy = ClosePolicy.TOUCH_ANYWHERE_CONSUME;
        long showDuration;
        CharSequence text;
        int maxWidth;
        Callback callback;

        public Builder anchor(View view, Gravity gravity) {
            this.anchor = view;
            this.gravity = gravity;
            return this;
        }

        public Builder closePolicy(ClosePolicy policy, long showDuration) {
            this.closePolicy = policy;
            this.showDuration = showDuration;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder withArrow(boolean arrow) {
            return this;
        }

        public Builder withOverlay(boolean overlay) {
            return this;
        }

        public Builder maxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public Builder showDelay(long delay) {
            return this;
        }

        public Builder withStyleId(int styleId) {
            return this;
        }

        public Builder withCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public Builder build() {
            return this;
        }
    }

    /** The shown tooltip: a popup holding the text (HTML when it starts with a tag). */
    public static final class TooltipView {
        private final Builder builder;
        private final PopupWindow popup;
        private final TextView textView;

        TooltipView(Context context, Builder builder) {
            this.builder = builder;
            textView = new TextView(context);
            String text = builder.text == null ? "" : builder.text.toString();
            textView.setText(text.startsWith("<") ? Html.fromHtml(text) : text);
            textView.setPadding(16, 16, 16, 16);
            textView.setBackgroundColor(0xFF37474F);
            textView.setTextColor(0xFFFFFFFF);
            if (builder.maxWidth > 0) {
                textView.setMaxWidth(builder.maxWidth);
            }
            popup = new PopupWindow(textView, android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setOutsideTouchable(builder.closePolicy.outsideClose);
            if (builder.closePolicy.insideClose) {
                textView.setOnClickListener(v -> hide(true));
            }
            popup.setOnDismissListener(() -> {
                if (builder.callback != null) {
                    // Every close reports fromUser true and containsTouch false, even a timed
                    // hide(false), unlike the library, which passes how the tooltip was actually
                    // closed.
                    builder.callback.onTooltipClose(this, true, false);
                    builder.callback.onTooltipHidden(this);
                }
            });
        }

        public void show() {
            if (builder.anchor == null || builder.anchor.getWindowToken() == null) {
                if (builder.callback != null) {
                    builder.callback.onTooltipFailed(this);
                }
                return;
            }
            // Always opens below the anchor, whatever gravity the builder holds, unlike the
            // library, which places the tooltip by that gravity.
            popup.showAsDropDown(builder.anchor);
            if (builder.callback != null) {
                builder.callback.onTooltipShown(this);
            }
            if (builder.showDuration > 0) {
                builder.anchor.postDelayed(() -> hide(false), builder.showDuration);
            }
        }

        public void hide(boolean fromUser) {
            if (popup.isShowing()) {
                popup.dismiss();
            }
        }

        public boolean isShown() {
            return popup.isShowing();
        }
    }
}
